package android.support.v4.media;

/**
 * Base class that R8 merged several unrelated classes into: the drawing styles (PaintStyle,
 * StrokeStyle, TextStyle) and TriggerRegistrar. Only the styles use isVisible; each of them
 * overrides it.
 */
public class a {

    /**
     * Whether a style draws anything at all. TriggerRegistrar has no such notion.
     */
    public boolean isVisible() {
        throw new UnsupportedOperationException(getClass().getName() + " has no visibility");
    }
}
