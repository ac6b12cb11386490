package app.chart.metrics;

/**
 * Old and new size of a chart element after a layout pass.
 */
public class SizeInfo {
    public int width;
    public int height;
    public int oldWidth;
    public int oldHeight;
}
