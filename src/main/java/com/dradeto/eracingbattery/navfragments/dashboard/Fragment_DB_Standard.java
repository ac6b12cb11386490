/*
 * Runs the standard dashboard screen. onCreateView inflates the binding, queues status bar
 * styling, sets the indicator icons from AppSettings and registers with EventBus. onViewCreated
 * then binds six cubes, the circular gauge, the main value, four cell voltage views and the
 * fragment itself to monitor variables, and collects them in updateTargets. onResume numbers that
 * list and attaches it to the monitor, and onPause detaches it, so the views refresh only while
 * resumed. Link and mode events from EventBus update the link labels and indicators, and
 * onDestroyView undoes the registrations and stops the animators.
 */
package com.dradeto.eracingbattery.navfragments.dashboard;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.device.BleUartManager;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.gauge.VarInf_TextView;
import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

import app.binding.main.MainScreenBinding;

import updater.UpdateSeqHolder;

import app.events.DashboardClickListener;
import app.events.DashboardDialogClickListener;
import app.events.BusViewModel;
import app.events.ClickHandler;
import app.events.VarLongClickListener;
import app.events.ValueEqualsFilter;
import app.events.RecordFilter;
import app.events.MalfFilter;
import app.events.StatusFilter;

import app.events.LinkActionEvent;
import app.events.ModeEvent;

import app.dispatch.PostRunnable;

import app.dialog.ItemPickerDialog;
import app.dialog.BmsResetDialog;

import ixtavia.VarInfo;

import app.device.VitalsMonitor;

import config.AppSettings;

import anim.ItemAnimator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Standard dashboard screen. The fragment is itself an update target, so its refresh redraws the
 * four cell icons along with the views bound in onViewCreated.
 */
public class Fragment_DB_Standard extends Fragment implements UpdateSeqHolder {

    /**
     * Valid from onCreateView until onDestroyView unbinds it; every handler here reaches its views
     * through it.
     */
    public MainScreenBinding binding;
    public ItemPickerDialog itemPickerDialog;
    public BmsResetDialog resetDialog;
    /**
     * switchCellBlock applies these constraint sets with this transition, and nothing in this
     * class assigns them, so they must be set before a tab click reaches it.
     */
    public ConstraintSet cellsConstraints, cubeConstraints;
    public Transition transition;
    public int updateSeq;
    /**
     * Taken in onCreateView and cleared in onDestroyView; link action 4 reads its deviceInfo.
     */
    public BleUartManager bleManager;
    /**
     * Each is non-null only while its indicator is shown and animating; the update methods use
     * null to tell whether one is running.
     */
    public ItemAnimator malfAnimator, canErrAnimator;
    /**
     * The handler is bound to the looper of the thread that constructs the fragment. Posts made
     * through it are dropped in onDestroyView.
     */
    public final Handler uiHandler = new Handler(Looper.myLooper());
    /**
     * Order matters: onResume hands out sequence numbers by position in this list.
     */
    public final ArrayList<UpdateSeqHolder> updateTargets = new ArrayList<>();

    /**
     * Passed as the index or slot argument to the listeners and filters.
     */
    public static final int ZERO = 0;

