/*
 * Shared state and behaviour for a chart axis over values of type T; subclasses must be
 * NumericAxis, because the constructor and getRangeForDisplay cast this to it. Style, tick and
 * range settings are observable fields wired to one of three listeners: relayout ones call
 * invalidate(true), redraw ones call invalidate(false), and the refresh one runs onRangeChanged
 * first. Three ranges are kept: baseRange as given, savedRange with the last accepted bounds, and
 * visibleRange, which applyRange sets directly or animates and whose changes rangeChangeHandler
 * checks. Providers and the zoom animator are swapped in by detach, attach and invalidate.
 */
package app.chart;

import android.animation.ValueAnimator;

import app.chart.anim.RangeAnimator;
import app.chart.anim.ZoomAnimator;
import app.chart.bounds.RangeCalculator;
import app.chart.label.AbstractLabelProvider;
import threading.ChartLock;
import app.chart.text.TextLabelProvider;
import app.paint.PaintStyle;
import app.paint.SolidColor;
import app.paint.StrokeStyle;
import app.util.AppSettings;
import chart.core.ChangeListener;
import chart.core.ObservableBoolean;
import chart.core.ObservableField;
import chart.core.ObservableFloat;
import chart.core.ObservableInt;
import app.framework.SurfaceGuard;
import chart.services.ServiceHost;
import chart.services.ServiceLocator;
import range.MinMaxRange;
import range.Range;
import range.RangeFactory;
import range.RangeMode;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class to implement a concrete Axis.
 *
 * @param <T> The data type of this Axis.
 */
public abstract class BaseAxis<T extends Comparable<T>> implements AxisCore {

    /**
     * getPrimaryTool returns tickProvider and getSecondaryTool returns labelProvider. formatLabel
     * and formatValue both use labelProvider, so it must be set before any formatting.
     */
    public AbstractLabelProvider tickProvider;
    public AbstractLabelProvider labelProvider;
    public int visibility;
    public Range<Double> cachedRange;
    public Comparable minimalZoom;

    /**
     * Kept as a field so subclasses can wire their own observables to it, as LinearAxis does for
     * scaleType.
     */
    public final RelayoutListener relayoutListener;

    /**
     * Fields wired to relayoutListener call invalidate(true) when they report a change; fields
     * wired to redrawListener call invalidate(false).
     */
    public final ObservableField<CharSequence> titleState;
    public final ObservableField<String> labelFormat;
    public final ObservableField<String> valueFormat;

    /**
     * The default value is true.
     */
    public final ObservableBoolean autoRange;
    public final ObservableBoolean labelVisibleState;
    public final ObservableBoolean zoomReset;
    public final ObservableBoolean enabledState;
    public final ObservableBoolean invertedState;
    public final ObservableBoolean zoomableState;

    /**
     * Major and minor strokes and the fill only cause a redraw, while axis and title strokes force
     * a relayout.
     */
    public final ObservableField<StrokeStyle> majorStroke;
    public final ObservableField<StrokeStyle> minorStroke;
    public final ObservableField<StrokeStyle> axisStroke;
    public final ObservableField<StrokeStyle> titleStroke;

    public final ObservableField<SolidColor> fill;
    /**
     * This is the only field tied to refreshListener, so toggling it also runs onRangeChanged.
     */
    public final ObservableBoolean gridVisible;

    public final ObservableFloat minorTickLength;
    public final ObservableFloat majorTickLength;

    public final ObservableField<Comparable> startValue;
    public final ObservableField<Comparable> endValue;

    public final ObservableBoolean autoScale;
    public final ObservableInt majorTickCount;
    public final ObservableInt minorTickCount;
    public final ObservableField<ZoomMode> zoomMode;

    public String axisId;
    /**
     * Null means no limit; restoreRange then leaves ranges unchanged.
     */
    public Range<T> limitRange;
    /**
     * Fixed to MinMax and passed to Range.coerce by restoreRange.
     */
    public final RangeMode rangeMode;
    public final LayoutFlags layoutFlags;
    public final ChartLock chartLock;
    public final ServiceHost serviceHost;
    /**
     * Exposed through getUpdateSuspenderCount; nothing in this class changes it.
     */
    public final AtomicInteger updateSuspenderCount;

    /**
     * The listener instance to be notified on {@link Range} changes.
     */
    public final RangeChangeHandler rangeChangeHandler;

    public final RangeRestorer rangeRestorer;

    /**
     * Set to a RangeAnimator in the constructor. applyRange and RangeChangeHandler cast it back,
     * so any replacement must also be a RangeAnimator.
     */
    public ZoomAnimator zoomAnimator;
    public AbstractLabelProvider tickCoordinatesProvider;

