package core;

/**
 * A chart part that works on the surface's viewport (its axes and their visible ranges).
 */
public interface ViewportAware {
}
