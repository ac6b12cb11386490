/*
 * The axis takes part in the surface's layout cycle and in pan and zoom, and inherits most of its
 * state and range logic from BaseAxis; many Axis methods here only forward to others. The
 * constructor links the AxisContainer back to the axis and registers the axis as the Axis service.
 * attach then fetches the ChartSurface and connects the helpers and the three renderers. A frame
 * calls measureAxis for the desired size, measure once bounds are set, render to queue grid lines
 * and drawWith for the rest. Range requests go through the rangeCalculator's dirty extent, while
 * pan and zoom write visibleRange directly.
 */
package app.chart;

import android.graphics.Rect;
import android.view.View;

import java.util.Map;

import app.chart.clip.ClipMode;
import app.chart.coords.CoordinateCalculator;
import app.chart.coords.DefaultCoordinateCalculator;
import app.chart.label.AbstractLabelProvider;
import app.chart.bounds.RangeCalculator;
import app.chart.surface.ChartSurface;
import app.core.AnimationCallback;
import app.core.DataSource;
import app.core.Easing;
import app.framework.SurfaceGuard;
import app.paint.PaintCanvas;
import app.paint.PaintStyle;
import app.paint.RenderContext;
import app.paint.SolidColor;
import app.paint.StrokeStyle;
import app.paint.TextStyle;
import app.util.AppSettings;
import chart.collection.AxisCollection;
import chart.core.ObservableBoolean;
import app.core.LabelFormatter;
import chart.core.ChangeListener;
import chart.core.ObservableField;
import chart.core.ObservableInt;
import chart.render.RenderBufferSet;
import chart.render.RenderLogger;
import chart.selection.SelectionEvent;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import data.series.SeriesData;
import range.MinMaxRange;
import range.Range;
import range.RangeFactory;
import threading.ChartLock;

/**
 * The axis: its view, placement, tools and the three parts that draw it (title, tick labels and
 * ticks, grid lines), measured and laid out by the surface's ChartLayout.
 *
 * @param <T> The data type of this Axis.
 */
public abstract class NumericAxis<T extends Comparable<T>> extends BaseAxis<T> implements Axis {
    /**
     * The constructor sets view.axis to this axis, so the container and the axis refer to each
     * other.
     */
    public final AxisContainer view;
    /**
     * Same as view.
     */
    public final AxisContainer axisView;
    /**
     * With Auto, getAxisAlignment picks the side from xAxis. setPlacement asks for a relayout only
     * on a real change.
     */
    public Placement placement = Placement.Auto;
    /**
     * The surface the axis is attached to, null while detached.
     */
    public ChartSurface chartSurface;
    /**
     * May be null, and every use checks it. computeRange treats a null calculator like one with no
     * data and returns null.
     */
    public RangeCalculator rangeCalculator;
    /**
     * Fractions of the data span added below and above when the axis fits its data.
     */
    public Range<Double> growBy;
    /**
     * Both text styles start unset. applyStyle fills each one from the chart style's axis label
     * style, and only while it is still null.
     */
    public final ObservableField<TextStyle> titleStyleProperty = new ObservableField<>(relayoutListener);
    public final ObservableField<TextStyle> labelStyleProperty = new ObservableField<>(relayoutListener);
    /**
     * Whether the bands between major ticks are filled.
     */
    public final ObservableBoolean majorBandsVisible = new ObservableBoolean(relayoutListener, true);
    public final ObservableBoolean minorTicksVisible = new ObservableBoolean(relayoutListener, true);
    public final ObservableField<PaintStyle> bandsFill = new ObservableField<>(relayoutListener);
    /**
     * The same properties as majorStroke, minorStroke and labelFormat.
     */
    public final ObservableField<StrokeStyle> majorLineStyle = majorStroke;
    public final ObservableField<StrokeStyle> minorLineStyle = minorStroke;
    public final ObservableField<String> textFormat = labelFormat;
    public final LabelStyle labelStyle = new LabelStyle();
    /**
     * The names the date axis uses for the relayout listener, the tick label pattern and the
     * minor tick count.
     */
    public final ChangeListener listener = relayoutListener;
    /**
     * setPattern stores the pattern as labelFormat's default, the same property that textFormat
     * exposes.
     */
    public final LabelFormatter dateFormatter = new LabelFormatter(relayoutListener) {
        @Override
        public void setPattern(String pattern) {
            labelFormat.setDefault(pattern);
        }
    };
    public final ObservableInt tickCountState = minorTickCount;
    public boolean xAxis;
    public boolean primary;
    public boolean flipped;
    /**
     * Set once the axis has been fitted to its data; ZoomMode.Once fits only until then.
     */
    public boolean autoRanged;
    /**
     * measureAxis clears this and fills it again on each pass, and getLayoutState hands it to the
     * layout.
     */
    public final CounterState layoutState = new CounterState();
    /**
     * Built around this axis. measure refreshes the calculator before pixel positions are read,
     * and scrollWithin uses it to turn pixels into a data shift.
     */
    public final CoordinateHolder<CoordinateCalculator> coordinateHolder = new CoordinateHolder<>(new DefaultCoordinateCalculator(this));
    public final AxisHolder holder = new AxisHolder();
    public final AdaptiveLabelRenderer titleRenderer = new AdaptiveLabelRenderer();
    public final GravityLabelRenderer labelsRenderer = new GravityLabelRenderer();
    public final BandRenderer gridRenderer = new BandRenderer();

