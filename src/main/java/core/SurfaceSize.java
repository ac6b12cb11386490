package core;

/**
 * The size of a chart surface.
 */
public interface SurfaceSize {
    int getWidth();

    int getHeight();
}
