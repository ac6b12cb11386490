/*
 * Guide controller whose mode picks a crosshair or a single line, and whose path the overlay
 * reuses on each draw.
 */
package app.modifier;

import android.graphics.Path;

public final class GuideLineController extends GuideOverlayController {

	public final int mode;
	public final Path path = new Path();

	public GuideLineController(int mode, Class modifierType) {
		super(modifierType);
		this.mode = mode;
	}

}
