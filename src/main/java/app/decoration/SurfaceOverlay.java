package app.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A drawable painted over the whole surface, e.g. a centred message.
 */
public abstract class SurfaceOverlay {
    public Drawable drawable;

    public void draw(Canvas canvas, int width, int height) {
        Drawable drawable = this.drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
    }
}
