/*
 * Splits a chart into a central series rectangle with eight axis panels: four outer panels around
 * it and four overlay panels inside it. addAxis chooses a panel from the axis's placement and
 * inner flag, lets that panel apply its orientation, and attaches the axis to the stored services;
 * removeAxis repeats the choice and detaches the axis. arrange measures all eight panels into one
 * shared LayoutMeasure, then derives the series rectangle from padding and outer sizes. It gives
 * that rectangle to the chart surfaces and finally arranges each panel around or inside it.
 * arrange and selectPanel need a prior attach, because both read chartSurface.
 */
package app.chart.layout;

import app.chart.Axis;
import app.chart.Placement;
import app.chart.geometry.Size;
import app.chart.panel.AxisPanel;
import app.chart.surface.ChartSurface;

public class ChartLayout extends AttachableLayout {
    /**
     * Accumulator shared by every panel during arrange; each panel only raises its fields, and the
     * finally block zeroes them so the next pass starts fresh.
     */
    public final LayoutMeasure measure = new LayoutMeasure();
    public final AxisPanel leftAxes;
    public final AxisPanel rightAxes;
    public final AxisPanel topAxes;
    public final AxisPanel bottomAxes;
    /**
     * Overlay panels lie within the series rectangle and are sized by the margin fields of
     * LayoutMeasure.
     */
    public final AxisPanel leftOverlays;
    public final AxisPanel rightOverlays;
    public final AxisPanel topOverlays;
    public final AxisPanel bottomOverlays;

    public ChartLayout(final AxisPanel leftAxes, final AxisPanel rightAxes, final AxisPanel topAxes, final AxisPanel bottomAxes, final AxisPanel leftOverlays, final AxisPanel rightOverlays, final AxisPanel topOverlays, final AxisPanel bottomOverlays) {
        this.leftAxes = leftAxes;
        this.rightAxes = rightAxes;
        this.topAxes = topAxes;
        this.bottomAxes = bottomAxes;
        this.leftOverlays = leftOverlays;
        this.rightOverlays = rightOverlays;
        this.topOverlays = topOverlays;
        this.bottomOverlays = bottomOverlays;
    }

    // Inner axes go to the overlay panels inside the series area, the others to the panels around it.
    public final AxisPanel selectPanel(final Placement placement, final boolean inner, final boolean xAxis) {
        final ChartSurface chartSurface = this.chartSurface;
        // Before attach this returns null, so addAxis skips the orientation step and removeAxis
        // skips removal.
        if (chartSurface == null) {
            return null;
        }
        if (inner) {
            switch (placement) {
                // Any placement not handled below maps to no panel.
                default: {
                    return null;
                }
                case Left: {
                    return this.leftOverlays;
                }
                case Right: {
                    return this.rightOverlays;
                }
                case Top: {
                    return this.topOverlays;
                }
                case Bottom: {
                    return this.bottomOverlays;
                }
                // Auto has no panel of its own: x axes join the bottom panels and y axes join
                // the right ones.
                case Auto: {
                    return xAxis ? this.bottomOverlays : this.rightOverlays;
                }
            }
        }
        else {
            switch (placement) {
                default: {
                    return null;
                }
                case Left: {
                    return this.leftAxes;
                }
                case Right: {
                    return this.rightAxes;
                }
                case Top: {
                    return this.topAxes;
                }
                case Bottom: {
                    return this.bottomAxes;
                }
                case Auto: {
                    return xAxis ? this.bottomAxes : this.rightAxes;
                }
            }
        }
    }

    public final void addAxis(final Axis axis, final boolean xAxis) {
        // The x flag comes from the argument here, because it is stored on the axis only after
        // this call.
        final AxisPanel panel = this.selectPanel(axis.getPlacement(), axis.isInnerAxis(), xAxis);
        if (panel != null) {
            panel.applyOrientation(axis);
        }
        // This passes the layout's current services, which are null before attach or after detach.
        axis.attach(this.services);
        axis.setXAxis(xAxis);
    }

    public final void removeAxis(final Axis axis) {
        // The lookup uses the axis's current placement, inner flag and x flag. If any of them
        // changed since addAxis, a different panel is searched. The detach still runs when no
        // panel matches.
        final AxisPanel panel = this.selectPanel(axis.getPlacement(), axis.isInnerAxis(), axis.isXAxis());
        if (panel != null) {
            panel.children.remove(axis);
        }
        axis.detach();
    }

