/*
 * Disposable object that reports an integer width and height.
 */
package app.paint;

import core.Disposable;

public interface Dimensions extends Disposable {
    int getHeight();

    int getWidth();
}
