/*
 * Lays out and draws an axis's tick marks and tick labels as two rectangles placed next to each
 * other. onAttachAxis uses the axis placement to pick a label renderer, a tick renderer and an
 * aligner, which together fix which side the labels sit on. Calls run in order: measure; then the
 * desired size, which adds the two parts; then layout, which aligns both rectangles in the given
 * area, positions the labels, drops overlapping ones and builds tick geometry; then drawWith.
 * onDetachAxis disposes both renderers and clears all three choices, so the plugin must be
 * attached again before further use.
 */
package app.chart;

import java.util.ArrayList;
import com.scichart.core.model.IntegerValues;
import app.paint.TextStyle;
import app.coords.TickCoordinates;
import android.text.TextPaint;
import android.graphics.Rect;
import android.view.Gravity;

import app.dispose.Disposer;
import app.paint.PaintCanvas;
import app.paint.RenderContext;
import app.paint.DelegatingCanvas;

public final class GravityLabelRenderer extends BaseAxisPlugin implements AxisDecoration {
    /**
     * Places the label and tick rectangles inside container, using each renderer's measured width
     * and height.
     */
    public interface GravityAligner {
        public void alignPair(LabelRenderer labels, AxisRenderer axisRenderer, Rect labelRect, Rect tickRect, Rect container);
    }

    public static final GravityAligner bottomAlignedLayout;
    /**
     * lastWidth and lastHeight record the size of the last layout area.
     */
    public int lastHeight;
    public int lastWidth;
    public LabelRenderer primaryLabels;
    public final Rect tickBounds;
    public final Rect labelBounds;
    public AxisRenderer tickRenderer;
    public final DelegatingCanvas boundsHelper;
    public GravityAligner gravityAligner;
    public static final GravityAligner leftAlignedLayout;
    public static final GravityAligner rightAlignedLayout;
    public static final GravityAligner topAlignedLayout;

    public GravityLabelRenderer() {
        super();
        this.tickBounds = new Rect();
        this.labelBounds = new Rect();
        this.boundsHelper = new DelegatingCanvas();
    }

    @Override
    public void clear() {
        this.primaryLabels.release();
        this.tickRenderer.release();
    }

