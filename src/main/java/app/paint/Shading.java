package app.paint;

/**
 * Translucent shader that also reports a stroke width.
 */
public interface Shading extends Translucent {
    float getStrokeWidth();
}
