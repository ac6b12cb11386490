/*
 * Builds the Canvas-side objects that CanvasRenderer casts back: BrushPainter subclasses for
 * fills, PenStrokeBase subclasses for strokes, and BitmapImage for images and offscreen targets.
 * Styles are matched by instanceof in a fixed order, so the first matching test wins if one listed
 * style type extends another.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.paint.AxisLineStyle;
import app.paint.PaintStyle;
import app.paint.RenderScope;
import app.paint.GradientStyle;
import app.paint.DottedStroke;
import app.paint.ImageSource;
import app.paint.PaintCache;
import app.paint.PatternStroke;
import app.paint.PaintHandle;
import app.paint.BitmapSource;
import app.paint.ShaderProgram;
import app.paint.SolidColor;
import app.paint.TextureStroke;
import app.paint.Shading;
import app.paint.StrokeStyle;
import app.paint.RadialGradientStyle;

/**
 * Factory for Canvas-based brush painters, stroke painters and bitmap images.
 */
public final class RenderFactory extends PaintCache {

    /**
     * Maps each supported brush type to its painter. RadialGradientStyle and ShaderProgram share
     * BrushKindPainter and are told apart by kind 0 or 1. Any other brush, including null, fails
     * every instanceof test and reaches the IllegalArgumentException.
     */
    @Override
    public PaintHandle createPaint(PaintStyle brush, RenderScope fillMode) {
        if (brush instanceof SolidColor) {
            return new ColorPainter((SolidColor) brush, fillMode);
        } else if (brush instanceof GradientStyle) {
            return new RectPainter((GradientStyle) brush, fillMode);
        } else if (brush instanceof RadialGradientStyle) {
            return new BrushKindPainter((RadialGradientStyle) brush, fillMode, 0);
        } else if (brush instanceof ShaderProgram) {
            return new BrushKindPainter((ShaderProgram) brush, fillMode, 1);
        }

        throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    public Shading createShader(StrokeStyle pen, float opacity) {
        // Null or unknown pens fail every test and throw UnsupportedOperationException, unlike
        // createPaint's IllegalArgumentException; opacity goes unchanged to PenStrokeBase, which
        // turns it into paint alpha.
        if (pen instanceof AxisLineStyle) {
            return new NoOpPenPainter((AxisLineStyle) pen, opacity);
        } else if (pen instanceof PatternStroke) {
            return new PathPenPainter((PatternStroke) pen, opacity);
        } else if (pen instanceof DottedStroke) {
            return new GradientPenPainter((DottedStroke) pen, opacity);
        } else if (pen instanceof TextureStroke) {
            return new SolidPenPainter((TextureStroke) pen, opacity);
        }

        throw new UnsupportedOperationException("Unsupported pen style");
    }


    @Override
    public BitmapSource createImage(Bitmap fromBitmap, RectF bounds) {
        // bounds are fractions of fromBitmap's size, not pixels.
        return new BitmapImage(fromBitmap, bounds);
    }

    @Override
    public ImageSource createTarget(int width, int height) {
        // A blank ARGB_8888 bitmap of the given pixel size, for recordPicture to draw into.
        return new BitmapImage(width, height);
    }
}
