/*
 * ColorBrushBase subclass built with a null style. Its constructor, equals after the base checks,
 * hashCode, dispose and getColor each end by throwing NullPointerException.
 */
package drawing.gl;

public final class PlaceholderBrush extends ColorBrushBase {

	public PlaceholderBrush() {
		super(null);
		throw new NullPointerException();
	}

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

		throw new NullPointerException();
	}

	@Override
	public int hashCode() {
		super.hashCode();
		throw new NullPointerException();
	}

	// Disposable

	@Override
	public void dispose() {
		throw new NullPointerException();
	}

	// Translucent

	@Override
	public int getColor() {
		throw new NullPointerException();
	}

}
