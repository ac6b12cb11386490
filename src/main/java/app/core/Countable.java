package app.core;

/**
 * Something that holds a number of ticks.
 */
public interface Countable {
    int getTickCount();
}
