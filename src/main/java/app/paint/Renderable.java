package app.paint;

/**
 * <p>
 * Interface for objects which output rendering calls.
 * </p>
 */
public interface Renderable {
    /**
     * Issues draw calls on canvas using resources from context.
     */
    void drawWith(PaintCanvas canvas, RenderContext context);
}
