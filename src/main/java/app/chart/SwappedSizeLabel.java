/*
 * Text renderer that swaps width and height after building its layout. This matches text drawn
 * turned a quarter circle, as the rotated label subclasses do.
 */
package app.chart;

import app.paint.TextStyle;

public abstract class SwappedSizeLabel extends StaticTextRenderer {

    @Override
    public final void buildLayout(CharSequence data, TextStyle style) {
        super.buildLayout(data, style);
        final int tempWidth = height;
        height = width;
        width = tempWidth;
    }

}
