package chart.gesture;

import app.chart.surface.ModifierSurface;
import app.chart.surface.ResizeListener;
import chart.services.ServiceAware;
import chart.services.ServiceLocator;
import chart.style.StyleReceiver;
import core.LayoutAware;
import core.ViewportAware;
import touch.TouchReceiver;

/**
 * getName() is the key AxisGestureHandler uses to find the matching modifier in another group.
 */
public interface ModifierApi extends ServiceAware, TouchReceiver, StyleReceiver, ViewportAware, LayoutAware, ResizeListener {

    /**
     * The name a modifier has until one is given (the group tag AxisGestureHandler matches).
     */
    String DEFAULT_NAME = "ChartModifier";

    ModifierSurface getModifierSurface();

    ServiceLocator getServices();

    String getName();

    @Override
    boolean isInteractive();
}
