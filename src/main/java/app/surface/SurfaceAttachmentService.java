package app.surface;

import android.view.MotionEvent;

import app.chart.surface.ChartSurface;
import app.touch.TouchDispatcher;
import chart.gesture.ModifierApi;
import touch.TouchEvent;

import java.util.ArrayList;

/**
 * Surface service that gives the attached modifiers the surface's touches: every interactive
 * modifier sees onPreviewTouch, then onTouch; a disabled one only while no modifier handled it.
 */
public final class SurfaceAttachmentService implements TouchDispatcher.Listener {
    public final ArrayList<ModifierApi> modifiers = new ArrayList<>();
    public ChartSurface surface;
    public boolean gestureActive;

    public void attach(ChartSurface surface, ModifierApi modifier) {
        synchronized (modifiers) {
            if (this.surface == null) {
                this.surface = surface;
                surface.addSurfaceListener(this);
            }
            if (!modifiers.contains(modifier)) {
                modifiers.add(modifier);
            }
        }
    }

    public void detach(ModifierApi modifier) {
        synchronized (modifiers) {
            modifiers.remove(modifier);
            if (modifiers.isEmpty() && surface != null) {
                surface.removeSurfaceListener(this);
                surface = null;
            }
        }
    }

    @Override
    public boolean onGenericMotion(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        ArrayList<ModifierApi> targets;
        synchronized (modifiers) {
            targets = new ArrayList<>(modifiers);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            gestureActive = true;
        }
        TouchEvent touchEvent = new TouchEvent(event);
        touchEvent.active = gestureActive;
        for (int i = 0, n = targets.size(); i < n; i++) {
            ModifierApi modifier = targets.get(i);
            if (modifier.isInteractive() && (modifier.isEnabled() || !touchEvent.handled)) {
                modifier.onPreviewTouch(touchEvent);
            }
        }
        // The main pass starts unhandled: a mark made in the preview pass reaches only the later
        // previews, so the modifiers take the event in their order (pinch before the rollover).
        touchEvent.handled = false;
        for (int i = 0, n = targets.size(); i < n; i++) {
            ModifierApi modifier = targets.get(i);
            if (modifier.isInteractive() && (modifier.isEnabled() || !touchEvent.handled)) {
                modifier.onTouch(touchEvent);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            gestureActive = false;
        }
        // The surface keeps receiving the gesture while any modifier takes part in it.
        return touchEvent.handled || !targets.isEmpty();
    }
}
