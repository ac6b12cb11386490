/*
 * Bridges a TextureView's surface lifecycle to a GL render thread. When the SurfaceTexture
 * appears, it stores the size, starts a GlRenderThread on it and registers a Choreographer
 * callback. Each frame, doFrame sends the thread's handler a draw message carrying width and
 * height if the owner's surfaceReady flag is set, then clears the flag and reposts itself. Size
 * changes update the size and set the flag again. Destruction removes the callback, sends the
 * thread message 1 and drops it. lock guards renderThread across these callbacks.
 */
package drawing.gl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Choreographer;
import android.view.TextureView;

import com.scichart.drawing.opengl.GlRenderThread;

public final class TextureViewRenderer implements TextureView.SurfaceTextureListener, Choreographer.FrameCallback {

	public final Object lock = new Object();

	public final GlRenderer renderer;
	public GlRenderThread renderThread;

	/**
	 * volatile so a write from one thread is seen by another without taking lock.
	 */
	public volatile boolean surfaceReady;

	public int width;
	public int height;

	public TextureViewRenderer(GlRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		this.width = width;
		this.height = height;

		surfaceReady = true;

		synchronized (lock) {
			// Created and started under lock so doFrame never sees a thread reference that is half
			// set.
			renderThread = new GlRenderThread(this, surface);
			renderThread.start();
		}

		Choreographer.getInstance().postFrameCallback(this);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		this.width = width;
		this.height = height;

		surfaceReady = true;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Choreographer.getInstance().removeFrameCallback(this);

		synchronized (lock) {
			Handler handler = renderThread.handler;

			if (handler != null) {
				// message 1: the surface is gone
				handler.sendMessage(handler.obtainMessage(1));
			}

			renderThread = null;
		}

		// Returning false tells TextureView not to release the SurfaceTexture itself after this
		// callback.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void doFrame(long frameTimeNanos) {
		synchronized (lock) {
			if (renderThread != null) {
				GlRenderThread renderThread = this.renderThread;

				int width = this.width;
				int height = this.height;

				if (renderThread.owner.surfaceReady) {
					Handler handler = renderThread.handler;

					if (handler != null) {
						// message 0: draw a frame at the current size
						handler.sendMessage(handler.obtainMessage(0, width, height));

						// Cleared only after a message was actually sent, so a frame with no
						// handler yet retries on the next vsync.
						renderThread.owner.surfaceReady = false;
					}
				}
			}
		}

		// Reposting keeps the callback running every frame until onSurfaceTextureDestroyed removes
		// it.
		Choreographer.getInstance().postFrameCallback(this);
	}

}
