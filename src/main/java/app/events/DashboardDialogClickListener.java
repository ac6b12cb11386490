/*
 * A type of 0 gives click feedback and opens the BMS reset dialog on the fragment. Any other type
 * passes the view to Fragment_DB_Standard.onTabClick. Before showing the dialog, this code
 * attaches a DialogDismissListener that later tears it down and clears the fragment's reference.
 */
package app.events;

import android.view.View;

import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;

import app.dialog.BmsResetDialog;
import util.ChecksumUtil;

public final class DashboardDialogClickListener implements View.OnClickListener {
    private final Fragment_DB_Standard fragment;
    private final int type;

    public DashboardDialogClickListener(Fragment_DB_Standard fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Every nonzero type is treated as a tab click and never opens the dialog.
        if (this.type != 0) {
            Fragment_DB_Standard.onTabClick(this.fragment, v);
            return;
        }

        ChecksumUtil.clickFeedback(fragment.requireContext(), 20);
        // resetDialog is non-null while the dialog is open, so repeated taps do not stack dialogs.
        // DialogDismissListener clears it.
        if (fragment.resetDialog == null) {
            fragment.resetDialog = new BmsResetDialog(fragment.requireContext());
            fragment.resetDialog.setOnDismissListener(new DialogDismissListener(fragment));
            fragment.resetDialog.show();
        }
    }
}
