/*
 * Adds nothing to Dimensions; RenderContext's createImage and toImage return it.
 */
package app.paint;

public interface BitmapSource extends Dimensions {
}
