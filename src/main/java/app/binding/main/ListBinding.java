package app.binding.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Fontello_TextView;

/**
 * body and footer are typed as View so the same holder fits both a linear and a constraint layout
 * root.
 */
public final class ListBinding {
    public final ViewGroup root;
    public final View body;
    public final View footer;

    public ListBinding(LinearLayout rootView, View label, LinearLayout label2) {
        this.root = rootView;
        this.body = label;
        this.footer = label2;
    }

    public ListBinding(ConstraintLayout rootView, ListView label, Fontello_TextView label2) {
        this.root = rootView;
        this.body = label;
        this.footer = label2;
    }
}