    /**
     * baseRange is the constructor argument, returned by getInitialRange. savedRange receives the
     * last accepted bounds from RangeChangeHandler. visibleRange is the live range that applyRange
     * updates.
     */
    public final Range<T> baseRange;
    public final Range<T> savedRange;
    public Range<T> visibleRange;

    public BaseAxis(MinMaxRange range) {
        // The cast runs before any field is set, so constructing a subclass that is not a
        // NumericAxis throws ClassCastException.
        NumericAxis axis = (NumericAxis) this;
        relayoutListener = new RelayoutListener();
        RedrawListener redrawListener = new RedrawListener();
        RefreshListener refreshListener = new RefreshListener();
        titleState = new ObservableField<>(relayoutListener);
        labelFormat = new ObservableField<>(relayoutListener);
        valueFormat = new ObservableField<>(relayoutListener);
        // Second arguments are starting values, such as 10 major and 5 minor ticks and tick
        // lengths of 20 and 10.
        autoRange = new ObservableBoolean(relayoutListener, true);
        labelVisibleState = new ObservableBoolean(redrawListener, true);
        zoomReset = new ObservableBoolean(redrawListener, false);
        enabledState = new ObservableBoolean(relayoutListener, true);
        invertedState = new ObservableBoolean(redrawListener, true);
        zoomableState = new ObservableBoolean(relayoutListener, true);
        majorStroke = new ObservableField<>(redrawListener);
        minorStroke = new ObservableField<>(redrawListener);
        axisStroke = new ObservableField<>(relayoutListener);
        titleStroke = new ObservableField<>(relayoutListener);
        fill = new ObservableField<>(redrawListener);
        gridVisible = new ObservableBoolean(refreshListener);
        minorTickLength = new ObservableFloat(relayoutListener, 10f);
        majorTickLength = new ObservableFloat(relayoutListener, 20f);
        startValue = new ObservableField<>(relayoutListener);
        endValue = new ObservableField<>(relayoutListener);
        autoScale = new ObservableBoolean(relayoutListener, true);
        majorTickCount = new ObservableInt(relayoutListener, 10);
        minorTickCount = new ObservableInt(relayoutListener, 5);
        zoomMode = new ObservableField<>(relayoutListener, ZoomMode.Once);
        axisId = "DefaultAxisId";
        limitRange = null;
        rangeMode = RangeMode.MinMax;
        layoutFlags = new LayoutFlags();
        chartLock = new ChartLock();
        serviceHost = new ServiceHost();
        updateSuspenderCount = new AtomicInteger();
        rangeChangeHandler = new RangeChangeHandler<>(axis);
        rangeRestorer = new RangeRestorer<>(axis);

        // zoomAnimator is still null at this point, so the swap always runs: the old value is
        // detached, the new animator is attached and the axis is invalidated.
        RangeAnimator animator = new RangeAnimator();
        ZoomAnimator oldAnimator = zoomAnimator;
        if (oldAnimator != animator) {
            AppSettings.detach(this, oldAnimator);
            zoomAnimator = animator;
            AppSettings.attach(this, animator);
            invalidate(true);
        }

        // The same swap pattern for the text provider returned by getTextProvider.
        TextLabelProvider provider = new TextLabelProvider();
        AbstractLabelProvider oldProvider = tickCoordinatesProvider;
        if (oldProvider != provider) {
            AppSettings.detach(this, oldProvider);
            tickCoordinatesProvider = provider;
            AppSettings.attach(this, provider);
            invalidate(true);
        }

        // Registers this axis under AxisCore, so services resolved from serviceHost can find it.
        serviceHost.register(AxisCore.class, this);

        baseRange = range;
        // savedRange and visibleRange are each built by RangeFactory.create from the constructor
        // range.
        savedRange = RangeFactory.create(range);

        visibleRange = RangeFactory.create(range);
        // From here on, bounds changes on visibleRange are reported to rangeChangeHandler, which
        // accepts them or writes values back.
        visibleRange.addVisitor(rangeChangeHandler);
    }

    @Override
    public final ChartLock getChartLock() {
        return chartLock;
    }

    @Override
    public final void setFill(SolidColor fill) {
        this.fill.set(fill);
    }

    /**
     * Gets the cached range of this BaseAxis.
     */
    @Override
    public final Range<Double> getCachedRange() {
        return cachedRange;
    }

    /**
     * Gets the axis title state.
     *
     * @return The axis title.
     */
    @Override
    public final CharSequence getLabelText() {
        return titleState.value;
    }

    /**
     * Gets the visible state of the BaseAxis title.
     * The default value is true.
     *
     * @return The visibility state of the BaseAxis title.
     */
    @Override
    public final boolean isLabelVisible() {
        return labelVisibleState.value;
    }

