/*
 * Lists where axis labels may sit relative to the axis, plus Auto.
 */
package app.chart;

public enum  LabelPlacement {

    Inside,
    Left,
    Right,
    Top,
    Bottom,
    Auto;

}
