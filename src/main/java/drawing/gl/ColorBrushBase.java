package drawing.gl;

import java.util.Objects;

import app.paint.Shading;
import app.paint.StrokeStyle;
import core.DisposableBase;

/**
 * GL pen drawn in one colour. The colour comes from the subclass; the stroke width comes from
 * the pen style. It holds no GL resources, so dispose does nothing.
 */
public abstract class ColorBrushBase extends DisposableBase implements Shading {

	public final StrokeStyle style;

	public ColorBrushBase(StrokeStyle style) {
		this.style = style;
	}

	@Override
	public float getStrokeWidth() {
		return style.strokeWidth;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		return Objects.equals(style, ((ColorBrushBase) o).style);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(style);
	}

	@Override
	public void dispose() {
	}

}
