package app.chart;

import app.paint.PictureCanvas;
import app.paint.ShaderProvider;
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
    void render(PictureCanvas canvas, ShaderProvider shaders, RenderBufferSet buffers);

}
