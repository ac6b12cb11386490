package app.paint;

import core.Disposable;

/**
 * Disposable object that reports its alpha value.
 */
public interface Translucent extends Disposable {
    int getAlpha();
}
