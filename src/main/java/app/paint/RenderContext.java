/*
 * Per-render store of cached paints and shaders and of keyed disposable resources, and a factory
 * for images and render targets. PaintCache implements it by keying cached entries on style
 * hashes.
 */
package app.paint;

import android.graphics.Bitmap;
import android.graphics.RectF;

import core.Disposable;

import app.cache.ResourceKey;

public interface RenderContext extends Disposable {

    Disposable getResource(ResourceKey key);

    BitmapSource createImage(Bitmap bmp, RectF area);

    void putResource(ResourceKey key, Dimensions value);

    void removeResource(ResourceKey key);

    ImageSource createTarget(int width, int height);

    PaintHandle getPaint(PaintStyle source);

    Shading getShaderFor(StrokeStyle source, float opacity);

    BitmapSource toImage(Bitmap bmp);

    Shading getDefaultShader(StrokeStyle style);

    PaintHandle getPaintFor(PaintStyle source, RenderScope level);
}
