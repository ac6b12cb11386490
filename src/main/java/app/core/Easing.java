package app.core;

/**
 * Maps the linear animation fraction to the eased fraction.
 */
public interface Easing {
    float ease(float fraction);
}
