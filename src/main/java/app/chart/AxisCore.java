/*
 * Declares the base axis contract that Axis builds on. It covers several ranges (visible, data,
 * initial, limit, cached, computed), value and label formatting, the label-provider tools, stroke
 * and fill styles, zoom and animation controls, the two lock getters and update suspension.
 * Through its parent interfaces an axis can also attach to a service locator, take a style,
 * measure and lay out like other chart parts. No method has a body here, so all behavior comes
 * from implementations.
 */
package app.chart;

import app.core.Layoutable;
import app.core.Measurable;
import app.core.ServiceHolder;
import app.chart.label.AbstractLabelProvider;
import threading.ChartLock;
import app.paint.PaintStyle;
import app.paint.SolidColor;
import app.paint.StrokeStyle;
import chart.services.ServiceProvider;
import chart.style.StyleReceiver;
import range.Range;
import app.framework.SurfaceGuard;
import app.framework.Suspendable;
import data.series.SeriesData;

import java.util.concurrent.atomic.AtomicInteger;

public interface AxisCore extends ServiceProvider, Suspendable, Measurable, Layoutable, StyleReceiver, ServiceHolder {

    int getPadding();

    void setBackground(SolidColor newColor);

    Range getVisibleBounds();

    Range getVisibleRange();

    boolean isSelectable();

    float getScale();

    Comparable getMaximum();

    Comparable getMinimum();

    boolean isScrollable();

    boolean isFlipped();

    Range getDataRange();

    Range getInitialRange();

    /**
     * Unlike the raw Range getters, this one and getCachedRange fix the element type to Double at
     * compile time.
     */
    Range<Double> getDoubleRange();

    Range getRange();

    /**
     * formatValue is overloaded. A call whose argument is statically a Double binds to the Double
     * version declared further down, because it is the more specific match.
     */
    CharSequence formatValue(Comparable value);

    AbstractLabelProvider getLabelProvider();

    AbstractLabelProvider getDefaultLabelProvider();

    int getMaxLabelLength();

    StrokeStyle getAxisStyle();

    StrokeStyle getTickStyle();

    StrokeStyle getGridStyle();

    ZoomMode getZoomMode();

    boolean isRounded();

    boolean isZoomable();

    void refresh();

    boolean isGridVisible();

    boolean isLabelVisible();

    boolean isSnapped();

    String getAxisName();

    CharSequence getTitle();

    String getUnit();

    boolean isEnabled();

    float getPivot();

    SeriesData getDataSeries();

    StrokeStyle getLineStyle();

    PaintStyle getBrush();

    AbstractLabelProvider getSecondaryLabelProvider();

    CharSequence formatDouble(Double newValue);

    void animateRange(Range newRange, long duration);


    Range getRangeFor(boolean selected);

    SeriesData getSeriesFor(Range range);

    int getVisibility();

    boolean isAnimated();

    String getSubtitle();

    ChartLock getLock();

    ChartLock getChartLock();

    void setFill(SolidColor fill);

    Range<Double> getCachedRange();

    CharSequence getLabelText();

    boolean isAutoScale();

    String getValueFormat();

    AbstractLabelProvider getPrimaryTool();

    boolean isAutoRange();

    Range getLimitRange();

    SurfaceGuard suspendUpdates();

    /**
     * Same as suspendUpdates: holds the axis' updates back until the guard is closed.
     */
    SurfaceGuard acquireGuard();

    int getMajorTickCount();

    int getMinorTickCount();

    AbstractLabelProvider getSecondaryTool();

    boolean isRangeSettled();

    StrokeStyle getTitleStroke();

    boolean isVisibleRangeValid();

    Range getRangeForDisplay();

    Range computeRange(boolean zoom);

    PaintStyle getFill();

    /**
     * An AtomicInteger lets callers on different threads read and change the suspend count without
     * extra locking.
     */
    AtomicInteger getUpdateSuspenderCount();

    String getLabelFormat();

    float getMajorTickLength();

    Comparable getEndValue();

    StrokeStyle getMajorStroke();

    AbstractLabelProvider getTextProvider();

    CharSequence formatLabel(Comparable value);

    boolean isInverted();

    float getMinorTickLength();

    StrokeStyle getMinorStroke();

    void applyRange(Range value, long duration);

    Comparable getStartValue();

    /**
     * Java picks this overload over formatValue(Comparable) whenever the argument's static type is
     * Double.
     */
    CharSequence formatValue(Double value);

    String getAxisId();

    StrokeStyle getAxisStroke();

    boolean isZoomReset();

    Range getComputedRange();

    /**
     * Called after each frame has been drawn.
     */
    void onRenderFinished();
}