    @Override
    public final boolean isAutoScale() {
        return autoScale.value;
    }

    @Override
    public final boolean isEnabled() {
        return enabledState.value;
    }

    /**
     * Invalidates current {@link BaseAxis}.
     */
    public abstract void invalidate(boolean layout);

    /**
     * A range is usable only if it is of getRangeType, has both ends and is not empty. For
     * LinearAxis that means a non-empty DoubleRange with a min and a max.
     */
    public final boolean isRangeUsable(Range range) {
        return this.getRangeType().isInstance(range) &&
                range.hasMinimum() &&
                range.hasMaximum() &&
                !range.isEmpty();
    }

    @Override
    public final String getValueFormat() {
        return valueFormat.value;
    }

    /**
     * Gets or sets the initial visible range.
     */
    @Override
    public final Range<T> getInitialRange() {
        return baseRange;
    }

    @Override
    public final AbstractLabelProvider getPrimaryTool() {
        return tickProvider;
    }

    /**
     * With minimalZoom 0.5, a range from 2.0 to 2.4 has length 0.4 and fails. With no minimal
     * zoom, every range passes.
     */
    public boolean isRangeValid(Range<T> range) {
        return this.minimalZoom == null ||
                this.toDouble(range.getLength()) >= this.toDouble(minimalZoom);
    }

    @Override
    public final boolean isAutoRange() {
        return autoRange.value;
    }

    @Override
    public final boolean isAttached() {
        return serviceHost.attached;
    }

    public abstract void onRangeChanged();

    @Override
    public final Range<T> getLimitRange() {
        return limitRange;
    }

    @Override
    public final SurfaceGuard suspendUpdates() {
        return new SurfaceGuard(this);
    }

    /**
     * zoomReset is wired to redrawListener, so setting it asks for a redraw without relayout.
     */
    public final void resetZoom() {
        this.zoomReset.set(true);
    }

    public final void setMinimalZoom(Comparable comparable) {
        // Identity check: passing the same instance again does nothing, including no invalidate.
        if (this.minimalZoom == comparable) {
            return;
        }

        // The value must be an instance of getRangeClass, which is Double unless overridden; the
        // message names the expected type.
        this.minimalZoom = (Comparable) AppSettings.checkType(getRangeClass(),
                comparable,
                "Expected an instance of the %s type as MinimalZoomConstrain.");

        invalidate(true);
    }

    /**
     * Gets the number of major ticks to be generated on the chart. The default value is 10.
     *
     * @return Number of major ticks.
     */
    @Override
    public final int getMajorTickCount() {
        return majorTickCount.value;
    }

    /**
     * Gets the number of minor ticks to be generated on the chart. The default value is 5.
     *
     * @return Number of minor ticks.
     */
    @Override
    public final int getMinorTickCount() {
        return minorTickCount.value;
    }

    @Override
    public final AbstractLabelProvider getSecondaryTool() {
        return labelProvider;
    }

    public abstract double toDouble(Comparable comparable);

    /**
     * Coerces the given range into the limit range, if one is set.
     */
    public final void restoreRange(Range<T> range) {
        AppSettings.checkNotNull(range, "range");
        Range<T> limit = limitRange;
        if (limit != null) {
            RangeMode mode = rangeMode;
            // rangeMode is final and set to MinMax, so only limitRange decides whether coercion
            // happens.
            if (mode != null) {
                range.coerce(limit, mode);
            }
        }
    }

    @Override
    public final boolean isRangeSettled() {
        Range<T> savedRange = this.savedRange,
                newRange = baseRange;

        // True only while the constructor range equals both the saved and the visible ranges.
        return newRange.equals(savedRange) && newRange.equals(visibleRange);
    }

    @Override
    public final boolean isGridVisible() {
        return gridVisible.value;
    }

    @Override
    public final StrokeStyle getTitleStroke() {
        return titleStroke.value;
    }

    @Override
    public final void onSuspenderReleased(SurfaceGuard suspender) {
        // Releasing a SurfaceGuard triggers a full invalidate with layout.
        invalidate(true);
    }

    @Override
    public final ZoomMode getZoomMode() {
        return zoomMode.value;
    }

    @Override
    public final boolean isVisibleRangeValid() {
        // Delegates to isRangeUsable only; minimal zoom is not checked here.
        boolean usable = isRangeUsable(visibleRange);
        if (!usable) {
            Objects.toString(visibleRange);
        }
        return usable;
    }

    @Override
    public final void refresh() {
        invalidate(true);
    }

