package app.chart;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeto.eracingbattery.R;

/**
 * One parameter row. The name is set once here; valueView is kept for later updates.
 */
public final class ParamViewHolder {
    public final LinearLayout root;
    public final TextView valueView;
    /**
     * Stays -1 until the row is placed; then its start margin in px.
     */
    public int marginStart = -1;

    public ParamViewHolder(final LinearLayout param, final String name) {
        root = param;

        final TextView nameView = param.findViewById(R.id.paraname_txv);
        nameView.setText(name);

        valueView = param.findViewById(R.id.paravalue_txv);
    }
}
