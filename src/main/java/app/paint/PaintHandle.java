package app.paint;

/**
 * Marker for paint handles. Adds nothing beyond alpha and disposal.
 */
public interface PaintHandle extends Translucent {
}
