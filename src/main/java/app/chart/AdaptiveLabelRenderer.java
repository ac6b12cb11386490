/*
 * Draws the axis title through one of three title renderers, chosen when the plugin attaches to an
 * axis. Every measure, size, layout and draw call is forwarded to that choice. activeRenderer is
 * the shared state: onAttachAxis sets it and onDetachAxis disposes and nulls it, so the other
 * calls need an attached axis in between.
 */
package app.chart;

import app.dispose.Disposer;
import app.paint.PaintCanvas;
import app.paint.RenderContext;

public final class AdaptiveLabelRenderer extends BaseAxisPlugin implements AxisPart {
    public AxisLabelProvider activeRenderer;
    public int maxValue;
    public int minValue;

    public AdaptiveLabelRenderer() {
        super();
    }

    @Override
    public void clear() {
        this.activeRenderer.release();
    }

    @Override
    public void onAttachAxis(Axis ownerAxis) {
        // Picks by the ordinal of the title orientation. Ordinal 3 uses plain text on a horizontal
        // axis and clockwise rotation otherwise, and any other ordinal leaves the current renderer
        // in place.
        switch(ownerAxis.getAxisTitleOrientation().ordinal()) {
            case 0: {
                this.activeRenderer = new StaticTextRenderer();
                break;
            }
            case 1: {
                this.activeRenderer = new RotatedClockwiseLabel();
                break;
            }
            case 2: {
                this.activeRenderer = new RotatedCounterClockwiseLabel();
                break;
            }
            case 3: {
                this.activeRenderer = (ownerAxis.isHorizontalAxis() ? new StaticTextRenderer() : new RotatedClockwiseLabel());
            }
        }
        ownerAxis.getAxisTitleMarginLeft();
        ownerAxis.getAxisTitleMarginTop();
        ownerAxis.getAxisTitleMarginRight();
        ownerAxis.getAxisTitleMarginBottom();
    }

    @Override
    public void onDetachAxis() {
        Disposer.tryDispose(this.activeRenderer);
        this.activeRenderer = null;
    }

    @Override
    public void drawWith(PaintCanvas canvas, RenderContext context) {
        this.activeRenderer.drawWith(canvas, context);
    }

    @Override
    public void measure() {
        this.activeRenderer.measureText(this.axis);
    }

    @Override
    public int getDesiredWidth() {
        return this.activeRenderer.width;
    }

    @Override
    public int getDesiredHeight() {
        return this.activeRenderer.height;
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        // bounds is filled before positionText reads it, so the title is placed inside the
        // rectangle just given.
        this.bounds.set(left, top, right, bottom);
        this.activeRenderer.positionText(this.bounds, this.axis);
    }

    public final android.graphics.Rect bounds = new android.graphics.Rect();
}
