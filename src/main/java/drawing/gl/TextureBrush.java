/*
 * Paint handle that shares a cached BitmapTexture. Construction raises the texture's refCount.
 * dispose lowers the count and then asks the texture to dispose, and the texture is deleted only
 * when no other holder remains. It has no single color, so getColor throws.
 */
package drawing.gl;

import app.paint.PaintHandle;
import app.paint.RenderScope;
import core.DisposableBase;

public final class TextureBrush extends DisposableBase implements PaintHandle {

	// Translucent

	@Override
	public int getColor() {
		throw new UnsupportedOperationException("TextureBrush doesn't have color code");
	}

	// internals

	public final float opacity;

	public final BitmapTexture texture;
	public final RenderScope scope;

	public TextureBrush(BitmapTexture texture, RenderScope scope) {
		this.texture = texture;

		texture.refCount.incrementAndGet();

		this.scope = scope;
		this.opacity = 1;
	}

	// Disposable

	@Override
	public void dispose() {
		// Decrementing first matters; otherwise the texture would still count this brush and skip
		// deletion.
		texture.refCount.decrementAndGet();
		texture.dispose();
	}

}