    /**
     * Returns the display range, recalculating it only when it is marked dirty.
     */
    @Override
    public final Range<T> getRangeForDisplay() {
        // Only NumericAxis carries the range calculator, hence the cast.
        RangeCalculator calculator = ((NumericAxis) this).rangeCalculator;
        if (calculator.dirty) {
            try {
                calculator.calculate(calculator.result);
            } finally {
                // Cleared in finally, so a calculate that throws still leaves the flag false.
                // Later calls then return result without recalculating until it is marked dirty
                // again.
                calculator.dirty = false;
            }
        }
        return calculator.result;
    }

    /**
     * Computes the range for the BaseAxis.
     *
     * @param zoom Determines whether the computed range is for zoom.
     * @return The computed range.
     */
    @Override
    public abstract Range<T> computeRange(boolean zoom);

    @Override
    public final PaintStyle getFill() {
        return fill.value;
    }

    @Override
    public final ServiceLocator getServices() {
        return this.serviceHost;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }

    public abstract Class<? extends Range<T>> getRangeType();

    @Override
    public final String getLabelFormat() {
        return labelFormat.value;
    }

    @Override
    public final float getMajorTickLength() {
        return majorTickLength.value;
    }

    @Override
    public final Comparable getEndValue() {
        return endValue.value;
    }

    @Override
    public final StrokeStyle getMajorStroke() {
        return majorStroke.value;
    }

    @Override
    public final AbstractLabelProvider getTextProvider() {
        return tickCoordinatesProvider;
    }

    /**
     * Gets the axis label based on the representing value.
     *
     * @param value Representing value that defines the label position.
     * @return Formal representation of the axis label value.
     */
    @Override
    public final CharSequence formatLabel(Comparable value) {
        return labelProvider.format(value);
    }

    @Override
    public final boolean isInverted() {
        return invertedState.value;
    }

    @Override
    public final boolean isZoomable() {
        return zoomableState.value;
    }

    @Override
    public final float getMinorTickLength() {
        return minorTickLength.value;
    }

    @Override
    public final StrokeStyle getMinorStroke() {
        return minorStroke.value;
    }

    @Override
    public final void applyRange(Range value, long duration) {
        // A zero duration sets visibleRange at once, and that change goes through
        // rangeChangeHandler.
        if (duration == 0L) {
            this.visibleRange.setMinMax((T) value.getMin(), (T) value.getMax());
        } else {
            ((RangeAnimator) zoomAnimator).animator.cancel();
            // Any running animation has already been cancelled. When the animator is disabled, a
            // nonzero duration leaves the visible range unchanged.
            RangeAnimator animator = (RangeAnimator) zoomAnimator;
            if (animator.enabled) {
                // The animation runs from the current visible bounds to the requested ones. A
                // negative duration makes ValueAnimator.setDuration throw.
                Range current = animator.axis.getVisibleRange();
                animator.startMin = current.getMin();
                animator.startMax = current.getMax();
                animator.endMin = value.getMin();
                animator.endMax = value.getMax();
                ValueAnimator valueAnimator = animator.animator;
                valueAnimator.setDuration(duration);
                valueAnimator.start();
            }
        }
    }

    @Override
    public final Range<T> getVisibleRange() {
        return visibleRange;
    }

    /**
     * Type expected for minimalZoom; subclasses with non-Double values override it.
     */
    public Class<? extends Comparable> getRangeClass() {
        return Double.class;
    }

    @Override
    public final Comparable getStartValue() {
        return startValue.value;
    }

    @Override
    public final CharSequence formatValue(Double value) {
        // Number formatting comes from the secondary provider, not the tick provider.
        return labelProvider.formatNumber(value);
    }

    /**
     * Gets the unique identifier of this BaseAxis.
     *
     * @return The identifier of this BaseAxis.
     */
    @Override
    public final String getAxisId() {
        return axisId;
    }

    @Override
    public final StrokeStyle getAxisStroke() {
        return axisStroke.value;
    }

    @Override
    public final boolean isZoomReset() {
        return zoomReset.value;
    }

    @Override
    public final Range<T> getComputedRange() {
        // Non-zoom variant of computeRange.
        return computeRange(false);
    }

    /**
     * Used only by gridVisible: it refreshes range-derived state before the relayout.
     */
    public final class RefreshListener implements ChangeListener {
        @Override
        public final void onChanged() {
            onRangeChanged();
            invalidate(true);
        }
    }

    /**
     * Repaints without a relayout.
     */
    public final class RedrawListener implements ChangeListener {
        @Override
        public final void onChanged() {
            invalidate(false);
        }
    }

    /**
     * Relayouts on any reported change of the fields it is attached to.
     */
    public final class RelayoutListener implements ChangeListener {
        @Override
        public final void onChanged() {
            invalidate(true);
        }
    }
}
