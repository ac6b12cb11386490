package com.dradeto.eracingbattery.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the Roboto typeface from the app's assets. The typeface is loaded once and
 * shared by every instance; without the font file the default typeface is kept.
 */
public class Roboto_TextView extends AppCompatTextView {
    public static final String FONT_PATH = "fonts/Roboto-Regular.ttf";
    public static Typeface typeface;

    public Roboto_TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) typeface = loadTypeface(context, FONT_PATH);
        setTypeface(typeface);
    }

    public static Typeface loadTypeface(final Context context, final String path) {
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (final RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
