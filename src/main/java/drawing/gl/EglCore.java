/*
 * Holds the EGL display, config and context for an OpenGL ES 2.0 renderer, together with the
 * dispatcher, context factory and storage passed in. destroy releases the context before
 * terminating the display that owns it. It then nulls all three fields, so a second call has no
 * effect. finalize calls destroy as a fallback.
 */
package drawing.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import com.google.android.gms.internal.measurement.SharedHelpers;

import dispatch.RenderDispatcher;
import egl.EglContextFactory;

public final class EglCore {

	public final RenderDispatcher renderer;
	public final EglContextFactory helper;
	public final SharedHelpers storage;
	public final GlesApi api;

	public EGLDisplay display = null;
	public EGLConfig config = null;
	public EGLContext context = null;

	public void destroy() {
		if (context != null) {
			EGL14.eglDestroyContext(display, context);

			context = null;
		}

		if (display != null) {
			EGL14.eglTerminate(display);

			display = null;
		}

		config = null;
	}

	public EglCore(RendererImpl renderer, EglContextFactory helper, SharedHelpers storage) {
		// The API is fixed to OpenGL ES 2.0 whatever arguments are given.
		this.api = GlesApi.OpenGLES20;
		this.renderer = renderer;
		this.helper = helper;
		this.storage = storage;
	}

	@Override
	public void finalize() throws Throwable {
		try {
			if (display != EGL14.EGL_NO_DISPLAY) {
				destroy();
			}
		}
		finally {
			super.finalize();
		}
	}

}
