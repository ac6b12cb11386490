package core;

/**
 * Something that can be asked to draw itself again.
 */
public interface Refreshable {
    void refresh();
}
