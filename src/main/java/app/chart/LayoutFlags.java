/*
 * Plain mutable holder for text direction, wrapping and gravity settings.
 */
package app.chart;

public final class LayoutFlags {
    public boolean rightToLeft;
    public boolean topToBottom;
    public boolean wrapText;
    public int horizontalGravity;
    public int verticalGravity;

}
