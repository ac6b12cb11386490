/*
 * Wraps an Android Bitmap, either cut from a larger one by fractional bounds or created blank for
 * offscreen drawing, with a bounds rect covering the whole bitmap for use as a source rect;
 * dispose recycles the bitmap.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import app.paint.ImageSource;
import app.paint.BitmapSource;
import core.DisposableBase;

public final class BitmapImage extends DisposableBase implements ImageSource, BitmapSource {
    @NotNull
    public final Bitmap bitmap;
    @NotNull
    public final Rect bounds;

    public BitmapImage(@NotNull Bitmap fromBitmap, @NotNull RectF bounds) {
        int bitmapWidth = fromBitmap.getWidth();
        int bitmapHeight = fromBitmap.getHeight();

        // Bounds are fractions of the source size truncated to pixels: a 200x100 bitmap with
        // bounds (0.25, 0.5, 0.75, 1.0) gives x 50, y 50, w 100, h 50.
        int x = (int) (bounds.left * (float) bitmapWidth);
        int y = (int) (bounds.top * (float) bitmapHeight);
        int w = (int) (bounds.width() * (float) bitmapWidth);
        int h = (int) (bounds.height() * (float) bitmapHeight);

        this.bitmap = Bitmap.createBitmap(fromBitmap, x, y, w, h);

        this.bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public BitmapImage(int width, int height) {
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.bounds = new Rect(0, 0, width, height);
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void dispose() {
        bitmap.recycle();
    }
}
