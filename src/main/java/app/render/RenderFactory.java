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
            SolidColor color = (SolidColor) brush;
            return new ColorPainter(color, fillMode);
        } else if (brush instanceof GradientStyle) {
            GradientStyle gradient = (GradientStyle) brush;
            return new RectPainter(gradient, fillMode);
        } else if (brush instanceof RadialGradientStyle) {
            RadialGradientStyle texture = (RadialGradientStyle) brush;
            return new BrushKindPainter(texture, fillMode, 0);
        } else if (brush instanceof ShaderProgram) {
            ShaderProgram shaderProgram = (ShaderProgram) brush;
            return new BrushKindPainter(shaderProgram, fillMode, 1);
        }

        throw new IllegalArgumentException("Unsupported brush style");
    }

    /**
     * The first matching instanceof wins, so order matters if one pen type extends another. An
     * unmatched pen, including null, throws UnsupportedOperationException.
     */
    @Override
    public Shading createShader(StrokeStyle pen, float opacity) {
        if (pen instanceof AxisLineStyle) {
            AxisLineStyle axisLineStyle = (AxisLineStyle) pen;
            return new NoOpPenPainter(axisLineStyle, opacity);
        } else if (pen instanceof PatternStroke) {
            PatternStroke axisLineStyle = (PatternStroke) pen;
            return new PathPenPainter(axisLineStyle, opacity);
        } else if (pen instanceof DottedStroke) {
            DottedStroke gradientPen = (DottedStroke) pen;
            return new GradientPenPainter(gradientPen, opacity);
        } else if (pen instanceof TextureStroke) {
            TextureStroke solidPen = (TextureStroke) pen;
            return new SolidPenPainter(solidPen, opacity);
        }

        throw new UnsupportedOperationException("Unsupported pen style");
    }


    @Override
    public BitmapSource createImage(Bitmap fromBitmap, RectF bounds) {
        return new BitmapImage(fromBitmap, bounds);
    }

    /**
     * The two ints pass straight through as width and height of an empty ARGB_8888 bitmap.
     */
    @Override
    public ImageSource createTarget(int width, int height) {
        return new BitmapImage(width, height);
    }
}
