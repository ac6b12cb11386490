package android.support.v4.media;

/**
 * Base class of the drawing styles (PaintStyle, StrokeStyle, TextStyle) and of TriggerRegistrar.
 * Only the styles use isVisible; each of them overrides it.
 */
public class StyleBase {

    /**
     * Whether a style draws anything at all. TriggerRegistrar has no such notion.
     */
    public boolean isVisible() {
        throw new UnsupportedOperationException(getClass().getName() + " has no visibility");
    }
}
