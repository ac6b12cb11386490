/*
 * Render target that gives producers a Surface whose frames land in an external OES texture. The
 * constructor needs a current GL context. It generates a texture name, binds it as
 * GL_TEXTURE_EXTERNAL_OES with nearest filtering and edge clamping, wraps it in a SurfaceTexture
 * sized width by height, and wraps that in a Surface. dispose runs once, when refCount is zero,
 * and releases the Surface, the SurfaceTexture and then the texture name.
 */
package drawing.gl;

import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

import app.paint.ImageSource;
import core.DisposableBase;

public final class SurfaceTextureHolder extends DisposableBase implements ImageSource {

	// Disposable

	public volatile boolean released = false;
	public final AtomicInteger refCount = new AtomicInteger(0);

	@Override
	public void dispose() {
		if (released) {
			return;
		}

		if (refCount.get() > 0) {
			return;
		}

		try {
			// The Surface is released first because it was built on the SurfaceTexture, and the
			// texture name last because the SurfaceTexture is attached to it.
			surface.release();
			surfaceTexture.release();

			int[] textureId = { this.textureId };
			glDeleteTextures(1, textureId, 0);
		}
		finally {
			// Set in finally so a release that throws still makes later calls return early rather
			// than release twice.
			released = true;
		}
	}

	// Dimensions

	public final int width, height;

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	// internals

	public final Surface surface;
	public final SurfaceTexture surfaceTexture;

	public final int textureId;

	public SurfaceTextureHolder(int width, int height) {
		int[] createTexture = new int[1];

		glGenTextures(1, createTexture, 0);

		if (createTexture[0] == 0) {
			throw new RuntimeException("Error loading texture.");
		}

		textureId = createTexture[0];

		this.width = width;
		this.height = height;

		glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

		glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
		glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

		surfaceTexture = new SurfaceTexture(textureId);
		// Sets the size of buffers producers get when they do not choose one, so frames match this
		// holder's width and height.
		surfaceTexture.setDefaultBufferSize(width, height);

		surface = new Surface(surfaceTexture);
	}

}
