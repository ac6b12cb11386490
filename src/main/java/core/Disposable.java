package core;

/**
 * An object that holds resources (bitmaps, textures, buffers) which dispose frees.
 */
public interface Disposable {
    void dispose();
}