    /**
     * Registering under Axis.class lets parts that resolve the Axis service through serviceHost
     * find this instance.
     */
    public NumericAxis(MinMaxRange range, AxisContainer view) {
        super(range);
        this.view = view;
        this.axisView = view;
        view.axis = this;
        serviceHost.register(Axis.class, this);
    }

    // ---- state ---------------------------------------------------------------------------------

    /**
     * May run from the BaseAxis constructor, before this class' fields are set.
     */
    @Override
    public void invalidate(boolean layout) {
        // Both null checks are needed, because rangeCalculator and chartSurface are still null
        // while BaseAxis constructs. Setting dirty makes the next range request collect the data
        // extent again.
        if (rangeCalculator != null) {
            rangeCalculator.dirty = true;
        }
        // Read once into a local, so the check and the call use the same reference even if detach
        // clears the field.
        ChartSurface surface = chartSurface;
        if (surface != null) {
            surface.invalidateElement();
        }
    }

    /**
     * This method, markDirty and invalidateElement all forward to invalidate, whose behaviour does
     * not depend on the layout argument.
     */
    public final void refresh(boolean layout) {
        invalidate(layout);
    }

    public final void markDirty(boolean layout) {
        invalidate(layout);
    }

    public final Class<? extends Range<T>> rangeType() {
        return getRangeType();
    }

    /**
     * Same as restoreRange.
     */
    public final void clampRange(Range<T> range) {
        restoreRange(range);
    }

    /**
     * Sets the smallest span the visible range may be zoomed to (see setMinimalZoom).
     */
    public final void applyValue(Comparable minimalZoom) {
        setMinimalZoom(minimalZoom);
    }

    public final void invalidateElement(boolean layout) {
        invalidate(layout);
    }

    /**
     * A new visible range changes which Y values collectDataRange keeps, so the cached extent is
     * marked stale. No relayout is requested here.
     */
    @Override
    public void onRangeChanged() {
        if (rangeCalculator != null) {
            rangeCalculator.dirty = true;
        }
    }

    public final void setPlacement(Placement placement) {
        if (this.placement != placement) {
            this.placement = placement;
            invalidate(true);
        }
    }

    /**
     * The data extent grown by growBy and held in the limit range, or null when no series has data.
     */
    @Override
    public Range<T> computeRange(boolean zoom) {
        // The zoom flag is not used, so every caller gets the same result whatever it passes.
        Range<T> data = getRangeForDisplay();
        if (rangeCalculator == null || rangeCalculator.empty) {
            return null;
        }
        Range<T> result = RangeFactory.create(data);
        Range<Double> grow = growBy;
        if (grow != null) {
            result.scale(grow.getMin(), grow.getMax());
        }
        if (limitRange != null) {
            result.setWith(limitRange, rangeMode);
        }
        return result;
    }

