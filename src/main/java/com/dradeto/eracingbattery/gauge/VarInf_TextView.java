/*
 * Shows one VarInfo value as text: refresh formats the value with decFormat, appends unit when it
 * is set, and, unless suffixLength is -1, draws the last suffixLength characters smaller. The
 * sequence number is only stored here for whoever schedules refresh.
 */
package com.dradeto.eracingbattery.gauge;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import ixtavia.VarInfo;

import updater.UpdateSeqHolder;

import util.ChecksumUtil;

public class VarInf_TextView extends Roboto_TextView implements UpdateSeqHolder {
    public int updateSeq;
    public VarInfo varInf;
    public String unit = null;
    public int suffixLength = 0;
    public String decFormat = "0.#";

    public VarInf_TextView(final Context context,final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getUpdateSeq() {
        return updateSeq;
    }

    @Override
    public void setUpdateSeq(final int seq) {
        updateSeq = seq;
    }

    public void setVarInf(final VarInfo target) {
        varInf = target;
    }

    public VarInfo getVarInf() {
        return varInf;
    }

    public void setDecFormat(final String format) {
        decFormat = format;
    }

    @Override
    public final void refresh() {
        // Without a bound variable the text is left as it is.
        if (varInf == null) return;
        // View.post runs the text update on the UI thread, whatever thread calls refresh.
        this.post(() -> {
            String valueText = ChecksumUtil.format(varInf.value, decFormat);
            if (unit != null) valueText = valueText.concat(unit);
            if(suffixLength != -1) {
                // the last suffixLength characters are drawn at 40% size
                Spannable styledString = new SpannableString(valueText);
                // For "85%" with suffixLength 1 the span covers index 2 to 3, just the percent
                // sign; suffixLength must not exceed the text length.
                styledString.setSpan(new RelativeSizeSpan(0.4f), valueText.length() - suffixLength, valueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(styledString);
            } else setText(valueText);
        });
    }
}
