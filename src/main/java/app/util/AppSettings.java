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
}
