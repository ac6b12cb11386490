package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.paint.AxisLineStyle;
import app.paint.DelegatingCanvas;
import app.paint.GradientStyle;
import app.paint.Shading;
import app.paint.SolidColor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CanvasRendererTest {

    private static Bitmap drawView(RenderSurfaceView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The render surface hands its Canvas to the renderer: a filled rectangle and a line land in the pixels. */
    @Test
    public void surfaceDrawsRectangleAndLine() {
        RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
        view.setRenderer((canvas, context) -> {
            canvas.drawRectWithBrush(10, 10, 40, 40, context.getPaint(new SolidColor(Color.BLUE)));
            canvas.drawLines(new float[]{0, 70, 100, 70}, 0, 4,
                    context.getDefaultShader(new AxisLineStyle(Color.RED, false, 3)));
        });
        Bitmap bitmap = drawView(view);
        assertEquals(Color.BLUE, bitmap.getPixel(25, 25));
        assertEquals(Color.RED, bitmap.getPixel(50, 70));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
        // the canvas is only lent for the frame
        assertEquals(null, view.canvasRenderer.canvas);
    }

    /** A line strip with an odd number of segments (3 points) draws both segments and stays inside its array. */
    @Test
    public void oddLineStripDrawsEverySegment() {
        RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
        view.setRenderer((canvas, context) -> canvas.drawPolyline(new float[]{10, 20, 80, 20, 80, 90}, 0, 6,
                context.getDefaultShader(new AxisLineStyle(Color.GREEN, false, 3))));
        Bitmap bitmap = drawView(view);
        assertEquals(Color.GREEN, bitmap.getPixel(40, 20));
        assertEquals(Color.GREEN, bitmap.getPixel(80, 60));
    }

    /** save and restore, and a bounded session's begin and end, confine a translation to the drawing between them; a flush leaves the canvas as it is. */
    @Test
    public void saveRestoreAndFlushKeepTheCanvasAsItWas() {
        RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
        view.setRenderer((canvas, context) -> {
            canvas.save();
            canvas.translate(50, 0);
            canvas.drawRectWithBrush(0, 0, 10, 10, context.getPaint(new SolidColor(Color.BLUE)));
            canvas.restore();
            canvas.flush();
            DelegatingCanvas bounds = new DelegatingCanvas();
            bounds.begin(canvas, new Rect(60, 60, 100, 100), false);
            bounds.drawRectWithBrush(0, 0, 10, 10, context.getPaint(new SolidColor(Color.GREEN)));
            bounds.end();
            canvas.drawRectWithBrush(0, 20, 10, 30, context.getPaint(new SolidColor(Color.RED)));
        });
        Bitmap bitmap = drawView(view);
        assertEquals(Color.BLUE, bitmap.getPixel(55, 5));
        assertEquals(Color.GREEN, bitmap.getPixel(65, 65));
        assertEquals(Color.RED, bitmap.getPixel(5, 25));
    }

    /** A picture recorded into a pooled image replaces what the image held. */
    @Test
    public void aRecordedPictureReplacesTheImagesPixels() {
        BitmapImage image = new BitmapImage(10, 10);
        CanvasRenderer renderer = new CanvasRenderer();
        renderer.recordPicture(image, c -> c.drawColor(Color.RED));
        renderer.recordPicture(image, c -> c.clipRect(0, 0, 5, 10));
        assertEquals(Color.TRANSPARENT, image.bitmap.getPixel(7, 5));
    }

    /** Unequal styles whose cache keys collide get their own paints and shaders. */
    @Test
    public void stylesWithCollidingKeysGetTheirOwnPaintsAndShaders() {
        RenderFactory factory = new RenderFactory();
        GradientStyle gradient = new GradientStyle();
        assertTrue(factory.getPaint(gradient) instanceof RectPainter);
        assertTrue(factory.getPaint(new SolidColor(gradient.hashCode())) instanceof ColorPainter);
        // b's hash is a's plus 1, so a with opacity w and b with w's bits less 31 give the same key
        AxisLineStyle a = new AxisLineStyle(Color.RED, false, 3);
        AxisLineStyle b = new AxisLineStyle(Color.RED + 1, false, 3);
        Shading shader = factory.getShaderFor(a, 2f);
        assertNotSame(shader, factory.getShaderFor(b, Float.intBitsToFloat(Float.floatToIntBits(2f) - 31)));
        assertSame(shader, factory.getShaderFor(a, 2f));
    }
}
