/*
 * A fill style that paints a linear gradient whose endpoints are fractions of the area being
 * filled. The only constructor fixes a diagonal from (0,0) to (1,1) with two colors at stops 0 and
 * 1. applyTo scales those fractions by the area's size, clamps outside the endpoints, and shifts
 * the shader to the area's origin. Equality and hash cover the endpoints, colors and stops, so
 * PaintCache can share handles between equal styles.
 */
package app.paint;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

/**
 * Implements linear gradient mapping.
 */
public final class GradientStyle extends PaintStyle {

    public final int[] colors;
    public final float[] stops;
    public final Matrix matrix = new Matrix();
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;

    public GradientStyle() {
        super();
        this.startX = 0;
        this.startY = 0;
        this.endX = 1;
        this.endY = 1;
        this.colors = new int[]{0xFFFF9A2E, 0xFFD27F26};
        this.stops = new float[]{0,1};
    }

    @Override
    public int getColor() {
        return colors[0];
    }

    @Override
    public void applyTo(Paint target, int originX, int originY, int width, int height) {
        // Example: width 200, height 100 and origin (10,5) give a local line from (0,0) to
        // (200,100); the translate then places it from (10,5) to (210,105).
        float cx0 = width*startX;
        float cy0 = height*startY;
        float cx1 = width*endX;
        float cy1 = height*endY;
        LinearGradient shader = new LinearGradient(cx0, cy0, cx1, cy1, colors, stops, Shader.TileMode.CLAMP);
        Matrix matrix = this.matrix;
        // setTranslate replaces whatever the reused matrix held before, so offsets from earlier
        // calls never build up.
        matrix.setTranslate(originX, originY);
        shader.setLocalMatrix(matrix);
        target.setShader(shader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GradientStyle that = (GradientStyle) o;
        return Float.compare(that.startX, startX) == 0 &&
                Float.compare(that.endX, endX) == 0 &&
                Float.compare(that.startY, startY) == 0 &&
                Float.compare(that.endY, endY) == 0 &&
                Arrays.equals(colors, that.colors) &&
                Arrays.equals(stops, that.stops);
    }

    @Override
    public int hashCode() {
        // Both 0 and -0 hash to 0 here, while equals tells them apart. Unequal objects may share a
        // hash, but equal ones still match.
        int result = (startX != +0.0f ? Float.floatToIntBits(startX) : 0);
        result = 31 * result + (endX != +0.0f ? Float.floatToIntBits(endX) : 0);
        result = 31 * result + (startY != +0.0f ? Float.floatToIntBits(startY) : 0);
        result = 31 * result + (endY != +0.0f ? Float.floatToIntBits(endY) : 0);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(stops);
        return result;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
