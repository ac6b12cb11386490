/*
 * Three zoom modes an axis can hold; BaseAxis defaults to Once.
 */
package app.chart;

public enum ZoomMode {
    Once,
    Always,
    Never
}
