package drawing.gl;

import core.Disposable;
import paint.BrushHandle;
import paint.BrushSource;

/**
 * Brush handle that shares a BitmapTexture with other brushes.
 */
public final class TextureBrush extends Disposable implements BrushHandle {

	// BrushHandle

	@Override
	public int getColor() {
		throw new UnsupportedOperationException("TextureBrush doesn't have color code");
	}

	// internals

	public final float opacity;

	public final BitmapTexture texture;
	public final BrushSource source;

	public TextureBrush(BitmapTexture texture, BrushSource source) {
		this.texture = texture;

		// Counted so the texture refuses release while this brush holds it.
		texture.refCount.incrementAndGet();

		this.source = source;
		this.opacity = 1;
	}

	// Disposable

	@Override
	public void release() {
		// Decrement first, or the texture still sees this brush and stays alive.
		texture.refCount.decrementAndGet();
		texture.release();
	}

}
