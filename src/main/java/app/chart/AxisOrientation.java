/*
 * Lists the orientations an axis may take, including flipped vertical and Auto.
 */
package app.chart;

public enum AxisOrientation {

    Horizontal,
    Vertical,
    VerticalFlipped,
    Auto;

}
