package app.chart;

import app.core.DataSeries;
import app.core.Layoutable;
import app.core.Measurable;
import app.core.ServiceHolder;
import app.chart.label.AbstractLabelProvider;
import app.lock.ChartLock;
import app.paint.Brush;
import app.paint.SolidColor;
import app.paint.StrokeStyle;
import chart.services.ServiceConsumer;
import chart.style.StyleReceiver;
import range.Range;

/**
 * Axis state, ranges, styles, label providers and services without any drawing.
 */
public interface AxisCore extends ServiceConsumer, Measurable, Layoutable, StyleReceiver, ServiceHolder {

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
     * Typed as Double, unlike the raw ranges from getRange and getVisibleRange.
     */
    Range<Double> getDoubleRange();

    Range getRange();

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

    DataSeries getDataSeries();

    StrokeStyle getLineStyle();

    Brush getBrush();

    AbstractLabelProvider getSecondaryLabelProvider();

    CharSequence formatDouble(Double newValue);

    void animateRange(Range newRange, long duration);


    /**
     * The flag selects which range is returned.
     */
    Range getRangeFor(boolean selected);

    DataSeries getSeriesFor(Range range);

    int getVisibility();

    boolean isAnimated();

    String getSubtitle();

    ChartLock getLock();
}
