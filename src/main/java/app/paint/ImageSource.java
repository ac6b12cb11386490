package app.paint;

/**
 * Internal type used to mark the image source.
 */
public interface ImageSource extends Dimensions {
}
