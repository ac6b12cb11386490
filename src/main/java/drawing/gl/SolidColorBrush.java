/*
 * Paint handle for one color that holds no GPU resource, so dispose does nothing. The color is
 * stored once as argb via AppUtils.scaleAlpha with factor 1. Equality and hashCode use only that
 * value, so two brushes for the same color compare equal.
 */
package drawing.gl;

import app.paint.PaintHandle;
import core.DisposableBase;
import app.paint.SolidColor;
import app.ui.util.AppUtils;

public final class SolidColorBrush extends DisposableBase implements PaintHandle {

	// Disposable

	@Override
	public void dispose() {
	}

	// Object implementation

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		SolidColorBrush that = (SolidColorBrush)o;

		return argb == that.argb;
	}

	@Override
	public int hashCode() {
		return argb;
	}

	// Translucent implementation

	@Override
	public int getColor() {
		return argb;
	}

	// internals

	public final int argb;

	public SolidColorBrush(SolidColor solidColor) {
		this.argb = AppUtils.scaleAlpha(solidColor.color, 1);
	}

}
