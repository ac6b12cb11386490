package app.render2;

import android.graphics.Paint;

import app.resource.ManagedResource;

/**
 * Each instance owns one Paint that subclasses configure and draw with.
 */
public abstract class PaintedBase extends ManagedResource {
    public final Paint paint = new Paint();
}
