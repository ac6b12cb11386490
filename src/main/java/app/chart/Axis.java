package app.chart;

import java.util.Map;

import app.chart.layout.LayoutTarget;
import app.chart.surface.EventHandler;
import app.core.AnimationCallback;
import app.core.Countable;
import app.core.DataSource;
import app.core.Easing;
import app.core.Scrollable;
import app.paint.Drawable;
import app.paint.TextStyle;
import chart.render.Clearable;
import chart.render.RenderCallback;
import range.Range;

/**
 * Full axis contract that combines core state, drawing, rendering, scrolling, layout, events and
 * clearing in one type.
 */
public interface Axis extends
                            AxisCore,
                            Drawable,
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

    boolean isInverted();

    void refreshLabels();

    /**
     * Takes an int, while getOrientation returns an AxisOrientation.
     */
    void setOrientation(int orientation);

    CounterState getCounterState();

    boolean isZoomed();

    boolean hasTicks();

    boolean isInteractive();

    TextStyle getTitleStyle();

    LabelPlacement getLabelPlacement();

    AxisOrientation getOrientation();

}