    /////////////////////////////////////////////
    // System function for creating view
    /////////////////////////////////////////////
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle bundle) {

        Activity parent = getActivity();
        // Locks this screen to portrait before the view is inflated.
        parent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_standard, container, false);
        // ViewModelProvider(this) scopes the BusViewModel to this fragment.
        binding.setViewModel(new ViewModelProvider(this).get(BusViewModel.class));
        View rootView = binding.getRoot();

        // Removing first keeps at most one styling pass pending on uiHandler.
        uiHandler.removeCallbacks(statusBarStyler);
        uiHandler.post(statusBarStyler);
        binding.menuIcon.setOnClickListener(new ClickHandler(ZERO, this));
        // The indicator icons start out matching the current AppSettings flags; the event handlers
        // below keep them in step.
        updateSysIndicators();
        updateCanErrIndicator();
        updateMalfIndicator();

        binding.malfLightIcon.setOnClickListener(new DashboardClickListener(Fragment_DB_Standard.this, ZERO));
        binding.canErrLightIcon.setOnClickListener(new DashboardDialogClickListener(Fragment_DB_Standard.this, ZERO));

        rootView.post(new PostRunnable(3, Fragment_DB_Standard.this));
        bleManager = BleUartManager.instance;
        // This call is matched by the call in onDestroyView.
        EventBus.getDefault().register(Fragment_DB_Standard.this);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // onViewCreated appends to this list on every view creation, so it must be emptied here.
        // Otherwise the next view would carry stale views and duplicates.
        updateTargets.clear();
        // Passing null removes every pending post, statusBarStyler included, so none of them runs
        // against a destroyed view.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(Fragment_DB_Standard.this);

        binding.unbind();
        bleManager = null;

        // Stopping and nulling the animators lets the next view's update methods start fresh ones.
        if (malfAnimator != null) {
            malfAnimator.stop();
            malfAnimator = null;
        }
        if (canErrAnimator != null) {
            canErrAnimator.stop();
            canErrAnimator = null;
        }
    }

    @Override
    public final void onPause() {
        // This removes the same list that onResume registers. Both must walk the same
        // updateTargets so no view stays attached to the monitor.
        super.onPause();
        // When onViewCreated returned early the list is empty, so the loop never touches the
        // monitor.
        BleUartManager bleManager = BleUartManager.instance;
        ArrayList<UpdateSeqHolder> updaters = updateTargets;
        
        for (final UpdateSeqHolder viewUI : updaters) {
            bleManager.monitor.removeListener(viewUI);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BleUartManager bleManager = BleUartManager.instance;
        ArrayList<UpdateSeqHolder> updaters = updateTargets;
        
        // With the 13 targets onViewCreated adds, cubes 1 to 6 get 0 to 50, the gauge 60 and the
        // main value 70. Cells 1 to 3 get 80 to 100, cell 4 wraps to 0 and the fragment gets 10.
        int index = 0;
        for (final UpdateSeqHolder viewUI : updaters) {
            viewUI.setUpdateSeq(index);
            bleManager.monitor.addListener(viewUI);
            // sequence numbers run 0, 10, ..., 100 and then start over
            if (index >= 100) {
                index = 0;
            } else {
                index += 10;
            }
        }

        // confirm status
        if(bleManager.deviceInfo == null) return;
        // Cyan is the default; only the breakMode branch switches it to yellow.
        binding.menuTextView.setTextColor(
                ContextCompat.getColor(getActivity(), R.color.material_cyan_400));
        // connected is checked before breakMode, so a connected device shows its name even when
        // breakMode is also set.
        if (bleManager.deviceInfo.connected) {
            binding.linkInfView.setText(R.string.DBS_CONNECTED);
            binding.menuTextView.setText(bleManager.deviceInfo.name);
        } else if (bleManager.deviceInfo.breakMode) {
            binding.linkInfView.setText(R.string.DBS_CONNECTED);
            binding.menuTextView.setText(R.string.DBS_BREAKMODE);
            binding.menuTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_yellow_A700));
        } else {
            binding.linkInfView.setText(R.string.DBS_DISCONNECT);
            binding.menuTextView.setText(R.string.Symbol_Empty);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a monitor no targets are added, so onResume registers nothing and this screen
        // never refreshes.
        super.onViewCreated(view, savedInstanceState);
        VitalsMonitor monitor = BleUartManager.instance.monitor;
        if (monitor == null) {
            return;
        }
        // Each lookup below takes the first variable its filter accepts, or null when none does.
        Collection<VarInfo> vars = monitor.allParams;
        final ArrayList<UpdateSeqHolder> updaters = updateTargets;
        Optional<VarInfo> varInfo;

        // Collect variable info to UI components
        ArrayList<ParaCubeView> cubeGrids = new ArrayList<>();
        cubeGrids.add(binding.cubeView1);
        cubeGrids.add(binding.cubeView2);
        cubeGrids.add(binding.cubeView3);
        cubeGrids.add(binding.cubeView4);
        cubeGrids.add(binding.cubeView5);
        cubeGrids.add(binding.cubeView6);
        // The slot, 0 to 5 in the order the cubes are added, picks each cube's variable through
        // VitalsMonitor.channelIds. A cube with no match gets null.
        int[] channelIds = VitalsMonitor.channelIds;
        int slot = 0;
        for (ParaCubeView cube : cubeGrids) {
            cube.setLongClickable(true);
            cube.setOnLongClickListener(new VarLongClickListener(this));
            varInfo = vars.stream().filter(new ValueEqualsFilter(channelIds, slot)).findFirst();
            cube.setVarInf(varInfo.orElse(null));
            slot++;
            // Cubes go in first, so they take the first six sequence numbers.
            updaters.add(cube);
        }
        //region For use Mask Image
        updaters.add(binding.circleMaskView);
        // MaskImage_Circle.setVarInf reads the limits of its argument, so a variable accepted by
        // RecordFilter(ZERO) must exist or this call throws.
        varInfo = vars.stream().filter(new RecordFilter(ZERO)).findFirst();
        binding.circleMaskView.setVarInf(varInfo.orElse(null));
        //endregion

        //region For use Text View
        VarInf_TextView valueView = binding.mainValueView;
        valueView.unit = getResources().getString(R.string.Symbol_Percentage);
        // With suffixLength 1 only the last character, which comes from the unit string, is drawn
        // small.
        valueView.suffixLength = 1;
        valueView.setDecFormat("0");
        updaters.add(valueView);
        varInfo = vars.stream().filter(new MalfFilter(ZERO)).findFirst();
        valueView.setVarInf(varInfo.orElse(null));

        valueView = binding.cellVolt1View;
        updaters.add(valueView);
        valueView.unit = " v";
        // -1 turns the size span off, so the " v" unit stays full size; the same setup repeats for
        // all four cells.
        valueView.suffixLength = -1;
        valueView.setDecFormat("0.00");
        varInfo = vars.stream().filter(new StatusFilter(ZERO)).findFirst();
        valueView.setVarInf(varInfo.orElse(null));

        valueView = binding.cellVolt2View;
        updaters.add(valueView);
        valueView.unit = " v";
        valueView.suffixLength = -1;
        valueView.setDecFormat("0.00");
        varInfo = vars.stream().filter(new RecordFilter(1)).findFirst();
        valueView.setVarInf(varInfo.orElse(null));

        valueView = binding.cellVolt3View;
        updaters.add(valueView);
        valueView.unit = " v";
        valueView.suffixLength = -1;
        valueView.setDecFormat("0.00");
        varInfo = vars.stream().filter(new MalfFilter(1)).findFirst();
        valueView.setVarInf(varInfo.orElse(null));

        valueView = binding.cellVolt4View;
        updaters.add(valueView);
        valueView.unit = " v";
        valueView.suffixLength = -1;
        valueView.setDecFormat("0.00");
        varInfo = vars.stream().filter(new StatusFilter(1)).findFirst();
        valueView.setVarInf(varInfo.orElse(null));

        // The fragment goes last, so its refresh, which redraws the four cell icons, runs as one
        // more target.
        updaters.add(this);
        //endregion
    }

    //////////////////////////////////////////////////////////////////////
    // primitive events for update UI
    //////////////////////////////////////////////////////////////////////
    public final void updateSysIndicators() {
        // INVISIBLE rather than GONE keeps each icon's layout space, so hiding one does not shift
        // the others.
        binding.boosLightIcon.setVisibility(AppSettings.boosIndicator?
                View.VISIBLE: View.INVISIBLE);
        binding.connectIcon.setVisibility(AppSettings.ecoIndicator?
                View.VISIBLE: View.INVISIBLE);
    }

    /**
     * An animator is created only when none is running, so repeated calls with the flag on do not
     * stack animators; turning the flag off stops the animator and drops it.
     */
    public final void updateCanErrIndicator() {
        if(AppSettings.canIndicator) {
            binding.canErrLightIcon.setVisibility(View.VISIBLE);
            if(canErrAnimator == null) {
                canErrAnimator = new ItemAnimator();
                canErrAnimator.start(binding.canErrLightIcon);
            }
        } else {
            binding.canErrLightIcon.setVisibility(View.INVISIBLE);
            if (canErrAnimator != null) {
                canErrAnimator.stop();
                canErrAnimator = null;
            }
        }
    }

    /**
     * Works the same way as updateCanErrIndicator, driven by AppSettings.malfIndicator.
     */
    public final void updateMalfIndicator() {
        if(AppSettings.malfIndicator) {
            binding.malfLightIcon.setVisibility(View.VISIBLE);
            if(malfAnimator == null) {
                malfAnimator = new ItemAnimator();
                malfAnimator.start(binding.malfLightIcon);
            }
        } else {
            binding.malfLightIcon.setVisibility(View.INVISIBLE);
            if (malfAnimator != null) {
                malfAnimator.stop();
                malfAnimator = null;
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Some Helper Method
    //////////////////////////////////////////////////////////////////////

    // A tab click: the tabs' listeners call this name.
    public static void onTabClick(final Fragment_DB_Standard fragment, final View view) {
        switchCellBlock(fragment, view);
    }

    // Switches the cell block between the cube and the cells layout by the clicked view's tag
    public static void switchCellBlock(final Fragment_DB_Standard fragment, final View view) {
        ConstraintLayout layout = fragment.binding.rootLayout;
        // The view must carry a tag. A tag other than CELLS or CUBE applies no layout, but the
        // indicators are still refreshed and both tab titles and bars turn grey.
        String tag = view.getTag().toString();
        // The transition must begin before applyTo so the constraint change is animated instead of
        // jumping.
        TransitionManager.beginDelayedTransition(layout, fragment.transition);
        if (tag.equals("CELLS")) {
            fragment.cellsConstraints.applyTo(layout);
        } else if (tag.equals("CUBE")) {
            fragment.cubeConstraints.applyTo(layout);
        }
        fragment.updateMalfIndicator();
        fragment.updateSysIndicators();
        fragment.updateCanErrIndicator();
        // The active tab's title and bar turn light green and the other tab's turn grey.
        fragment.binding.cubeTitleView.setTextColor(ContextCompat.getColor(fragment.getActivity(),
                tag.equals("CUBE") ? R.color.material_light_green_A200 : R.color.material_grey_400));
        fragment.binding.indicatorCube.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(),
                tag.equals("CUBE") ? R.color.material_light_green_A200 : R.color.material_grey_400));
        fragment.binding.cellsTitleView.setTextColor(ContextCompat.getColor(fragment.getActivity(),
                tag.equals("CELLS") ? R.color.material_light_green_A200 : R.color.material_grey_400));
        fragment.binding.indicatorCells.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(),
                tag.equals("CELLS") ? R.color.material_light_green_A200 : R.color.material_grey_400));
    }

    /**
     * Maps a cell value to an icon by thresholds tried in order, each bound inclusive: 3.30 fails
     * 2.71 and 3.27 and passes 3.31, giving cell_50; 3.40 gives cell_100; a missing variable gives
     * cell_0.
     */
    public static int cellIconFor(final Fragment_DB_Standard fragment, final VarInfo cell) {
        if(cell == null) return R.mipmap.cell_0;
        return cell.value <= 2.71 ? R.mipmap.cell_low
                :   cell.value <= 3.27 ? R.mipmap.cell_25
                :   cell.value <= 3.31 ? R.mipmap.cell_50
                :   cell.value <= 3.34 ? R.mipmap.cell_75
                : R.mipmap.cell_100;
    }

    public final Runnable statusBarStyler = new Runnable() {
        @Override
        public final void run() {
            // This needs an attached activity. It runs only from uiHandler, whose pending posts
            // onDestroyView removes.
            Window window = getActivity().getWindow();

            // The translucent flag is cleared so the black status bar colour set next is actually
            // drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
            WindowInsetsControllerCompat controller;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, true);
                controller = new WindowInsetsControllerCompat(window, binding.getRoot());
            } else {
                WindowCompat.setDecorFitsSystemWindows(window, true);
                controller = new WindowInsetsControllerCompat(window, binding.getRoot());
            }
            // inset types: 2 = navigation bars, 1 = status bars
            controller.hide(2);
            controller.hide(1);
        }
    };

    @Override
    public final void refresh() {
        // Posting to the root view runs the icon updates on the UI thread. Each cell icon follows
        // the VarInfo of the matching cell voltage view.
        binding.getRoot().post(() -> {
            binding.cell1Image.setImageResource(cellIconFor(this, binding.cellVolt1View.getVarInf()));
            binding.cell2Image.setImageResource(cellIconFor(this, binding.cellVolt2View.getVarInf()));
            binding.cell3Image.setImageResource(cellIconFor(this, binding.cellVolt3View.getVarInf()));
            binding.cell4Image.setImageResource(cellIconFor(this, binding.cellVolt4View.getVarInf()));
        });
    }

    /////////////////////////////////////////////
    // Override Method for Event Bus
    /////////////////////////////////////////////
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(LinkActionEvent event) {
        // Each action first sets the cyan default; only action 3, the break mode branch, turns it
        // yellow.
        int action = event.action;
        binding.menuTextView.setTextColor(
                ContextCompat.getColor(getActivity(), R.color.material_cyan_400));

        // Action 2 shows connecting with an empty name, 4 connected with the device name, 5
        // disconnected and 3 break mode; any other value changes only the colour.
        if (action == 2) {
            binding.linkInfView.setText(R.string.DBS_CONNECTING);
            binding.menuTextView.setText(R.string.Symbol_Empty);
        } else if (action == 4) {
            binding.linkInfView.setText(R.string.DBS_CONNECTED);
            // bleManager.deviceInfo and its model must be set by the time action 4 arrives.
            binding.menuTextView.setText(bleManager.deviceInfo.name);
        } else if (action == 5) {
            binding.linkInfView.setText(R.string.DBS_DISCONNECT);
            binding.menuTextView.setText(R.string.Symbol_Empty);

            // On disconnect the gauge's variable is zeroed and both views are redrawn. The static
            // malf and can flags are cleared, so their icons hide and their animators stop.
            binding.circleMaskView.getVarInf().setValue(0.0);
            binding.circleMaskView.refresh();
            binding.mainValueView.refresh();
            AppSettings.malfIndicator = false;
            updateMalfIndicator();
            AppSettings.canIndicator = false;
            updateCanErrIndicator();
        } else if (action == 3) {
            binding.linkInfView.setText(R.string.DBS_CONNECTED);
            binding.menuTextView.setText(R.string.DBS_BREAKMODE);
            binding.menuTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_yellow_A700));
            // This is posted on the root view, not on uiHandler, so the removal in onDestroyView
            // does not cancel it; it runs 1200 ms after the break mode event.
            binding.getRoot().postDelayed(new androidx.activity.DeferredUpdateRunnable(6, Fragment_DB_Standard.this),
                    1200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_SysAction_Receive(ModeEvent event) {
        // Mode 2 updates the malf icon, 3 the system icons and 5 the canErr icon; any other mode
        // is ignored.
        int mode = event.mode;
        if (mode == 2) {
            updateMalfIndicator();
        } else if (mode == 3) {
            updateSysIndicators();
        } else if (mode == 5) {
            updateCanErrIndicator();
        }
    }

    /////////////////////////////////////////////
    // Apply Interfaces
    /////////////////////////////////////////////
    @Override
    public final int getUpdateSeq() {
        return updateSeq;
    }

    @Override
    public final void setUpdateSeq(int seq) {
        updateSeq = seq;
    }

}