    @Override
    public Size arrange(final int width, final int height) {
        final AxisPanel bottomOverlays = this.bottomOverlays;
        final AxisPanel topOverlays = this.topOverlays;
        final AxisPanel rightOverlays = this.rightOverlays;
        final AxisPanel leftOverlays = this.leftOverlays;
        final AxisPanel rightAxes = this.rightAxes;
        final AxisPanel leftAxes = this.leftAxes;
        final AxisPanel bottomAxes = this.bottomAxes;
        final AxisPanel topAxes = this.topAxes;
        final LayoutMeasure measure = this.measure;
        // Before attach, chartSurface is null, so the method skips layout and returns Size.EMPTY.
        if (attached) {
            final int paddingRight = chartSurface.getPaddingRight();
            final int paddingLeft = chartSurface.getPaddingLeft();
            final int paddingTop = chartSurface.getPaddingTop();
            final int paddingBottom = chartSurface.getPaddingBottom();
            // Padding is removed first, and every panel measures against this inner size.
            final int availableWidth = width - paddingLeft - paddingRight;
            final int availableHeight = height - paddingTop - paddingBottom;
            // The try lets finally clear measure even if a measure or arrange call throws, so
            // stale maxima never carry into the next pass.
            try {
                // Every panel is measured before any bounds are computed, because each size read
                // below is the maximum over all panels that wrote it.
                topAxes.measureChildren(availableWidth, availableHeight, measure);
                bottomAxes.measureChildren(availableWidth, availableHeight, measure);
                leftAxes.measureChildren(availableWidth, availableHeight, measure);
                rightAxes.measureChildren(availableWidth, availableHeight, measure);
                leftOverlays.measureChildren(availableWidth, availableHeight, measure);
                rightOverlays.measureChildren(availableWidth, availableHeight, measure);
                topOverlays.measureChildren(availableWidth, availableHeight, measure);
                bottomOverlays.measureChildren(availableWidth, availableHeight, measure);
                // The series area is never smaller than the inner axes plus 10 pixels.
                final int minSeriesWidth = Math.max(measure.leftMargin + measure.rightMargin, 10);
                final int minSeriesHeight = Math.max(measure.topMargin + measure.bottomMargin, 10);
                final int leftAxisSize = measure.leftAxisSize;
                final int rightAxisSize = measure.rightAxisSize;
                // Example: width 500, padding 10 per side, left 50 and right 40 give seriesWidth
                // 390, left 60, right 450 and outerRight 490.
                final int seriesWidth = availableWidth - leftAxisSize - rightAxisSize;
                final int topAxisSize = measure.topAxisSize;
                final int bottomAxisSize = measure.bottomAxisSize;
                // Example: height 400, padding 10 top and bottom, top 20 and bottom 30 give
                // seriesHeight 330, top 30, bottom 360 and outerBottom 390.
                final int seriesHeight = availableHeight - topAxisSize - bottomAxisSize;
                final int left = paddingLeft + leftAxisSize;
                // A negative or too small series width is raised to the minimum, so outerRight can
                // extend past the right padding.
                final int right = left + ((seriesWidth >= minSeriesWidth) ? seriesWidth : minSeriesWidth);
                final int outerRight = right + rightAxisSize;
                final int top = paddingTop + topAxisSize;
                // The series height is raised to its minimum in the same way as the width, so
                // outerBottom can pass the bottom padding.
                final int bottom = top + ((seriesHeight >= minSeriesHeight) ? seriesHeight : minSeriesHeight);
                final int outerBottom = bottom + bottomAxisSize;
                // The series area and the three surfaces above and around it all get the same
                // series rectangle.
                chartSurface.getRenderableSeriesArea().setBounds(left, top, right, bottom);
                chartSurface.getAnnotationUnderlaySurface().setBounds(left, top, right, bottom);
                chartSurface.getAnnotationOverlaySurface().setBounds(left, top, right, bottom);
                chartSurface.getModifierSurface().setBounds(left, top, right, bottom);
                // Outer bands run from the padding to the series edge and span only the series
                // extent along the other direction, so the four corners are left to no panel.
                leftAxes.arrangeChildren(paddingLeft, top, left, bottom);
                rightAxes.arrangeChildren(right, top, outerRight, bottom);
                topAxes.arrangeChildren(left, paddingTop, right, top);
                bottomAxes.arrangeChildren(left, bottom, right, outerBottom);
                final int leftMargin = measure.leftMargin;
                final int rightMargin = measure.rightMargin;
                final int topMargin = measure.topMargin;
                final int bottomMargin = measure.bottomMargin;
                // Overlay strips sit inside the series rectangle against its edges, each as deep
                // as its margin.
                leftOverlays.arrangeChildren(left, top, left + leftMargin, bottom);
                rightOverlays.arrangeChildren(right - rightMargin, top, right, bottom);
                topOverlays.arrangeChildren(left, top, right, top + topMargin);
                bottomOverlays.arrangeChildren(left, bottom - bottomMargin, right, bottom);
                // The returned size is that of the series rectangle, not of the whole chart.
                return new Size(right - left, bottom - top);
            }
            finally {
                measure.clear();
            }
        }
        return Size.EMPTY;
    }
}
