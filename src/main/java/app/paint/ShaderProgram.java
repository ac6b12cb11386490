/*
 * A PaintStyle whose applyTo builds a BitmapShader that clamps on both axes. equals is true for
 * the same instance and false for null or another class. isVisible returns true no matter what
 * state the style is in.
 */
package app.paint;

import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public final class ShaderProgram extends PaintStyle {
    @Override
    public int getColor() {
        throw null;
    }

    @Override
    public void applyTo(Paint target, int originX, int originY, int width, int height) {
        new BitmapShader(null, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
