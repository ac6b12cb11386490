package app.render2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.paint.AxisLineStyle;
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
            canvas.drawPolygon(new float[]{0, 70, 100, 70}, 0, 4,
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
        view.setRenderer((canvas, context) -> canvas.drawPoints(new float[]{10, 20, 80, 20, 80, 90}, 0, 6,
                context.getDefaultShader(new AxisLineStyle(Color.GREEN, false, 3))));
        Bitmap bitmap = drawView(view);
        assertEquals(Color.GREEN, bitmap.getPixel(40, 20));
        assertEquals(Color.GREEN, bitmap.getPixel(80, 60));
    }
}
