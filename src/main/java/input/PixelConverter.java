package input;

/**
 * Surface service that turns density-independent sizes into pixels.
 */
public interface PixelConverter {
    float toPixels(float dp);
}