    /**
     * Writes the extent of the series on this axis into result: X values for an X axis, the Y
     * values within their X axis' visible range for a Y axis. Returns false when none has data.
     */
    public final boolean collectDataRange(Range result) {
        ChartSurface surface = chartSurface;
        if (surface == null) {
            return false;
        }
        // Starting at +infinity and -infinity lets any defined series narrow the pair. If no
        // series contributes, min stays above max, and false is returned without touching result.
        // Example: X ranges 0..10 and 5..20 give 0..20.
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        AxisCollection xAxes = surface.getXAxes();
        for (RenderableSeries series : surface.getRenderableSeries()) {
            if (series == null) {
                continue;
            }
            SeriesData data = series.getDataSeries();
            if (data == null) {
                continue;
            }
            Range values;
            if (xAxis) {
                // Objects.equals lets a null axis id match series that name no axis.
                if (!java.util.Objects.equals(series.getXAxisId(), axisId)) {
                    continue;
                }
                values = data.getXValues();
            } else {
                if (!java.util.Objects.equals(series.getYAxisId(), axisId)) {
                    continue;
                }
                // A Y axis keeps only the Y values whose X lies in the visible range of that
                // series' X axis, so the fit follows horizontal zoom. If no X axis matches, all Y
                // values count.
                Axis seriesXAxis = xAxes.getAxisById(series.getXAxisId());
                values = seriesXAxis != null ? data.getValuesInRange(seriesXAxis.getVisibleRange()) : data.getYValues();
            }
            if (values == null || !values.isDefined()) {
                continue;
            }
            min = Math.min(min, values.getMinValue());
            max = Math.max(max, values.getMaxValue());
        }
        if (min > max) {
            return false;
        }
        result.setMinMaxDouble(min, max);
        return true;
    }

    // ---- measure and layout --------------------------------------------------------------------

    @Override
    public final void measureAxis() {
        CounterState state = layoutState;
        // The clear comes before the early return, so a gone axis, or one with an invalid visible
        // range, reports no size rather than the one from the last pass.
        state.clear();
        if (visibility == View.GONE || !isVisibleRangeValid()) {
            return;
        }
        // Ticks and labels are refreshed first, so the label renderer measures the current labels.
        updateTicks();
        labelsRenderer.measure();
        titleRenderer.measure();
        // A horizontal axis stacks title and labels vertically, so their heights add, while a
        // vertical axis adds widths. Example: labels 30 px and title 12 px wide give a 42 px wide
        // Y axis.
        boolean horizontal = isHorizontalAxis();
        state.axisSize = horizontal
                ? labelsRenderer.getDesiredHeight() + titleRenderer.getDesiredHeight()
                : labelsRenderer.getDesiredWidth() + titleRenderer.getDesiredWidth();
    }

    @Override
    public final CounterState getLayoutState() {
        return layoutState;
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        view.setBounds(left, top, right, bottom);
    }

    @Override
    public final int getLayoutWidth() {
        return view.getLayoutWidth();
    }

    @Override
    public final int getLayoutHeight() {
        return view.getLayoutHeight();
    }

    @Override
    public final Rect getLayoutRect() {
        return view.getLayoutRect();
    }

