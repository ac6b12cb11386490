/*
 * A fill style that reports a color and configures an Android Paint for an area.
 */
package app.paint;

import android.graphics.Paint;

public abstract class PaintStyle extends android.support.v4.media.StyleBase {

    public abstract int getColor();

    public abstract void applyTo(Paint target, int originX, int originY, int width, int height);

}
