/*
 * Holds TextDrawable, a Drawable that lays text out across the full canvas width, centres each
 * line and centres the whole block vertically; the outer overlay class adds no members of its own.
 */
package app.chart.surface;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.decoration.SurfaceOverlay;

public final class TextDrawingSurface extends SurfaceOverlay {
    /**
     * Draws the text vertically centered on the canvas, each line horizontally centered.
     */
    public static final class TextDrawable extends Drawable {

        public final String text;
        public final TextPaint paint;

        public TextDrawable(String text, TextPaint paint) {
            this.text = text;
            this.paint = paint;
        }

        @Override
        public void draw(Canvas canvas) {
            // The layout is rebuilt on every draw from the current canvas width, so text rewraps
            // when the canvas size changes.
            StaticLayout layout = new StaticLayout(text, paint,
                    canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.f, 1.f, false);

            final float x = 0;
            // E.g. canvas height 200 and layout height 60 give y 70; text taller than the canvas
            // gets a negative y.
            final float y = canvas.getHeight() / 2f - layout.getHeight() / 2f;

            // save and restore keep the translation from leaking into later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and filter change the paint passed to the constructor, which is stored as is,
            // so any other holder of that paint sees the change too.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }
    }
}