    /**
     * Takes the arranged size: pixel tick positions, the parts' places and the grid lines.
     */
    @Override
    public final void measure() {
        // The calculator is refreshed before the tick coordinates provider updates, so the tick
        // pixel positions use the newly arranged size.
        coordinateHolder.calculator.refresh();
        if (tickCoordinatesProvider != null) {
            tickCoordinatesProvider.update();
        }
        Rect rect = getLayoutRect();
        // The title's thickness across the axis: its height on a horizontal axis, its width on a
        // vertical one.
        int title = isHorizontalAxis() ? titleRenderer.getDesiredHeight() : titleRenderer.getDesiredWidth();
        // The title takes the outer strip, the tick labels the side next to the series area.
        switch (getAxisAlignment()) {
            // Example: a Left axis spanning x 0 to 60 with a 20 px title puts the title at 0 to 20
            // and the labels at 20 to 60.
            case Left:
                titleRenderer.layout(rect.left, rect.top, rect.left + title, rect.bottom);
                labelsRenderer.layout(rect.left + title, rect.top, rect.right, rect.bottom);
                break;
            case Top:
                titleRenderer.layout(rect.left, rect.top, rect.right, rect.top + title);
                labelsRenderer.layout(rect.left, rect.top + title, rect.right, rect.bottom);
                break;
            case Bottom:
                labelsRenderer.layout(rect.left, rect.top, rect.right, rect.bottom - title);
                titleRenderer.layout(rect.left, rect.bottom - title, rect.right, rect.bottom);
                break;
            // Right lands here, including Auto resolved to Right for a Y axis. The labels take the
            // inner left side and the title the outer right strip.
            default:
                labelsRenderer.layout(rect.left, rect.top, rect.right - title, rect.bottom);
                titleRenderer.layout(rect.right - title, rect.top, rect.right, rect.bottom);
                break;
        }
        ChartSurface surface = chartSurface;
        if (surface != null) {
            Rect area = surface.getRenderableSeriesArea().getLayoutRect();
            // Grid lines are laid out in the series area's own coordinates from 0,0, not in the
            // axis rectangle. This step is skipped while the axis is detached.
            gridRenderer.layout(0, 0, area.width(), area.height());
        }
    }

    @Override
    public final void updateTicks() {
        if (tickProvider != null) {
            tickProvider.update();
        }
        if (labelProvider != null) {
            labelProvider.update();
        }
    }

    // ---- drawing -------------------------------------------------------------------------------

    /**
     * Queues the grid lines and bands into the series area's layers.
     */
    @Override
    public final void render(PaintCanvas canvas, RenderContext context, RenderBufferSet buffers) {
        gridRenderer.render(canvas, context, buffers);
    }

    /**
     * Draws the axis background, ticks, tick labels and title in the axis' own rectangle.
     */
    @Override
    public final void drawWith(PaintCanvas canvas, RenderContext context) {
        // Any visibility other than VISIBLE draws nothing here, though render still queues the
        // grid lines.
        if (visibility != View.VISIBLE) {
            return;
        }
        PaintStyle fill = getFill();
        // The fill is painted first so the labels and title appear on top of it. A style that
        // reports itself invisible is skipped.
        if (fill != null && fill.isVisible()) {
            Rect rect = getLayoutRect();
            canvas.drawRectWithBrush(rect.left, rect.top, rect.right, rect.bottom, context.getPaint(fill));
        }
        labelsRenderer.drawWith(canvas, context);
        titleRenderer.drawWith(canvas, context);
    }

    /**
     * The data may change before the next frame, so its extent is computed again then.
     */
    @Override
    public final void onRender(RenderContext context, RenderLogger logger) {
        if (rangeCalculator != null) {
            rangeCalculator.dirty = true;
        }
    }

    /**
     * A reset zoom request has been applied by the frame just drawn.
     */
    @Override
    public final void onRenderFinished() {
        zoomReset.value = false;
    }

    @Override
    public final void clear() {
        titleRenderer.clear();
        labelsRenderer.clear();
        gridRenderer.clear();
    }

    // ---- services ------------------------------------------------------------------------------

    @Override
    public final void attach(ServiceLocator services) {
        // Services come first, because chartSurface is fetched from them and the helpers and
        // renderers attach to serviceHost afterwards. The final invalidate can then reach the
        // surface.
        serviceHost.attachServices(services);
        chartSurface = services.getService(ChartSurface.class);
        holder.attach(serviceHost);
        AppSettings.attach(this, zoomAnimator);
        AppSettings.attach(this, tickCoordinatesProvider);
        AppSettings.attach(this, tickProvider);
        AppSettings.attach(this, labelProvider);
        AppSettings.attach(this, rangeCalculator);
        titleRenderer.attachServices(serviceHost);
        labelsRenderer.attachServices(serviceHost);
        gridRenderer.attachServices(serviceHost);
        invalidate(true);
    }

    @Override
    public final void detach() {
        // Undoes attach in exactly reverse order, and clears chartSurface before serviceHost lets
        // go of its services.
        titleRenderer.detachServices();
        labelsRenderer.detachServices();
        gridRenderer.detachServices();
        AppSettings.detach(this, rangeCalculator);
        AppSettings.detach(this, labelProvider);
        AppSettings.detach(this, tickProvider);
        AppSettings.detach(this, tickCoordinatesProvider);
        AppSettings.detach(this, zoomAnimator);
        holder.detach();
        chartSurface = null;
        serviceHost.detachServices();
    }

