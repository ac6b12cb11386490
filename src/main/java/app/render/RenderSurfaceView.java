package app.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.paint.RenderHost;
import app.paint.Renderer;

/**
 * Render surface that draws through android.graphics.Canvas: each onDraw hands the view's
 * Canvas to a CanvasRenderer and asks the installed Renderer for one frame, with a RenderFactory
 * for paints and images.
 */
public class RenderSurfaceView extends View implements RenderHost {
    public final CanvasRenderer canvasRenderer = new CanvasRenderer();
    public final RenderFactory renderFactory = new RenderFactory();
    public volatile Renderer renderer;

    public RenderSurfaceView(Context context) {
        this(context, null);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A Canvas surface is transparent: the chart view's own background shows through it, and
     * annotations can be drawn below the chart, so no background cache is needed.
     */
    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public void setRenderer(Renderer value) {
        this.renderer = value;
        refresh();
    }

    /**
     * Asks for a new frame; safe from any thread.
     */
    @Override
    public void refresh() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Renderer renderer = this.renderer;
        if (renderer == null) {
            return;
        }
        CanvasRenderer target = this.canvasRenderer;
        target.canvas = canvas;
        target.viewWidth = getWidth();
        target.viewHeight = getHeight();
        // The canvas belongs to this draw pass only, so the renderer lets go of it afterwards.
        try {
            renderer.drawWith(target, renderFactory);
        } finally {
            target.reset();
        }
    }

    /**
     * Cached paints and images (label bitmaps, background) are freed with the window; the next
     * frame creates them again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderFactory.dispose();
    }
}
