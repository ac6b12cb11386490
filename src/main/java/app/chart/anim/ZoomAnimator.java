package app.chart.anim;

import app.core.ServiceHolder;

/**
 * Animates an axis' visible range to a new one.
 */
public interface ZoomAnimator extends ServiceHolder {
    boolean isAnimating();
}
