package drawing.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import core.Disposable;
import app.paint.AxisLineStyle;
import paint.Brush;
import paint.BrushHandle;
import paint.BrushSource;
import paint.GradientStyle;
import paint.ImageBrush;
import paint.ImageHandle;
import paint.ImageStyle;
import paint.LinearGradient;
import paint.PatternStyle;
import paint.RadialGradient;
import paint.RenderContext;
import paint.Shader;
import app.paint.SolidColor;
import paint.StrokeStyle;
import paint.SurfaceTextureHandle;

/**
 * GL render context. Gradient and image textures are cached by brush hash and released with the
 * context.
 */
public final class GlRenderContext extends RenderContext {

	public final SparseArray<Object> objectCache2 = new SparseArray<>();
	public final SparseArray<BitmapTexture> textureCache = new SparseArray<>();

	@Override
	public Shader createShader(StrokeStyle style, float alpha) {
		// Axis line styles become an OpacityBrush with the color's alpha scaled by alpha.
		if (style instanceof AxisLineStyle) {
			return new OpacityBrush((AxisLineStyle) style, alpha);
		}
		else if (style instanceof PatternStyle) {
			Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			// no brush is available for this style
			Brush brush = null;
			Paint paint = new Paint();

			brush.applyTo(paint, 0, 0, 256, 256);

			canvas.drawRect(0f, 0f, 256, 256, paint);

			throw new NullPointerException();
		}
		else if (style instanceof ImageStyle) {
			Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			// no brush is available for this style
			Brush brush = null;
			Paint paint = new Paint();

			brush.applyTo(paint, 0, 0, 256, 256);

			canvas.drawRect(0f, 0f, 256, 256, paint);

			throw new NullPointerException();
		}
		else if (style instanceof GradientStyle) {
			throw new NullPointerException();
		}

		// Styles not matched above are rejected.
		throw new IllegalArgumentException("Unsupported brush style");
	}

	// RenderContext implementation

	@Override
	public BrushHandle createPaint(Brush brush, BrushSource origin) {
		// Solid colors need no texture, so each call returns a new uncached handle.
		if (brush instanceof SolidColor) {
			return new SolidColorBrush((SolidColor)brush);
		}
		else {
			// The key is hashCode alone, so two different brushes with equal hashes share one
			// texture.
			int hash = brush.hashCode();

			BitmapTexture texture;

			texture = textureCache.get(hash);

			if (texture == null) {
				if (brush instanceof RadialGradient || brush instanceof LinearGradient) {
					Paint paint = new Paint();
					// Gradients are drawn once into a fixed 256x256 bitmap, then sampled by
					// texture coordinates at any drawn size.
					Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);

					brush.applyTo(paint, 0, 0, 256, 256);

					canvas.drawRect(0f, 0f, 256, 256, paint);

					// Recycling right after upload is possible because GL keeps its own copy of
					// the pixels.
					texture = new BitmapTexture(bitmap); bitmap.recycle();
				}
				else if (brush instanceof ImageBrush) {
					texture = new BitmapTexture(null);
				}
				else {
					throw new IllegalArgumentException("Unsupported brush style");
				}

				// SparseArray.append is fastest when the key exceeds all existing keys; otherwise
				// it behaves like put.
				textureCache.append(hash, texture);
			}

			return new TextureBrush(texture, origin);
		}
	}

	@Override
	public ImageHandle createImage(Bitmap bitmap, RectF clipRect) {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		// clipRect is in fractions of the bitmap. A 200x100 bitmap with left 0.25 and width 0.5
		// gives x 50 and width 100.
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
	public SurfaceTextureHandle createTarget(int width, int height) {
		return new SurfaceTextureHolder(width, height);
	}

	@Override
	public void release() {
		super.release();

		Disposable.releaseAll(objectCache2);

		Disposable.releaseAll(textureCache);
	}

}
