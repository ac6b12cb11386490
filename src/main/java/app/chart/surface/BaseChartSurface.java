/*
 * An Android view that hosts a chart: it registers default services, keeps a guard that holds
 * updates back until the view is attached to a window, and passes touch and generic motion events
 * to registered listeners. requestUpdate marks an update pending and runs performUpdate at once
 * unless the surface is suspended; otherwise onSuspenderReleased runs it later. Subclasses supply
 * performUpdate and getModifierSurface. The listener list is shared across threads and guarded by
 * its own monitor.
 */
package app.chart.surface;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.style.ChartStyleRegistry;
import app.services.ServiceRegistry;
import app.core.ContextService;
import app.core.DefaultContextService;
import core.HitTester;
import app.framework.SurfaceGuard;
import app.support.DefaultSupportService;
import app.support.SupportService;
import app.touch.MotionEventReceiver;
import app.touch.TouchDispatcher;
import app.touch.TouchService;
import app.ui.util.AppUtils;

import com.dradeto.eracingbattery.R;
import app.ui.layout.LayoutHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseChartSurface extends LayoutHost implements ChartHost {

    /**
     * Guard created together with the surface; released once the view is attached to a window.
     */
    public SurfaceGuard suspender;

    /**
     * Set when an update was requested; cleared after the update has run.
     */
    public volatile boolean updatePending;

    /**
     * The current theme under which the surface is rendered.
     */
    public int theme = R.style.SciChart_SciChartv4DarkStyle;

    /**
     * Filled by registerServices during construction and returned from getServices.
     */
    public final ServiceRegistry services = new ServiceRegistry();

    /**
     * Returned from getUpdateSuspenderCount; nothing in this class changes it.
     */
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();
    /**
     * Every access happens inside synchronized (listeners), so adding or removing from another
     * thread never overlaps a dispatch loop.
     */
    public final ArrayList<MotionEventReceiver> listeners = new ArrayList<>();

    public BaseChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reading the field makes sure the style registry is initialised.
        HashMap styles = ChartStyleRegistry.styles;
        // The guard is created before registerServices runs and is released in onAttachedToWindow.
        suspender = new SurfaceGuard(this);
        // registerServices runs from the constructor, so an override in a subclass runs before
        // that subclass's own field initialisers.
        registerServices(services, context);
    }

    @Override
    public final SurfaceGuard createSuspender() {
        // Each call returns a new guard; setTheme shows the pattern of releasing such a guard on
        // every path.
        return new SurfaceGuard(this);
    }

    @Override
    public final void addSurfaceListener(TouchDispatcher.Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public abstract void performUpdate();

    @Override
    public final void onSuspenderReleased(SurfaceGuard guard) {
        // Runs the pending update; if nothing was requested while suspended, a release does
        // nothing here.
        if (updatePending)
            resumeDeferredUpdates();
    }

    private void resumeDeferredUpdates() {
        try {
            performUpdate();
        } finally {
            updatePending = false;
        }
    }

    @Override
    public final boolean translatePoint(PointF point, HitTester source) {
        AppUtils.offsetPointToView(this, point, source);
        // Always reports success after offsetting the point in place.
        return true;
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return AppUtils.isPointInView(this, x, y);
    }

    @Override
    public final void requestUpdate() {
        // The flag is set first, so while the surface is suspended the request is kept and later
        // run by onSuspenderReleased.
        updatePending = true;

        if (!getIsSuspended())
            resumeDeferredUpdates();
    }

    @Override
    public void applyStyle(ChartStyle style) {
        // Only records the theme id and background; the early return for an unchanged theme lives
        // in setTheme, not here.
        theme = style.getThemeId();
        setBackgroundResource(style.getBackgroundId());
    }

    public final boolean getIsSuspended() {
        return SurfaceGuard.isSuspended(this);
    }

    @Override
    public abstract ModifierSurface getModifierSurface();

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Read into a local and nulled after release, so a later reattachment to a window does not
        // release the same guard again.
        var suspender = this.suspender;
        if (suspender != null) {
            suspender.release();
            this.suspender = null;
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // The view's own handling runs first; |= then calls every listener, even after one has
        // handled the event, and the result is true if any did.
        var handled = super.onGenericMotionEvent(event);

        synchronized (listeners) {
            var count = listeners.size();
            for (int i = 0; i < count; i++)
                handled |= listeners.get(i).onGenericMotion(event);
        }

        return handled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Same pass over the listeners as onGenericMotionEvent, calling onTouch instead.
        var handled = super.onTouchEvent(event);

        synchronized (listeners) {
            var count = listeners.size();
            for (int i = 0; i < count; i++)
                handled |= listeners.get(i).onTouch(event);
        }

        return handled;
    }

    @Override
    public final void removeSurfaceListener(TouchDispatcher.Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public final void setTheme(int themeResId) {
        // Setting the current theme again returns before any guard is taken.
        if (theme == themeResId)
            return;

        try {
            // Updates requested while ChartStyleRegistry applies the style stay pending until this
            // guard is released.
            var guard = new SurfaceGuard(this);
            try {
                ChartStyleRegistry.applyStyle(this, themeResId, getContext());
            } catch (Throwable t) {
                // On failure the guard is still released; an error from that release is attached
                // to the original throwable as suppressed instead of replacing it.
                try {
                    guard.release();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                throw t;
            }
            guard.release();
        } catch (Exception e) {
            // Exceptions from applying the style or releasing the guard are logged and swallowed;
            // an Error is not caught here and propagates.
            Log.e("Exception", null, e);
        }
    }

    public void registerServices(ServiceLocator services, Context context) {
        // The cast requires a ServiceRegistry; any other ServiceLocator throws
        // ClassCastException.
        var registry = (ServiceRegistry) services;
        // This view answers lookups for ChartHost itself; each call supplies new default support,
        // touch and context services.
        registry.register(ChartHost.class, this);
        registry.register(SupportService.class, new DefaultSupportService());
        registry.register(TouchService.class, new TouchDispatcher());
        registry.register(ContextService.class, new DefaultContextService(context));
    }
}
