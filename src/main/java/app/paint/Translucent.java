package app.paint;

import core.Disposable;

/**
 * Disposable object that reports its colour.
 */
public interface Translucent extends Disposable {
    int getColor();
}
