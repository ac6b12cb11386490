package app.render2;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.paint.AxisLineStyle;
import app.paint.Brush;
import app.paint.FillMode;
import app.paint.GradientBrush;
import app.paint.GradientStroke;
import app.paint.Image;
import app.paint.PaintFactory;
import app.paint.PathPen;
import app.paint.Painter;
import app.paint.Raster;
import app.paint.ShaderProgram;
import app.paint.SolidColor;
import app.paint.SolidPen;
import app.paint.StrokePainter;
import app.paint.StrokeStyle;
import app.paint.TextureBrush;

/**
 * Factory for Canvas-based brush painters, stroke painters and bitmap images.
 */
public final class RenderFactory extends PaintFactory {

    /**
     * Maps each supported brush type to its painter. TextureBrush and ShaderProgram share
     * BrushKindPainter and are told apart by kind 0 or 1. Any other brush, including null, fails
     * every instanceof test and reaches the IllegalArgumentException.
     */
    @Override
    public Painter createPaint(Brush brush, FillMode fillMode) {
        if (brush instanceof SolidColor) {
            SolidColor color = (SolidColor) brush;
            return new ColorPainter(color, fillMode);
        } else if (brush instanceof GradientBrush) {
            GradientBrush gradient = (GradientBrush) brush;
            return new RectPainter(gradient, fillMode);
        } else if (brush instanceof TextureBrush) {
            TextureBrush texture = (TextureBrush) brush;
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
    public StrokePainter createShader(StrokeStyle pen, float opacity) {
        if (pen instanceof AxisLineStyle) {
            AxisLineStyle axisLineStyle = (AxisLineStyle) pen;
            return new NoOpPenPainter(axisLineStyle, opacity);
        } else if (pen instanceof PathPen) {
            PathPen axisLineStyle = (PathPen) pen;
            return new PathPenPainter(axisLineStyle, opacity);
        } else if (pen instanceof GradientStroke) {
            GradientStroke gradientPen = (GradientStroke) pen;
            return new GradientPenPainter(gradientPen, opacity);
        } else if (pen instanceof SolidPen) {
            SolidPen solidPen = (SolidPen) pen;
            return new SolidPenPainter(solidPen, opacity);
        }

        throw new UnsupportedOperationException("Unsupported pen style");
    }


    @Override
    public Raster createImage(Bitmap fromBitmap, RectF bounds) {
        return new BitmapImage(fromBitmap, bounds);
    }

    /**
     * The two ints pass straight through as width and height of an empty ARGB_8888 bitmap.
     */
    @Override
    public Image createTarget(int text, int text1) {
        return new BitmapImage(text, text1);
    }
}
