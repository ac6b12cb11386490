package app.paint;

/**
 * Translucent shader that also reports a float opacity.
 */
public interface Shading extends Translucent {
    float getOpacity();
}
