package com.dradeto.eracingbattery.ui.customerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import ixtavia.ItemConsumer;
import ixtavia.VarInfo;

import updater.UpdateSeqHolder;

import util.ChecksumUtil;

/**
 * Dashboard tile bound to one variable: its label on top, its value in the middle and its unit
 * below. A click steps to the next variable and a long click opens the picker (both listeners are
 * set by the screen); refresh shows the value the variable holds now.
 */
public class ParaCubeView extends LinearLayout implements UpdateSeqHolder {
    public int updateSeq;
    public VarInfo varInf;
    public String decFormat = "0.#";
    public final Roboto_TextView labelView;
    public final Roboto_TextView valueView;
    public final Roboto_TextView unitView;

    public ParaCubeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setLongClickable(true);
        labelView = addText(context, 12, Color.LTGRAY);
        valueView = addText(context, 26, Color.WHITE);
        unitView = addText(context, 12, Color.LTGRAY);
    }

    private Roboto_TextView addText(final Context context, final float sizeSp, final int color) {
        final Roboto_TextView text = new Roboto_TextView(context, null);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setIncludeFontPadding(false);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public VarInfo getVarInf() {
        return varInf;
    }

    /**
     * Binds the tile to a variable and shows it at once; null empties the tile.
     */
    public void setVarInf(final VarInfo target) {
        varInf = target;
        if (target == null) {
            labelView.setText("");
            valueView.setText("");
            unitView.setText("");
            return;
        }
        // the label follows the app language, as in every list of variables
        new ItemConsumer(1, labelView).accept(target);
        unitView.setText(target.unitText);
        valueView.setText(ChecksumUtil.format(target.value, decFormat));
    }

    @Override
    public int getUpdateSeq() {
        return updateSeq;
    }

    @Override
    public void setUpdateSeq(final int seq) {
        updateSeq = seq;
    }

    @Override
    public void refresh() {
        // Called from the monitor's thread: the text is set on the UI thread.
        post(() -> {
            final VarInfo target = varInf;
            if (target == null) return;
            valueView.setText(ChecksumUtil.format(target.value, decFormat));
            // the unit can change (°C / °F) while the tile stays bound
            unitView.setText(target.unitText);
        });
    }
}
