/*
 * Binds the device-selection layout. inflate builds the view tree, finds the list and footer views
 * by ID and wraps them with the root. The result holds the root, body and footer in final fields.
 * Two constructors accept either a LinearLayout root and footer, or a ConstraintLayout root with a
 * ListView and a text view. getRoot returns the root as a ViewGroup.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dradeto.eracingbattery.R;

import com.dradeto.eracingbattery.ui.common.Fontello_TextView;

public final class ListBinding {
    public final ViewGroup view;
    public final View body;
    public final View footer;

    public ListBinding(LinearLayout rootView, View body, LinearLayout footer) {
        this.view = rootView;
        this.body = body;
        this.footer = footer;
    }

    public ListBinding(ConstraintLayout rootView, ListView body, Fontello_TextView footer) {
        this.view = rootView;
        this.body = body;
        this.footer = footer;
    }

    public ViewGroup getRoot() {
        return view;
    }

    /**
     * Inflates the device list screen: a ListView body and a Fontello back button as footer.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and added afterward only when attachToParent is
        // true, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_select_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ListView body = ViewBindings.findChildViewById(root, R.id.device_listview);
        Fontello_TextView footer = ViewBindings.findChildViewById(root, R.id.return_txv);
        // If both views are missing, the message names the list view's resource ID, because it is
        // checked first.
        if (body == null || footer == null) {
            String missingId = root.getResources().getResourceName(body == null ? R.id.device_listview : R.id.return_txv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
        // ClassCastException here.
        return new ListBinding((ConstraintLayout) root, body, footer);
    }
}
