package app.paint;

import core.DisposableBase;

/**
 * Base functionality for canvas objects.
 */
public abstract class CanvasBase extends DisposableBase implements PaintCanvas {

    @Override
    public final void drawImage(Dimensions image) {
        // Subclasses implement only drawImageAtOrigin, and drawImage always routes there.
        drawImageAtOrigin(image);
    }

    @Override
    public final void drawImageRectScaled(ImageSource image, float l, float t, float r, float b) {
        // Scaled drawing is the same as drawImageRectAt for every subclass.
        drawImageRectAt(image, l, t, r, b);
    }

}
