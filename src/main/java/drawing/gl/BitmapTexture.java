/*
 * Uploads an Android Bitmap into a new OpenGL ES 2.0 texture and deletes that texture once nothing
 * holds it. The constructor must run on a thread with a current GL context. It generates a texture
 * name, records the bitmap size, binds the name to GL_TEXTURE_2D with nearest filtering and edge
 * clamping, then copies the pixels as RGBA. Holders raise refCount, and dispose deletes the
 * texture only when that count is zero and the texture has not already been released.
 */
package drawing.gl;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.paint.BitmapSource;
import core.DisposableBase;

public final class BitmapTexture extends DisposableBase implements BitmapSource {

	// Disposable implementation

	public volatile boolean released = false;
	public final AtomicInteger refCount = new AtomicInteger(0);

	@Override
	public void dispose() {
		if (released) {
			return;
		}

		// A positive count means a TextureBrush still uses the texture, so this call leaves it
		// alive; the last holder's own dispose call retries the delete.
		if (refCount.get() > 0) {
			return;
		}

		try {
			int[] textures = new int[1];

			textures[0] = textureId;
			glDeleteTextures(1, textures, 0);
		}
		finally {
			// Set in finally so that a failing delete still marks the object released, and later
			// calls return early instead of deleting twice.
			released = true;
		}
	}

	// Dimensions implementation

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	// internals

	public final int textureId;

	public final int width;
	public final int height;

	public BitmapTexture(Bitmap bitmap) {
		int[] createTexture = new int[1];

		glGenTextures(1, createTexture, 0);

		// Zero is never a valid texture name, so it signals that glGenTextures produced nothing.
		if (createTexture[0] == 0) {
			throw new RuntimeException("Error loading texture.");
		}

		textureId = createTexture[0];

		width = bitmap.getWidth();
		height = bitmap.getHeight();

		glBindTexture(GL_TEXTURE_2D, textureId);

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GL_TEXTURE_2D, 0, GL_RGBA, bitmap, 0);
	}

}
