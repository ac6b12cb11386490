/*
 * A PaintStyle that builds a RadialGradient in applyTo. Every float comparison in equals compares
 * 0 with 0, and both array checks compare null with null. So any two instances of this class are
 * equal. For the same reason, hashCode is always 0, since Arrays.hashCode of null is 0, and 31*0+0
 * stays 0. The style reports itself visible no matter what state it is in.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

public final class RadialGradientStyle extends PaintStyle {

    @Override
    public int getColor() {
        throw null;
    }

    @Override
    public void applyTo(Paint target, int originX, int originY, int width, int height) {
        float cx0 = width * 0.0F;
        new RadialGradient(originX + cx0, height * 0.0F + originY, cx0, (int[]) null, (float[]) null, Shader.TileMode.CLAMP);
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Float.compare(0.0F, 0.0F) == 0 &&
                Float.compare(0.0F, 0.0F) == 0 &&
                Float.compare(0.0F, 0.0F) == 0 &&
                Float.compare(0.0F, 0.0F) == 0 &&
                Arrays.equals((int[]) null, (int[]) null) &&
                Arrays.equals((float[]) null, (float[]) null);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode((int[]) null);
        result = 31 * result + Arrays.hashCode((float[]) null);
        return result;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
