package app.renderdata;

/**
 * Render pass data of a column series: the column width and the pixel y the columns run down to.
 */
public abstract class ColumnRenderData extends XyRenderPassData {
    public float columnWidth;
    public float zeroLineY;
}
