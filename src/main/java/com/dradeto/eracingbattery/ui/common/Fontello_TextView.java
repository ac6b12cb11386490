package com.dradeto.eracingbattery.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the Fontello icon font: the Symbol_* strings are glyphs of this font.
 */
public class Fontello_TextView extends AppCompatTextView {
    public static final String FONT_PATH = "fonts/fontello.ttf";
    public static Typeface typeface;

    public Fontello_TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) typeface = Roboto_TextView.loadTypeface(context, FONT_PATH);
        setTypeface(typeface);
    }
}
