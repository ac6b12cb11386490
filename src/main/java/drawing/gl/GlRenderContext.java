/*
 * Turns abstract stroke and paint styles into GL-ready objects and caches the textures it builds
 * so that styles with the same hash share one. Solid colors become SolidColorBrush objects with no
 * texture. Gradient styles are painted once into a 256 by 256 bitmap, uploaded as a BitmapTexture,
 * cached under the style's hash code and wrapped in a TextureBrush that holds a reference. Images
 * are cropped to a normalized clip rectangle before upload, and render targets are
 * SurfaceTextureHolder objects. dispose releases the base cache and then both sparse arrays.
 */
package drawing.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import app.paint.AxisLineStyle;
import app.paint.PaintStyle;
import app.paint.PaintHandle;
import app.paint.RenderScope;
import app.paint.DottedStroke;
import app.paint.ShaderProgram;
import app.paint.BitmapSource;
import app.paint.TextureStroke;
import app.paint.GradientStyle;
import app.paint.PatternStroke;
import app.paint.RadialGradientStyle;
import app.paint.PaintCache;
import app.paint.Shading;
import app.paint.SolidColor;
import app.paint.StrokeStyle;
import app.paint.ImageSource;

public final class GlRenderContext extends PaintCache {

	public final SparseArray<Object> objectCache2 = new SparseArray<>();
	/**
	 * Keyed only by brush hashCode, so two styles with equal hashes map to the same texture
	 * whether or not they are equal.
	 */
	public final SparseArray<BitmapTexture> textureCache = new SparseArray<>();

	@Override
	public Shading createShader(StrokeStyle style, float opacity) {
		// Axis line styles become an OpacityBrush with the color's alpha scaled by opacity.
		if (style instanceof AxisLineStyle) {
			return new OpacityBrush((AxisLineStyle) style, opacity);
		}
		else if (style instanceof PatternStroke) {
			Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			// no brush is available for this style
			PaintStyle brush = null;
			Paint paint = new Paint();

			brush.applyTo(paint, 0, 0, 256, 256);

			canvas.drawRect(0f, 0f, 256, 256, paint);

			throw new NullPointerException();
		}
		else if (style instanceof TextureStroke) {
			Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			// no brush is available for this style
			PaintStyle brush = null;
			Paint paint = new Paint();

			brush.applyTo(paint, 0, 0, 256, 256);

			canvas.drawRect(0f, 0f, 256, 256, paint);

			throw new NullPointerException();
		}
		else if (style instanceof DottedStroke) {
			throw new NullPointerException();
		}

		throw new IllegalArgumentException("Unsupported brush style");
	}

	// RenderContext implementation

	@Override
	public PaintHandle createPaint(PaintStyle brush, RenderScope scope) {
		if (brush instanceof SolidColor) {
			return new SolidColorBrush((SolidColor)brush);
		}
		else {
			int hash = brush.hashCode();

			BitmapTexture texture;

			texture = textureCache.get(hash);

			if (texture == null) {
				if (brush instanceof RadialGradientStyle || brush instanceof GradientStyle) {
					// The brush sets up the paint for 256 by 256 bounds, and drawRect covers the
					// whole bitmap, so the texture holds the gradient spread across that square.
					Paint paint = new Paint();
					Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);

					brush.applyTo(paint, 0, 0, 256, 256);

					canvas.drawRect(0f, 0f, 256, 256, paint);

					// texImage2D copies the pixels during construction, so the bitmap can be
					// recycled right after.
					texture = new BitmapTexture(bitmap); bitmap.recycle();
				}
				else if (brush instanceof ShaderProgram) {
					texture = new BitmapTexture(null);
				}
				else {
					throw new IllegalArgumentException("Unsupported brush style");
				}

				// SparseArray.append falls back to an ordinary insert when the key is not the
				// largest, so hashes in any order are stored correctly.
				textureCache.append(hash, texture);
			}

			// Each TextureBrush increments the texture's refCount, so BitmapTexture.dispose keeps
			// the cached texture while any brush made here is undisposed.
			return new TextureBrush(texture, scope);
		}
	}

	@Override
	public BitmapSource createImage(Bitmap bitmap, RectF clipRect) {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		// clipRect holds fractions of the bitmap size, and the casts truncate toward zero. For a
		// 200 by 100 bitmap and a clip of (0.25, 0, 0.75, 0.5), the crop starts at x 50, y 0 and
		// is 100 by 50 pixels.
		bitmap = Bitmap.createBitmap(
			bitmap,
			(int)(clipRect.left * bmpWidth),
			(int)(clipRect.top * bmpHeight),
			(int)(clipRect.width() * bmpWidth),
			(int)(clipRect.height() * bmpHeight)
		);

		return new BitmapTexture(bitmap);
	}

	@Override
	public ImageSource createTarget(int width, int height) {
		// Needs a current GL context, since the holder's constructor generates a texture.
		return new SurfaceTextureHolder(width, height);
	}

	@Override
	public void dispose() {
		super.dispose();

		disposeAll(objectCache2);

		disposeAll(textureCache);
	}

}