    @Override
    public final void applyStyle(ChartStyle style) {
        // Only unset properties take the theme defaults, so a style already set on the axis
        // survives a theme change. The title reuses the axis label style.
        if (labelStyleProperty.value == null) {
            labelStyleProperty.setDefault(style.getAxisLabelStyle());
        }
        if (titleStyleProperty.value == null) {
            titleStyleProperty.setDefault(style.getAxisLabelStyle());
        }
        if (majorStroke.value == null) {
            majorStroke.setDefault(style.getMajorGridLineStyle());
        }
        if (minorStroke.value == null) {
            minorStroke.setDefault(style.getMinorGridLineStyle());
        }
        if (axisStroke.value == null) {
            axisStroke.setDefault(style.getAxisLineStyle());
        }
        invalidate(true);
    }

    @Override
    public final SurfaceGuard acquireGuard() {
        return suspendUpdates();
    }

    @Override
    public final SurfaceGuard createSuspender() {
        return suspendUpdates();
    }

    @Override
    public final ChartLock getLock() {
        return getChartLock();
    }

    // ---- pan and zoom --------------------------------------------------------------------------

    @Override
    public final void scroll(float pixels, ClipMode clipMode) {
        scrollWithin(pixels, clipMode, getMaximumRange());
    }

    @Override
    public final void scrollWithin(float pixels, ClipMode clipMode, Range clipRange) {
        // Works on a separate range so the visible range is written only once, after clipping.
        Range range = visibleRange.copy();
        coordinateHolder.calculator.translate(range, pixels);
        if (clipMode != ClipMode.None && clipRange != null && clipRange.isDefined()) {
            double min = range.getMinValue();
            double max = range.getMaxValue();
            double low = clipRange.getMinValue();
            double high = clipRange.getMaxValue();
            // Example with clipRange 0 to 100 and a shifted range of -5 to 15: StretchAtExtents
            // keeps max and gives 0 to 15, and other modes move both ends to 0 to 20. ClipAtMax
            // skips this lower check, and ClipAtMin skips the upper one.
            if (min < low && clipMode != ClipMode.ClipAtMax) {
                double shift = low - min;
                min += shift;
                max = clipMode == ClipMode.StretchAtExtents ? max : max + shift;
            }
            if (max > high && clipMode != ClipMode.ClipAtMin) {
                double shift = max - high;
                max -= shift;
                min = clipMode == ClipMode.StretchAtExtents ? min : min - shift;
            }
            range.setMinMaxDouble(min, max);
        }
        visibleRange.setMinMax((T) range.getMin(), (T) range.getMax());
    }

    @Override
    public final void zoomBy(double minFraction, double maxFraction) {
        // The scaled range goes through restoreRange before it replaces the visible range, so
        // restoreRange's rules apply to zooming as well.
        Range range = visibleRange.copy();
        range.scale(minFraction, maxFraction);
        restoreRange(range);
        visibleRange.setMinMax((T) range.getMin(), (T) range.getMax());
    }

    @Override
    public final void setRange(double scale, double offset) {
        // Maps both ends linearly. Example: scale 2 and offset 5 turn 0 to 10 into 5 to 25.
        double min = visibleRange.getMinValue() * scale + offset;
        double max = visibleRange.getMaxValue() * scale + offset;
        visibleRange.setMinMaxDouble(min, max);
    }

    @Override
    public final void scrollBy(float offset, Easing easing) {
        // Easing is ignored and no clipping applies, so the shift takes effect at once.
        scroll(offset, ClipMode.None);
    }

