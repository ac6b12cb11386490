package app.chart;

import android.graphics.Rect;
import android.view.Gravity;

import app.dispose.Disposer;
import app.paint.PaintCanvas;
import app.paint.PaintContext;
import app.paint.PaintTarget;

/**
 * Pairs a LabelRenderer with an AxisRenderer. Their concrete types and the aligner are picked on
 * attach from the axis alignment.
 */
public final class GravityLabelRenderer extends BaseAxisPlugin implements AxisDecoration {
    /**
     * Places both renderers' measured sizes inside container and writes the results into the two
     * rects.
     */
    public interface GravityAligner {
        public void alignPair(LabelRenderer labels, AxisRenderer axisRenderer, Rect primaryRect, Rect secondaryRect, Rect container);
    }

    public static final GravityAligner bottomAlignedLayout;
    public int lastHeight;
    public int lastWidth;
    public LabelRenderer primaryLabels;
    public final Rect primaryBounds;
    public final Rect secondaryBounds;
    public AxisRenderer secondaryLabels;
    public final PaintTarget boundsHelper;
    public GravityAligner gravityAligner;
    public static final GravityAligner leftAlignedLayout;
    public static final GravityAligner rightAlignedLayout;
    public static final GravityAligner topAlignedLayout;

    public GravityLabelRenderer() {
        super();
        this.primaryBounds = new Rect();
        this.secondaryBounds = new Rect();
        this.boundsHelper = new PaintTarget();
    }

    /**
     * Only valid while attached, because detach nulls both renderers.
     */
    @Override
    public void clear() {
        this.primaryLabels.clearLabels();
        this.secondaryLabels.dispose();
    }

    @Override
    public void onAttachAxis(Axis ownerAxis) {
        // Branches on enum ordinals, so reordering AxisAlignment changes which layout is chosen. X
        // and Y axes map the same ordinal to different layouts, and ordinals past 4 keep the
        // previous renderers.
        AxisAlignment alignment = ownerAxis.getAxisAlignment();
        if(ownerAxis.isXAxis()) {
            switch(alignment.ordinal()) {
                case 0: {
                    this.selectDefaultLayout();
                    return;
                }
                case 1: {
                    this.selectStartLayout();
                    return;
                }
                case 2: {
                    this.selectEndLayout();
                    return;
                }
                case 3: {
                    this.selectTopLayout();
                    return;
                }
                case 4: {
                    // For X axes, ordinal 4 picks the top layout for center axes and the default
                    // layout otherwise.
                    if(ownerAxis.isCenterAxis()) {
                        this.selectTopLayout();
                        return;
                    }
                    this.selectDefaultLayout();
                    return;
                }
            }
        }
        else {
            switch(alignment.ordinal()) {
                case 0: {
                    this.selectStartLayout();
                    return;
                }
                case 1: {
                    this.selectDefaultLayout();
                    return;
                }
                case 2: {
                    this.selectTopLayout();
                    return;
                }
                case 3: {
                    this.selectEndLayout();
                    return;
                }
                case 4: {
                    // For Y axes, ordinal 4 picks the end layout for center axes and the start
                    // layout otherwise.
                    if(ownerAxis.isCenterAxis()) {
                        this.selectEndLayout();
                        return;
                    }
                    this.selectStartLayout();
                    return;
                }
            }
        }
    }

    /**
     * After this, clear and drawWith need a new attach before use.
     */
    @Override
    public void onDetachAxis() {
        Disposer.tryDispose(this.primaryLabels);
        Disposer.tryDispose(this.secondaryLabels);
        this.primaryLabels = null;
        this.secondaryLabels = null;
        this.gravityAligner = null;
    }

    /**
     * Each select method replaces all three fields together, so the renderer types and the aligner
     * always match.
     */
    public void selectEndLayout() {
        this.primaryLabels = new LabelRenderer.ColumnLabelRenderer();
        this.secondaryLabels = new AxisRenderer.FirstRangeRenderer();
        this.gravityAligner = GravityLabelRenderer.bottomAlignedLayout;
    }

    public void selectDefaultLayout() {
        this.primaryLabels = new LabelRenderer.RowLabelRenderer();
        this.secondaryLabels = new AxisRenderer.FirstDirectionRenderer();
        this.gravityAligner = GravityLabelRenderer.rightAlignedLayout;
    }

    public void selectStartLayout() {
        this.primaryLabels = new LabelRenderer.RowLabelRenderer();
        this.secondaryLabels = new AxisRenderer.SecondDirectionRenderer();
        this.gravityAligner = GravityLabelRenderer.leftAlignedLayout;
    }

    public void selectTopLayout() {
        this.primaryLabels = new LabelRenderer.ColumnLabelRenderer();
        this.secondaryLabels = new AxisRenderer.LastRangeRenderer();
        this.gravityAligner = GravityLabelRenderer.topAlignedLayout;
    }

    /**
     * The axis renderer is drawn into primaryBounds and the labels into secondaryBounds. Each
     * begin is closed by end before the next begin reuses the same target.
     */
    @Override
    public void drawWith(PaintCanvas canvas, PaintContext context) {
        PaintTarget target = this.boundsHelper;
        target.begin(canvas, this.primaryBounds, false);
        this.secondaryLabels.drawWith(target, context);
        target.end();
        target.begin(canvas, this.secondaryBounds, false);
        this.primaryLabels.drawWith(target, context);
        target.end();
    }

    static {
        // The left and right layouts swap the same two gravities between the renderers, and the
        // top and bottom layouts do the same with their pair.
        rightAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect primaryRect, Rect secondaryRect, Rect container) -> {
            Gravity.apply(117, axisRenderer.width, axisRenderer.height, container, secondaryRect);
            Gravity.apply(115, labels.width, labels.height, container, primaryRect);
        };
        leftAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect primaryRect, Rect secondaryRect, Rect container) -> {
            Gravity.apply(115, axisRenderer.width, axisRenderer.height, container, secondaryRect);
            Gravity.apply(117, labels.width, labels.height, container, primaryRect);
        };
        topAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect primaryRect, Rect secondaryRect, Rect container) -> {
            Gravity.apply(87, axisRenderer.width, axisRenderer.height, container, secondaryRect);
            Gravity.apply(55, labels.width, labels.height, container, primaryRect);
        };
        bottomAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect primaryRect, Rect secondaryRect, Rect container) -> {
            Gravity.apply(55, axisRenderer.width, axisRenderer.height, container, secondaryRect);
            Gravity.apply(87, labels.width, labels.height, container, primaryRect);
        };
    }
}
