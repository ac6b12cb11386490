/*
 * Receives a render context together with a RenderLogger when invoked.
 */
package chart.render;

import app.paint.RenderContext;

public interface RenderCallback {
    void onRender(RenderContext context, RenderLogger logger);
}