    @Override
    public final void animateTo(float scale, Easing easing, AnimationCallback callback) {
        // No animation runs: the zoom applies at once with scale as the fraction at both ends, and
        // the callback fires before this method returns.
        zoomBy(scale, scale);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public final boolean isAnimating() {
        return zoomAnimator != null && zoomAnimator.isAnimating();
    }

    // ---- ranges --------------------------------------------------------------------------------

    @Override
    public final Range getMaximumRange() {
        // Falls back to the visible range when computeRange returns null, so scroll always gets a
        // clip range.
        Range range = computeRange(true);
        return range != null ? range : visibleRange;
    }

    @Override
    public final Range getStretchRange() {
        return getMaximumRange();
    }

    @Override
    public final Range getRangeLimit() {
        return limitRange;
    }

    @Override
    public final Range getVisibleBounds() {
        return limitRange;
    }

    @Override
    public final Range getDataRange() {
        return getRangeForDisplay();
    }

    @Override
    public final Range getRange() {
        return visibleRange;
    }

    @Override
    public final Range<Double> getDoubleRange() {
        return getCachedRange();
    }

    @Override
    public final Range getRangeFor(boolean selected) {
        return computeRange(selected);
    }

    @Override
    public final Range computeRange(Map<String, DataSource> dataSources) {
        // The data sources are not consulted.
        return computeRange(false);
    }

    @Override
    public final boolean isValidRange() {
        return isVisibleRangeValid();
    }

    @Override
    public final Comparable getMaximum() {
        return visibleRange.getMax();
    }

    @Override
    public final Comparable getMinimum() {
        return visibleRange.getMin();
    }

    @Override
    public final void animateRange(Range newRange, long duration) {
        applyRange(newRange, duration);
    }

    @Override
    public final SeriesData getDataSeries() {
        // Both series lookups return null.
        return null;
    }

    @Override
    public final SeriesData getSeriesFor(Range range) {
        return null;
    }

    /**
     * The range class of this axis' ranges; a subclass overrides this or getRangeType.
     */
    public Class<? extends Range<T>> getDataSeriesType() {
        // This method and getRangeType each call the other, so a subclass must override one of
        // them.
        return getRangeType();
    }

    @Override
    public Class<? extends Range<T>> getRangeType() {
        return getDataSeriesType();
    }

    /**
     * The value type of minimalZoom.
     */
    public Class<? extends Comparable> getValueType() {
        return super.getRangeClass();
    }

    @Override
    public final Class<? extends Comparable> getRangeClass() {
        return getValueType();
    }

    /**
     * Whether the range satisfies the minimal zoom.
     */
    public boolean isInRange(Range<T> range) {
        return super.isRangeValid(range);
    }

    @Override
    public final boolean isRangeValid(Range<T> range) {
        return isInRange(range);
    }

    // ---- placement -----------------------------------------------------------------------------

    @Override
    public final Placement getPlacement() {
        return placement;
    }

    /**
     * Auto places X axes at the bottom and Y axes on the right.
     */
    public final Placement getAxisAlignment() {
        return placement != Placement.Auto ? placement : xAxis ? Placement.Bottom : Placement.Right;
    }

    @Override
    public final boolean isHorizontal() {
        Placement alignment = getAxisAlignment();
        return alignment == Placement.Top || alignment == Placement.Bottom;
    }

    @Override
    public final boolean isHorizontalAxis() {
        return isHorizontal();
    }

    @Override
    public final boolean isInnerAxis() {
        return false;
    }

    @Override
    public final boolean isXAxis() {
        return xAxis;
    }

    @Override
    public final void setXAxis(boolean xAxis) {
        // A change triggers a relayout because Auto placement and the series filter in
        // collectDataRange both depend on this flag.
        if (this.xAxis != xAxis) {
            this.xAxis = xAxis;
            invalidate(true);
        }
    }

    @Override
    public final boolean isPrimary() {
        return primary;
    }

    @Override
    public final void setPrimary(boolean primary) {
        // Unlike setXAxis, this setter requests no invalidate.
        this.primary = primary;
    }

    @Override
    public final String getId() {
        return axisId;
    }

    @Override
    public final String getAxisName() {
        return axisId;
    }

    @Override
    public final void setOrientation(int orientation) {
        invalidate(true);
    }

    @Override
    public final AxisOrientation getOrientation() {
        return isHorizontal() ? AxisOrientation.Horizontal : AxisOrientation.Vertical;
    }

    @Override
    public final boolean isFlipped() {
        return flipped;
    }

    @Override
    public final boolean getFlipCoordinates() {
        return !isHorizontal();
    }

    @Override
    public final boolean isAxisFlipped() {
        return flipped;
    }

    @Override
    public final boolean isReversed() {
        return flipped;
    }

    @Override
    public final float getCoordinateOffset() {
        return 0;
    }

    @Override
    public final boolean isLabelClampingEnabled() {
        return true;
    }

    @Override
    public final CoordinateHolder getCoordinateHolder() {
        return coordinateHolder;
    }

    @Override
    public final CoordinateCalculator getTransform() {
        return coordinateHolder.calculator;
    }

    @Override
    public final AxisHolder getHolder() {
        return holder;
    }

    @Override
    public final AxisStyleProvider getStyleProvider() {
        return view;
    }

    @Override
    public final void setAxisVisible(boolean visible) {
        // Hiding means GONE rather than INVISIBLE, and measureAxis then gives the axis no size.
        int newVisibility = visible ? View.VISIBLE : View.GONE;
        if (visibility != newVisibility) {
            visibility = newVisibility;
            view.setVisibility(newVisibility);
            invalidate(true);
        }
    }

    @Override
    public final boolean ensureVisible() {
        // Only reports the state; nothing is made visible.
        return visibility == View.VISIBLE;
    }

    // ---- title, labels and lines ---------------------------------------------------------------

    @Override
    public final AxisOrientation getAxisTitleOrientation() {
        return AxisOrientation.Auto;
    }

    @Override
    public final int getAxisTitleMarginLeft() {
        return 0;
    }

    @Override
    public final int getAxisTitleMarginTop() {
        return 0;
    }

    @Override
    public final int getAxisTitleMarginRight() {
        return 0;
    }

    @Override
    public final int getAxisTitleMarginBottom() {
        return 0;
    }

    @Override
    public final int getAxisTitleGravity() {
        return android.view.Gravity.CENTER;
    }

    @Override
    public final TextStyle getAxisTitleStyle() {
        return titleStyleProperty.value;
    }

    @Override
    public final TextStyle getTitleStyle() {
        return titleStyleProperty.value;
    }

    @Override
    public final CharSequence getAxisTitle() {
        return getLabelText();
    }

    @Override
    public final CharSequence getTitle() {
        return getLabelText();
    }

    @Override
    public final TextStyle getLabelTextStyle() {
        return labelStyleProperty.value;
    }

    @Override
    public final LabelStyle getLabelStyle() {
        return labelStyle;
    }

    @Override
    public final LabelPlacement getLabelPlacement() {
        return LabelPlacement.Auto;
    }

    @Override
    public final AbstractLabelProvider getTickProvider() {
        return tickProvider;
    }

    @Override
    public final AbstractLabelProvider getTickCoordinatesProvider() {
        return tickCoordinatesProvider;
    }

    @Override
    public final AbstractLabelProvider getLabelProvider() {
        return labelProvider;
    }

    @Override
    public final AbstractLabelProvider getSecondaryLabelProvider() {
        return labelProvider;
    }

    @Override
    public final AbstractLabelProvider getDefaultLabelProvider() {
        return tickCoordinatesProvider;
    }

    @Override
    public final CharSequence formatDouble(Double value) {
        return formatValue(value);
    }

    @Override
    public final CharSequence formatValue(Comparable value) {
        return formatLabel(value);
    }

    @Override
    public final PaintStyle getMajorBandsFill() {
        return bandsFill.value;
    }

    @Override
    public final StrokeStyle getMinorGridLineStyle() {
        return getMinorStroke();
    }

    @Override
    public final StrokeStyle getMajorGridLineStyle() {
        return getMajorStroke();
    }

    @Override
    public final StrokeStyle getAxisStyle() {
        return getAxisStroke();
    }

    @Override
    public final StrokeStyle getTickStyle() {
        return getMajorStroke();
    }

    @Override
    public final StrokeStyle getGridStyle() {
        return getMajorStroke();
    }

    @Override
    public final StrokeStyle getLineStyle() {
        return getAxisStroke();
    }

    @Override
    public final PaintStyle getBrush() {
        return getFill();
    }

    @Override
    public final void setBackground(SolidColor newColor) {
        setFill(newColor);
    }

    @Override
    public final boolean isDrawMajorBands() {
        // Bands need both the flag and a fill. Minor lines and minor ticks likewise need their
        // flag and a minor stroke.
        return majorBandsVisible.value && bandsFill.value != null;
    }

    @Override
    public final boolean isDrawMinorGridLines() {
        return minorTicksVisible.value && getMinorStroke() != null;
    }

    @Override
    public final boolean isDrawMajorGridLines() {
        return getMajorStroke() != null;
    }

    @Override
    public final boolean isDrawMajorTicks() {
        return getMajorStroke() != null;
    }

    @Override
    public final boolean isDrawMinorTicks() {
        return minorTicksVisible.value && getMinorStroke() != null;
    }

    @Override
    public final boolean isDrawLabels() {
        // Labels are drawn only when the flag is on and a label style is set, which applyStyle
        // supplies if none was.
        return labelVisibleState.value && labelStyleProperty.value != null;
    }

    @Override
    public final boolean hasTicks() {
        // The provider's state must be a TickCoordinates, or the cast throws.
        return tickProvider != null && ((ticks.TickCoordinates) tickProvider.state).majorTicks.size() > 0;
    }

    @Override
    public final int getTickCount() {
        return getMajorTickCount();
    }

    @Override
    public final int getMaxTicks() {
        return getMajorTickCount();
    }

    @Override
    public final void refreshLabels() {
        updateTicks();
    }

    @Override
    public final void onLayoutChanged() {
        invalidate(true);
    }

    // ---- zoom state ----------------------------------------------------------------------------

    @Override
    public final boolean isAutoFit() {
        // Every mode except Never counts as auto-fitting, Once included.
        return getZoomMode() != ZoomMode.Never;
    }

    @Override
    public final void setAutoRange(boolean autoRange) {
        // false maps to Never, so isAutoFit then reports false. true maps to Always, not Once.
        zoomMode.setValue(autoRange ? ZoomMode.Always : ZoomMode.Never);
    }

    @Override
    public final boolean isZoomed() {
        return !isRangeSettled();
    }

    @Override
    public final void resetAxis() {
        resetZoom();
    }

    @Override
    public final void reset() {
        // Clearing autoRanged lets ZoomMode.Once fit the data again, which resetAxis alone does
        // not allow.
        autoRanged = false;
        resetZoom();
    }

    @Override
    public final void clearSelection() {
        // Only the label renderer is cleared; the title and grid renderers keep their state.
        labelsRenderer.clear();
    }

    @Override
    public final boolean isInteractive() {
        return isZoomable();
    }

    @Override
    public final boolean isSelectable() {
        return isEnabled();
    }

    @Override
    public final boolean isScrollable() {
        return isZoomable();
    }

    @Override
    public final boolean isAnimated() {
        return isAnimating();
    }

    @Override
    public final boolean isRounded() {
        return false;
    }

    @Override
    public final boolean isSnapped() {
        return false;
    }

    @Override
    public final float getScale() {
        // Pixels per data unit. Example: a 500 px viewport over a span of 100 gives 5. A zero span
        // returns 0 instead of infinity.
        int size = coordinateHolder.calculator.getViewportSize();
        double span = visibleRange.getMaxValue() - visibleRange.getMinValue();
        return span == 0 ? 0 : (float) (size / span);
    }

    @Override
    public final float getPivot() {
        // The midpoint of the visible range. Example: 10 to 30 gives 20.
        return (float) ((visibleRange.getMinValue() + visibleRange.getMaxValue()) / 2);
    }

    @Override
    public final int getPadding() {
        return 0;
    }

    @Override
    public final int getMaxLabelLength() {
        // The labels' thickness across the axis, without the title.
        return isHorizontalAxis() ? labelsRenderer.getDesiredHeight() : labelsRenderer.getDesiredWidth();
    }

    @Override
    public final String getUnit() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    /**
     * A selection change needs a new frame.
     */
    @Override
    public final void handle(SelectionEvent event) {
        // No relayout is needed, and the surface is still invalidated because invalidate ignores
        // its argument.
        invalidate(false);
    }
}
