/*
 * The chart library's OpenGL render thread, started by
 * drawing.gl.TextureViewRenderer. It owns the EGL context and window surface of one
 * TextureView and draws a frame with the view's GlRenderer for each draw message.
 */
package com.scichart.drawing.opengl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import drawing.gl.EglCore;
import drawing.gl.GlRenderer;
import drawing.gl.RendererImpl;
import drawing.gl.TextureViewRenderer;
import egl.EglContextFactory;

/**
 * Messages are handled one at a time on this thread's looper, so drawFrame and releaseSurface
 * never overlap and all EGL calls happen on this thread.
 */
public final class GlRenderThread extends Thread implements Handler.Callback {

    /** The view-side listener that started this thread. */
    public final TextureViewRenderer owner;
    /**
     * The window surface is created over this texture the first time a frame is drawn.
     */
    public final SurfaceTexture surfaceTexture;

    /** Set once the thread's looper runs; message 0 = draw (arg1 width, arg2 height), 1 = surface gone. */
    public volatile Handler handler;

    /**
     * Holds the display, config and context that createSurface fills in; releaseSurface destroys
     * it.
     */
    public final EglCore egl = new EglCore(new RendererImpl(), new EglContextFactory() {
    }, null);
    public EGLSurface eglSurface;
    /**
     * Starting at -1 means the first drawFrame always sees a new size, so onSurfaceChanged runs
     * once before the first onDrawFrame, for example with 1080 x 720.
     */
    public int width = -1;
    public int height = -1;

    public GlRenderThread(TextureViewRenderer owner, SurfaceTexture surfaceTexture) {
        super("GL render thread");
        this.owner = owner;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Until this line runs, handler is null and senders have nowhere to post; the field is
        // volatile so other threads see the new value.
        handler = new Handler(Looper.myLooper(), this);
        Looper.loop();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                drawFrame(msg.arg1, msg.arg2);
                return true;
            case 1:
                // Clearing handler first stops further posts; quitting the looper then ends run
                // and the thread.
                handler = null;
                releaseSurface();
                Looper.myLooper().quit();
                return true;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // codes.
                return false;
        }
    }

    public void drawFrame(int width, int height) {
        GlRenderer renderer = owner.renderer;
        // The EGL setup is deferred to the first draw so the context is created and made current
        // on this thread.
        if (eglSurface == null) {
            createSurface();
            renderer.onSurfaceCreated(null, null);
        }
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            renderer.onSurfaceChanged(null, width, height);
        }
        renderer.onDrawFrame(null);
        // The frame becomes visible only after the buffers are swapped.
        EGL14.eglSwapBuffers(egl.display, eglSurface);
    }

    public void createSurface() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major version is written to version[0] and the minor version to version[1].
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL");
        }
        egl.display = display;

        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // At most one config is requested; the call fails if it returns false or nothing matches.
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("No EGL config for " + egl.api);
        }
        egl.config = configs[0];

        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // No shared context is used, and client version 2 matches the ES2 bit requested in the
        // config.
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        egl.context = context;

        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        // The renderer's GL calls work only once this context is current on the thread.
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
    }

    public void releaseSurface() {
        if (eglSurface != null) {
            // The surface is unbound before it is destroyed; egl is destroyed even when no surface
            // was ever made.
            EGL14.eglMakeCurrent(egl.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(egl.display, eglSurface);
            eglSurface = null;
        }
        egl.destroy();
    }
}
