package app.core;

/**
 * Something placed along one direction of the chart.
 */
public interface Layoutable {
    boolean isHorizontal();

    boolean isHorizontalAxis();
}
