package app.chart;

import app.dispose.Disposer;
import app.paint.PaintCanvas;
import app.paint.PaintContext;

/**
 * Chooses the title renderer from the axis title orientation when attached.
 */
public final class AdaptiveLabelRenderer extends BaseAxisPlugin implements AxisPart {
    public AxisLabelProvider activeRenderer;
    public int maxValue;
    public int minValue;

    public AdaptiveLabelRenderer() {
        super();
    }

    @Override
    public void clear() {
        this.activeRenderer.clearText();
    }

    @Override
    public void onAttachAxis(Axis ownerAxis) {
        // Ordinal 3 uses plain text on horizontal axes and clockwise rotation otherwise. Ordinals
        // past 3 leave activeRenderer unchanged, which is null on a first attach, so clear and
        // drawWith would then throw NullPointerException.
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

    /**
     * A new attach is needed before drawWith or clear can be used again.
     */
    @Override
    public void onDetachAxis() {
        Disposer.tryDispose(this.activeRenderer);
        this.activeRenderer = null;
    }

    @Override
    public void drawWith(PaintCanvas canvas, PaintContext context) {
        this.activeRenderer.drawWith(canvas, context);
    }
}
