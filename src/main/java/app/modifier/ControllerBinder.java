package app.modifier;

import chart.gesture.ModifierApi;

/**
 * Binds a controller to its modifier (see BaseController.attach).
 */
public final class ControllerBinder {
    private ControllerBinder() {
    }

    public static void bind(BaseController<?> controller, ModifierApi modifier, boolean active) {
        BaseController.attach(controller, modifier, active);
    }
}
