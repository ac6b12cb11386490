/*
 * Color brush for axis line styles that stores the style's color passed through
 * AppUtils.scaleAlpha with the given opacity. Equality and hashing combine that stored color with
 * the base class's fields.
 */
package drawing.gl;

import app.paint.AxisLineStyle;
import app.ui.util.AppUtils;

public final class OpacityBrush extends ColorBrushBase {

	// Object

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		if (!super.equals(o)) {
			return false;
		}

		OpacityBrush that = (OpacityBrush) o;

		return color == that.color;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();

		// Mixes color into the base hash with the usual 31 multiplier, so brushes that equals
		// treats as equal get equal hashes.
		result = 31 * result + color;

		return result;
	}

	// Translucent

	@Override
	public int getColor() {
		return color;
	}

	// internals

	public final int color;

	public OpacityBrush(AxisLineStyle axisLine, float opacity) {
		super(axisLine);

		this.color = AppUtils.scaleAlpha(axisLine.color, opacity);
	}

}
