/*
 * A type of 0 gives click feedback and posts ScreenEvent(3) to the default EventBus. Any other
 * type hands the clicked view to Fragment_DB_Standard.onTabClick.
 */
package app.events;

import android.view.View;

import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;

import app.events.ScreenEvent;
import util.ChecksumUtil;

public final class DashboardClickListener implements View.OnClickListener {
    private final Fragment_DB_Standard fragment;
    private final int type;

    public DashboardClickListener(Fragment_DB_Standard fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Every nonzero type, including a negative one, takes the tab path.
        if (this.type != 0) {
            Fragment_DB_Standard.onTabClick(this.fragment, v);
            return;
        }

        ChecksumUtil.clickFeedback(fragment.requireContext(), 20);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScreenEvent(3));
    }
}
