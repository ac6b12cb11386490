package app.paint;

/**
 * Marker for paint handles. Adds nothing beyond colour and disposal.
 */
public interface PaintHandle extends Translucent {
}
