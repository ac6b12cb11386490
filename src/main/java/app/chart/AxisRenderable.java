package app.chart;

import app.paint.PaintCanvas;
import app.paint.RenderContext;
import chart.render.RenderBufferSet;

/**
 * A single entry point for rendering with the shared shader provider and buffers.
 */
public interface AxisRenderable {

    /**
     * Renders the axis.
     * @param canvas the canvas
     * @param shaders the shader provider
     * @param buffers the render buffers
     */
    void render(PaintCanvas canvas, RenderContext shaders, RenderBufferSet buffers);

}
