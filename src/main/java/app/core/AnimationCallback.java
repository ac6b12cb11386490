package app.core;

/**
 * Told when an axis animation ends.
 */
public interface AnimationCallback {
    void onAnimationEnd();
}
