/*
 * Holds a text appearance that never changes after construction: typeface, size, color and
 * anti-aliasing. Two styles are equal when all four fields match, and the hash is built from the
 * same four fields. The style is visible only when the color's alpha byte is nonzero.
 */
package app.paint;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Objects;

public final class TextStyle extends android.support.v4.media.StyleBase {

    static {
        new TextStyle(Color.BLACK, 16);
    }

    public final Typeface typeface;
    public final float textSize;
    public final int color;
    public final boolean antiAlias;

    /**
     * Uses Typeface.DEFAULT with anti-aliasing on.
     */
    public TextStyle(int color, float textSize) {
        this(Typeface.DEFAULT, textSize, color, true);
    }

    public TextStyle(Typeface typeface, float textSize, int color, boolean antiAlias) {
        super();
        this.typeface = typeface;
        this.textSize = textSize;
        this.color = color;
        this.antiAlias = antiAlias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextStyle that = (TextStyle) o;
        return Float.compare(that.textSize, textSize) == 0 &&
                color == that.color &&
                antiAlias == that.antiAlias &&
                typeface.equals(that.typeface);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each field, and textSize hashes through its float bits, so 0 and -0
        // hash differently, just as Float.compare in equals separates them.
        return Objects.hash(typeface, textSize, color, antiAlias);
    }

    @Override
    public boolean isVisible() {
        // Example: Color.BLACK (0xFF000000) has alpha 255 and is visible; 0x00000000 has alpha 0
        // and is not.
        int alpha = (color >> 24) & 0xff;
        return alpha > 0;
    }
}
