/*
 * A Renderable that RenderHost accepts through setRenderer; it adds no methods.
 */
package app.paint;

public interface Renderer extends Renderable {
}
