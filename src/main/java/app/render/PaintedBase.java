/*
 * Disposable base that gives each painter its own Paint at construction.
 */
package app.render;

import android.graphics.Paint;

import core.DisposableBase;

public abstract class PaintedBase extends DisposableBase {
    public final Paint paint = new Paint();
}
