package app.util;

import app.chart.Axis;
import app.chart.surface.ChartEventSource;
import app.chart.surface.EventHandler;
import app.chart.surface.ResizeListener;
import app.core.ServiceHolder;
import app.observable.ChangeArgs;
import chart.selection.SelectionEvent;
import chart.services.ServiceAware;
import chart.services.ServiceLocator;
import chart.services.ServiceProvider;

/**
 * Helpers the chart parts share: handing a tool its owner's services, and argument checks.
 */
public final class AppSettings {
    private AppSettings() {
    }

    /**
     * Gives the tool the owner's services when the owner is attached; null tools are skipped.
     */
    public static void attach(Object owner, Object tool) {
        if (tool == null || !isOwnerAttached(owner)) {
            return;
        }
        ServiceLocator services = ((ServiceProvider) owner).getServices();
        if (tool instanceof ServiceHolder) {
            ((ServiceHolder) tool).attach(services);
        } else if (tool instanceof ServiceAware) {
            ((ServiceAware) tool).attachServices(services);
        }
    }

    /**
     * Takes the services back from an attached tool; null tools are skipped.
     */
    public static void detach(Object owner, Object tool) {
        if (tool instanceof ServiceHolder) {
            ServiceHolder holder = (ServiceHolder) tool;
            if (holder.isAttached()) {
                holder.detach();
            }
        } else if (tool instanceof ServiceAware) {
            ServiceAware aware = (ServiceAware) tool;
            if (aware.isAttached()) {
                aware.detachServices();
            }
        }
    }

    public static void bind(Object owner, Object tool) {
        attach(owner, tool);
    }

    public static void unbind(Object owner, Object tool) {
        detach(owner, tool);
    }

    public static void attachComponent(Object owner, Object tool) {
        attach(owner, tool);
    }

    public static void detachComponent(Object owner, Object tool) {
        detach(owner, tool);
    }

    private static boolean isOwnerAttached(Object owner) {
        if (!(owner instanceof ServiceProvider)) {
            return false;
        }
        if (owner instanceof ServiceHolder) {
            return ((ServiceHolder) owner).isAttached();
        }
        if (owner instanceof ServiceAware) {
            return ((ServiceAware) owner).isAttached();
        }
        return ((ServiceProvider) owner).getServices() != null;
    }

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
        return value;
    }

    /**
     * Returns the value when it is null or of the type; else throws with the message formatted
     * with the type's simple name.
     */
    public static Object checkType(Class<?> type, Object value, String format) {
        if (value != null && !type.isInstance(value)) {
            throw new IllegalArgumentException(String.format(format, type.getSimpleName()));
        }
        return value;
    }

    public static <T> T checkedCast(Class<T> type, Object value, String format) {
        return type.cast(checkType(type, value, format));
    }

    public static <T> T castOrThrow(Class<T> type, Object value, String format) {
        return checkedCast(type, value, format);
    }

    public static <T> T castOrNull(Class<T> type, Object value) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // ---- fan-out to the modifiers of a group ---------------------------------------------------

    /**
     * The X axes collection changed.
     */
    public static void addStartListener(Iterable<? extends ChartEventSource> modifiers, ChangeArgs<Axis> args) {
        for (ChartEventSource modifier : modifiers) {
            modifier.addStartListener(args);
        }
    }

    /**
     * The Y axes collection changed.
     */
    public static void addStopListener(Iterable<? extends ChartEventSource> modifiers, ChangeArgs<Axis> args) {
        for (ChartEventSource modifier : modifiers) {
            modifier.addStopListener(args);
        }
    }

    /**
     * The series collection changed.
     */
    public static void addResizeCallback(Iterable<? extends ResizeListener> modifiers, ChangeArgs args) {
        for (ResizeListener modifier : modifiers) {
            modifier.addResizeCallback(args);
        }
    }

    /**
     * The modifiers collection changed.
     */
    public static void addLayoutCallback(Iterable<? extends ResizeListener> modifiers, ChangeArgs args) {
        for (ResizeListener modifier : modifiers) {
            modifier.addLayoutCallback(args);
        }
    }

    public static void start(Iterable<? extends ChartEventSource> modifiers) {
        for (ChartEventSource modifier : modifiers) {
            modifier.onStart();
        }
    }

    public static void stop(Iterable<? extends ChartEventSource> modifiers) {
        for (ChartEventSource modifier : modifiers) {
            modifier.onStop();
        }
    }

    public static void resized(Iterable<? extends ResizeListener> modifiers) {
        for (ResizeListener modifier : modifiers) {
            modifier.onResized();
        }
    }

    public static void onSelectionChanged(Iterable<? extends EventHandler> handlers, SelectionEvent event) {
        for (EventHandler handler : handlers) {
            handler.handle(event);
        }
    }

    // Gesture helpers.

    /**
     * Modifier groups by label, so a touch passed on from one chart reaches the same-named
     * modifier of the group with the event's tag.
     */
    public static final java.util.ArrayList<Object> registry = new java.util.ArrayList<>();

    public static void register(Object item) {
        synchronized (registry) {
            if (!registry.contains(item)) {
                registry.add(item);
            }
        }
    }

    public static void unregister(Object item) {
        synchronized (registry) {
            registry.remove(item);
        }
    }

    /**
     * The registered item of that class whose label (touch.TouchDispatcher.getLabel) is tag, or null.
     */
    public static Object findById(Class<?> type, String tag) {
        synchronized (registry) {
            for (Object item : registry) {
                if (type.isInstance(item) && item instanceof touch.TouchDispatcher
                        && java.util.Objects.equals(((touch.TouchDispatcher) item).getLabel(), tag)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * True when (x, y) lies in the rectangle, edges included.
     */
    public static boolean isPointInRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Distance from (px, py) to the segment from (x1, y1) to (x2, y2).
     */
    public static double distance(float px, float py, float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
    }

    // ---- the same fan-outs under the names the modifier collection uses ------------------------

    public static void onAdd(Iterable<? extends ChartEventSource> modifiers, ChangeArgs args) {
        addStartListener(modifiers, args);
    }

    public static void onRemove(Iterable<? extends ChartEventSource> modifiers, ChangeArgs args) {
        addStopListener(modifiers, args);
    }

    public static <T extends ChartEventSource & ResizeListener> void onReplace(Iterable<T> modifiers, ChangeArgs args) {
        addResizeCallback(modifiers, args);
    }

    public static <T extends ChartEventSource & ResizeListener> void onMove(Iterable<T> modifiers, ChangeArgs args) {
        addLayoutCallback(modifiers, args);
    }

    public static void onCreate(Iterable<? extends ChartEventSource> modifiers) {
        start(modifiers);
    }

    public static void onStart(Iterable<? extends ChartEventSource> modifiers) {
        stop(modifiers);
    }

    public static <T extends ChartEventSource & ResizeListener> void onStop(Iterable<T> modifiers) {
        resized(modifiers);
    }
}
