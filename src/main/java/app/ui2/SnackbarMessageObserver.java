package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.u_2;

import com.dradeto.eracingbattery.MainActivity;
import com.dradeto.eracingbattery.R;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.g_2;

/**
 * Observes a string resource id and shows its text in a snackbar attached to the hierarchy above
 * the stored view.
 */
public final class SnackbarMessageObserver implements u_2 {
    public final Object activity;
    public final Object view;

    public SnackbarMessageObserver(Object obj, View view) {
        this.activity = obj;
        this.view = view;
    }

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = (MainActivity) this.activity;
        View view = (View) this.view;
        Integer numValueOf = (Integer) obj;
        int i = MainActivity.initialState;
        mainActivity.getClass();
        // The observed value must be a non-null Integer resource id; null fails when unboxed.
        String message = mainActivity.getString(numValueOf.intValue());
        int[] snackbarAttrs = Snackbar.A;
        // Walk up to a CoordinatorLayout, or else the content FrameLayout / outermost FrameLayout.
        ViewGroup parentGroup = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            // An ordinary FrameLayout is only kept as a fallback while the walk continues. The
            // outermost one wins unless a CoordinatorLayout or the content frame is met first.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
            if (view == null) {
                break;
            }
        }
        // Reached only when no CoordinatorLayout or FrameLayout exists from the view up to the
        // root.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(Snackbar.A);
        // The mtrl layout is used only when both theme attributes resolve; otherwise the design
        // layout is used.
        int resourceId = array.getResourceId(0, -1);
        int resourceId1 = array.getResourceId(1, -1);
        // Both attribute values are read before recycling, because the array must not be used
        // afterwards.
        array.recycle();
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId1 != -1
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup,
                false);
        Snackbar snackbar = new Snackbar(context, parentGroup, layout, layout);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
        snackbar.k = -1;
        snackbar.i.setBackgroundResource(R.drawable.snackbar_background);
        // Hand the snackbar to the shared manager, replacing or queuing as needed.
        g_2 manager = g_2.b();
        int duration = snackbar.g();
        BaseTransientBottomBar$c callback = snackbar.s;
        synchronized (manager.a) {
            // A snackbar that is already current gets the new duration, and its pending messages
            // are removed before it is rescheduled.
            if (manager.c(callback)) {
                g_2.c_2 current = manager.c;
                current.b = duration;
                manager.b.removeCallbacksAndMessages(current);
                manager.d(manager.c);
            } else {
                g_2.c_2 next = manager.d;
                // The same callback already waiting only has its duration updated, so it is never
                // queued twice.
                if (next != null && callback != null && next.a.get() == callback) {
                    manager.d.b = duration;
                } else {
                    manager.d = new g_2.c_2(duration, callback);
                }
                g_2.c_2 current = manager.c;
                // The pending entry is promoted and shown when there is no current entry or
                // manager.a(current, 4) returns false.
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null;
                    g_2.c_2 pending = manager.d;
                    if (pending != null) {
                        manager.c = pending;
                        manager.d = null;
                        g_2.b_2 pendingCallback = pending.a.get();
                        if (pendingCallback != null) {
                            pendingCallback.a();
                        } else {
                            // If the pending callback is gone, nothing becomes current.
                            manager.c = null;
                        }
                    }
                }
            }
        }
    }
}
