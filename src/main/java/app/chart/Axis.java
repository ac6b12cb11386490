/*
 * Declares the full contract of a chart axis by joining AxisCore with the rendering, counting,
 * scrolling, layout, clearing and event-handling interfaces. It adds queries for range, ticks,
 * grid lines and bands, titles, orientation and placement. Nearly every member is abstract; only
 * five default methods have bodies. scrollWithin turns a RangeMode into a concrete clip range and
 * forwards it. computeBounds copies the layout rectangle into surface-relative coordinates, and
 * getCursorContainer and getContext reach the Android view system through the style provider.
 */
package app.chart;

import java.util.Map;

import app.chart.layout.LayoutTarget;
import app.chart.surface.EventHandler;
import app.core.AnimationCallback;
import app.core.Countable;
import app.core.DataSource;
import app.core.Easing;
import app.core.Scrollable;
import app.paint.Renderable;
import app.paint.TextStyle;
import chart.render.Clearable;
import chart.render.RenderCallback;
import range.Range;
import app.chart.coords.CoordinateCalculator;
import app.chart.label.AbstractLabelProvider;
import app.paint.PaintStyle;
import app.paint.StrokeStyle;

public interface Axis extends
                            AxisCore,
                            Renderable,
                            AxisRenderable,
                            Countable,
                            Scrollable, RenderCallback, LayoutTarget, Clearable, EventHandler {

    boolean isAutoFit();

    void setAutoRange(boolean autoRange);

    boolean isAnimating();

    void animateTo(float scale, Easing easing, AnimationCallback callback);

    void scrollBy(float offset, Easing easing);

    Range computeRange(Map<String, DataSource> dataSources);

    TextStyle getLabelTextStyle();

    void onLayoutChanged();

    void updateTicks();

    boolean isReversed();

    LabelStyle getLabelStyle();

    void setRange(double scale, double offset);

    void setAxisVisible(boolean visible);

    int getTickCount();

    CoordinateHolder getCoordinateHolder();

    int getMaxTicks();

    AxisHolder getHolder();

    Placement getPlacement();

    AxisStyleProvider getStyleProvider();

    void clearSelection();

    void resetAxis();

    void reset();

    /**
     * This has the same signature as AxisCore.isInverted, so Java treats the two as one method
     * that an implementation defines once.
     */
    boolean isInverted();

    void refreshLabels();

    void setOrientation(int orientation);

    CounterState getLayoutState();

    boolean isZoomed();

    boolean hasTicks();

    boolean isInteractive();

    TextStyle getTitleStyle();

    LabelPlacement getLabelPlacement();

    AxisOrientation getOrientation();


    AxisOrientation getAxisTitleOrientation();

    int getAxisTitleMarginLeft();

    int getAxisTitleMarginTop();

    int getAxisTitleMarginRight();

    int getAxisTitleMarginBottom();

    int getAxisTitleGravity();

    TextStyle getAxisTitleStyle();

    CharSequence getAxisTitle();

    /**
     * The tool that computes the tick values; its state is a ticks.TickCoordinates.
     */
    AbstractLabelProvider getTickProvider();

    /**
     * The tool that turns tick values into pixels; its state is a tickcache.TickCache.
     */
    AbstractLabelProvider getTickCoordinatesProvider();

    PaintStyle getMajorBandsFill();

    StrokeStyle getMinorGridLineStyle();

    StrokeStyle getMajorGridLineStyle();

    boolean isDrawMajorBands();

    boolean isDrawMinorGridLines();

    boolean isDrawMajorGridLines();

    boolean isDrawMajorTicks();

    boolean isDrawMinorTicks();

    boolean isDrawLabels();

    boolean getFlipCoordinates();

    boolean isAxisFlipped();

    boolean isInnerAxis();

    /**
     * Same as isInnerAxis.
     */
    default boolean isCenterAxis() {
        return isInnerAxis();
    }

    boolean isXAxis();

    void setXAxis(boolean xAxis);

    boolean isPrimary();

    void setPrimary(boolean primary);

    String getId();

    boolean isLabelClampingEnabled();

    float getCoordinateOffset();

    boolean ensureVisible();

    boolean isValidRange();

    CoordinateCalculator getTransform();

    Range getMaximumRange();

    Range getRangeLimit();

    Range getStretchRange();

    // Used by the gesture modifiers.

    /**
     * Scrolls by the pixels, clipped to the range the mode names.
     */
    default void scrollWithin(float pixels, app.chart.clip.ClipMode clipMode, app.chart.clip.RangeMode rangeMode) {
        Range clipRange;
        // Any mode other than DataRange and RangeLimit, including ones added later, falls to the
        // default branch and clips against the maximum range.
        switch (rangeMode) {
            case DataRange:
                clipRange = getDataRange();
                break;
            case RangeLimit:
                clipRange = getRangeLimit();
                break;
            default:
                clipRange = getMaximumRange();
                break;
        }
        // Hands the chosen range to the scrollWithin overload that takes a Range, so the mode is
        // resolved in just this one place.
        scrollWithin(pixels, clipMode, clipRange);
    }

    /**
     * The axis' area in the coordinates of the surface.
     */
    default void computeBounds(android.graphics.RectF out, app.chart.surface.ChartSurface relativeTo) {
        android.graphics.Rect rect = getLayoutRect();
        // The rectangle is copied into out, so the later offset changes only the caller's RectF
        // and not the axis' layout rectangle.
        out.set(rect);
        // With a null surface the result stays in layout coordinates. Otherwise the surface
        // padding is subtracted: a layout left of 100 with 16 px left padding gives 84.
        if (relativeTo != null) {
            out.offset(-relativeTo.getPaddingLeft(), -relativeTo.getPaddingTop());
        }
    }

    /**
     * The view the axis' cursor labels are shown in.
     */
    default android.view.ViewGroup getCursorContainer() {
        // The cast requires the style provider to be a ViewGroup; any other type makes this call
        // throw ClassCastException.
        return (android.view.ViewGroup) getStyleProvider();
    }

    default android.content.Context getContext() {
        // Because this goes through getCursorContainer, it carries the same ViewGroup requirement
        // on the style provider.
        return getCursorContainer().getContext();
    }
}
