/*
 * Sides an axis can sit on, plus Auto, which AxisContainer resolves from the axis orientation.
 */
package app.chart;

public enum Placement {
    Right,
    Left,
    Top,
    Bottom,
    Auto
}
