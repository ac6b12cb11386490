package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dradeto.eracingbattery.MainActivity;
import com.dradeto.eracingbattery.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Observes a string resource id and shows its text in a snackbar attached to the hierarchy above
 * the stored view.
 */
public final class SnackbarMessageObserver implements Observer {
    public final Object activity;
    public final Object view;

    public SnackbarMessageObserver(Object activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = (MainActivity) this.activity;
        View view = (View) this.view;
        Integer messageId = (Integer) obj;
        mainActivity.getClass();
        // The observed value must be a non-null Integer resource id; null fails when unboxed.
        String message = mainActivity.getString(messageId.intValue());
        // Snackbar.make walks up from the view to a CoordinatorLayout or the content frame and
        // fails when there is none.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundResource(R.drawable.snackbar_background);
        // Hands the snackbar to the shared manager, which replaces or queues it as needed.
        snackbar.show();
    }
}