    @Override
    public void onAttachAxis(Axis ownerAxis) {
        // Branches on enum ordinals, so reordering Placement changes which layout is chosen. X
        // and Y axes map the same ordinal to different layouts, and ordinals past 4 keep the
        // previous renderers.
        Placement alignment = ownerAxis.getPlacement();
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
                    // At ordinal 4, a center axis uses the top layout on X and the end layout on
                    // Y; other axes use the default or start layout.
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

    @Override
    public void onDetachAxis() {
        Disposer.tryDispose(this.primaryLabels);
        Disposer.tryDispose(this.tickRenderer);
        this.primaryLabels = null;
        this.tickRenderer = null;
        this.gravityAligner = null;
    }

    /**
     * Each select method sets the three parts as a matched set. Column label renderers measure
     * only height and Row renderers only width, so the end and top layouts put labels above or
     * below the ticks, while default and start put them beside.
     */
    public void selectEndLayout() {
        this.primaryLabels = new LabelRenderer.ColumnLabelRenderer();
        this.tickRenderer = new AxisRenderer.FirstRangeRenderer();
        this.gravityAligner = GravityLabelRenderer.bottomAlignedLayout;
    }

    public void selectDefaultLayout() {
        this.primaryLabels = new LabelRenderer.RowLabelRenderer();
        this.tickRenderer = new AxisRenderer.FirstDirectionRenderer();
        this.gravityAligner = GravityLabelRenderer.rightAlignedLayout;
    }

    public void selectStartLayout() {
        this.primaryLabels = new LabelRenderer.RowLabelRenderer();
        this.tickRenderer = new AxisRenderer.SecondDirectionRenderer();
        this.gravityAligner = GravityLabelRenderer.leftAlignedLayout;
    }

    public void selectTopLayout() {
        this.primaryLabels = new LabelRenderer.ColumnLabelRenderer();
        this.tickRenderer = new AxisRenderer.LastRangeRenderer();
        this.gravityAligner = GravityLabelRenderer.topAlignedLayout;
    }

    /**
     * The tick renderer is drawn into tickBounds and the labels into labelBounds. Each
     * begin is closed by end before the next begin reuses the same target.
     */
    @Override
    public void drawWith(PaintCanvas canvas, RenderContext context) {
        DelegatingCanvas target = this.boundsHelper;
        target.begin(canvas, this.tickBounds, false);
        this.tickRenderer.drawWith(target, context);
        target.end();
        target.begin(canvas, this.labelBounds, false);
        this.primaryLabels.drawWith(target, context);
        target.end();
    }

    static {
        // Each aligner runs Gravity.apply twice on the same container, writing tickRect from the
        // tick renderer's measured size and labelRect from the label renderer's. The right and
        // left pair, and the top and bottom pair, each use the same two gravities in swapped
        // order.
        rightAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect labelRect, Rect tickRect, Rect container) -> {
            Gravity.apply(117, axisRenderer.width, axisRenderer.height, container, tickRect);
            Gravity.apply(115, labels.width, labels.height, container, labelRect);
        };
        leftAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect labelRect, Rect tickRect, Rect container) -> {
            Gravity.apply(115, axisRenderer.width, axisRenderer.height, container, tickRect);
            Gravity.apply(117, labels.width, labels.height, container, labelRect);
        };
        topAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect labelRect, Rect tickRect, Rect container) -> {
            Gravity.apply(87, axisRenderer.width, axisRenderer.height, container, tickRect);
            Gravity.apply(55, labels.width, labels.height, container, labelRect);
        };
        bottomAlignedLayout = (LabelRenderer labels, AxisRenderer axisRenderer, Rect labelRect, Rect tickRect, Rect container) -> {
            Gravity.apply(55, axisRenderer.width, axisRenderer.height, container, tickRect);
            Gravity.apply(87, labels.width, labels.height, container, labelRect);
        };
    }

    /**
     * Lays the tick labels out as text and sizes the tick marks to the major tick length.
     */
    @Override
    public void measure() {
        Axis axis = this.axis;
        LabelRenderer labels = this.primaryLabels;
        // release recycles the previous pass's layouts before measureLabels appends new ones to
        // the same list.
        labels.release();
        TextStyle style = axis.getLabelTextStyle();
        TextPaint paint = labels.textPaint;
        // With no style, or with labels turned off, the label part reports zero size.
        if (style != null && axis.isDrawLabels()) {
            paint.setTypeface(style.typeface);
            paint.setColor(style.color);
            paint.setTextSize(style.textSize);
            paint.setAntiAlias(style.antiAlias);
            labels.measureLabels((ArrayList) axis.getSecondaryTool().state, paint, axis.getLabelStyle());
        } else {
            labels.width = 0;
            labels.height = 0;
        }
        // The tick part's base offset is the major tick length, or 0 when major ticks are off.
        this.tickRenderer.setBaseOffset(axis.isDrawMajorTicks() ? axis.getMajorTickLength() : 0f);
    }

    @Override
    public int getDesiredWidth() {
        // Adds both parts; a Row label renderer reports height 0 and a Column one width 0, so only
        // the tick part counts in the other direction.
        return this.primaryLabels.width + this.tickRenderer.width;
    }

    @Override
    public int getDesiredHeight() {
        return this.primaryLabels.height + this.tickRenderer.height;
    }

    /**
     * Places ticks and labels side by side in the rectangle, builds the tick marks and keeps the
     * labels that do not overlap the one before them.
     */
    @Override
    public void layout(int left, int top, int right, int bottom) {
        this.lastWidth = right - left;
        this.lastHeight = bottom - top;
        Rect container = new Rect(left, top, right, bottom);
        // The ticks are drawn in tickBounds and the labels in labelBounds.
        this.gravityAligner.alignPair(this.primaryLabels, this.tickRenderer, this.labelBounds, this.tickBounds, container);
        Axis axis = this.axis;
        LabelRenderer labels = this.primaryLabels;
        // Label positions are computed from 0 within labelBounds' own width and height.
        labels.layoutLabels(this.labelBounds.width(), this.labelBounds.height(), axis);
        IntegerValues visible = labels.visibleIndices;
        // visibleIndices is rebuilt on every layout, and the draw action iterates it.
        visible.clear();
        float[] positions = labels.labelPositions.getItemsArray();
        boolean horizontal = axis.isHorizontalAxis();
        // lastEnd and lastStart span all labels kept so far, and a label is kept only when it lies
        // wholly after or wholly before that span. For spans 0-40, 30-70 and 60-100, the first is
        // kept, the second overlaps and is dropped, and the third starts at 60, which is at least
        // 40, so it is kept.
        float lastEnd = Float.NEGATIVE_INFINITY;
        float lastStart = Float.POSITIVE_INFINITY;
        for (int i = 0, n = labels.labels.size(); i < n; i++) {
            // start and end read the x or the y pair of the label's four floats, depending on the
            // axis direction.
            float start = positions[i * 4 + (horizontal ? 0 : 1)];
            float end = positions[i * 4 + (horizontal ? 2 : 3)];
            // Vertical axes list their labels from the bottom up, so the order may run either way.
            if (start >= lastEnd || end <= lastStart) {
                visible.add(i);
                lastEnd = Math.max(lastEnd, end);
                lastStart = Math.min(lastStart, start);
            }
        }
        AxisRenderer ticks = this.tickRenderer;
        TickCoordinates coordinates = (TickCoordinates) axis.getTickCoordinatesProvider().state;
        int width = this.tickBounds.width();
        int height = this.tickBounds.height();
        float offset = axis.getCoordinateOffset();
        // Major ticks use the major grid line style and minor ticks the minor one. Each point list
        // is cleared even when its ticks are off, so switching ticks off leaves nothing to draw.
        ticks.primaryStroke = axis.getMajorGridLineStyle();
        ticks.primaryPoints.clear();
        if (axis.isDrawMajorTicks()) {
            ticks.buildGeometry(ticks.primaryPoints, coordinates.majorTicks, axis.getMajorTickLength(), width, height, offset);
        }
        ticks.secondaryStroke = axis.getMinorGridLineStyle();
        ticks.secondaryPoints.clear();
        if (axis.isDrawMinorTicks()) {
            ticks.buildGeometry(ticks.secondaryPoints, coordinates.minorTicks, axis.getMinorTickLength(), width, height, offset);
        }
    }
}
