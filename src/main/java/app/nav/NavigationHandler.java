/*
 * Connects an activity's navigation host to a fixed screen graph and turns events from the default
 * EventBus into screen changes. The constructor inflates the graph, makes nav_db_standard its
 * start destination, subscribes to the bus and installs a back handler. Back on the start screen
 * shows an exit confirmation dialog, and anywhere else it pops one screen. Numbered screen events
 * navigate with options that trim the stack back to the start screen, and link actions 3 and 4
 * behave like back. Both subscribers run on the main thread.
 */
package app.nav;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.ExitConfirmDialog;
import app.events.LinkActionEvent;
import app.events.ScreenEvent;

import com.dradeto.eracingbattery.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NavigationHandler {
    public static NavigationHandler instance;
    public final AppCompatActivity activity;
    public final NavController navController;
    public final int startDestinationId;

    /**
     * Must be called once the activity's layout already holds the fragment with id
     * nav_host_fragment_container, since the controller is read from it at once.
     */
    public NavigationHandler(AppCompatActivity activity) {
        // Created enabled, so once added it takes every back press for this activity.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                NavigationHandler handler = NavigationHandler.this;
                int currentId = handler.navController.getCurrentDestination().getId();
                // On the start screen, back asks whether to leave the app.
                if (handler.startDestinationId == currentId) {
                    new ExitConfirmDialog().show(handler.activity.getSupportFragmentManager(), "Exit_App");
                    return;
                }
                NavController controller = handler.navController;
                // Pops the current screen; an empty back stack makes back do nothing.
                controller.popBackStack();
                controller.getCurrentDestination();
            }
        };
        this.activity = activity;
        NavController controller = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getNavController();
        if (controller == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }
        this.navController = controller;
        // The graph is kept under res/xml.
        NavGraph graph = controller.getNavInflater().inflate(R.xml.mobile_navigation);
        // Overrides whatever start the XML declares, which keeps startDestinationId equal to the
        // graph's real start.
        graph.setStartDestination(R.id.nav_db_standard);
        controller.setGraph(graph, null);
        this.startDestinationId = R.id.nav_db_standard;
        EventBus.getDefault().register(this);
        // Passing the activity as lifecycle owner drops the callback when the activity is
        // destroyed.
        activity.getOnBackPressedDispatcher().addCallback(activity, backPressedCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(LinkActionEvent linkActionEvent) {
        int i = linkActionEvent.action;
        // Acts only away from the start screen, so these actions never open the exit dialog.
        if ((i == 4 || i == 3) && this.navController.getCurrentDestination().getId() != this.startDestinationId) {
            ComponentActivity componentActivity = this.activity;
            if (componentActivity != null) {
                // Goes through the dispatcher, so the callback above pops one screen.
                componentActivity.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_Navigation_Receive(ScreenEvent eventBusNavigationEvent) {
        eventBusNavigationEvent.getClass();
        // Single top, popping up to but not including the start screen, with slide enter and exit
        // animations and none for pops. For example, if the stack is start then system info,
        // target 6 leaves start then flash.
        NavOptions options = new NavOptions(true, false, this.startDestinationId, false, false, R.anim.slide_in_top, R.anim.slide_out_bottom, -1, -1);
        NavController controller = this.navController;
        // Targets 1 to 6 pick a screen, 7 opens a web page and any other value is ignored.
        int i = eventBusNavigationEvent.target;
        int destinationId;
        if (i == 1) {
            destinationId = R.id.nav_select_device;
        } else if (i == 2) {
            destinationId = R.id.nav_system_info;
        } else if (i == 3) {
            destinationId = R.id.nav_mlafpage;
        } else if (i == 4) {
            destinationId = R.id.nav_personalsetting;
        } else if (i == 5) {
            destinationId = R.id.nav_datarecord;
        } else if (i == 6) {
            destinationId = R.id.nav_flash;
        } else {
            if (i == 7) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.shop.example/product_d.php?lang=tw&tb=1&id=1835")));
            }
            return;
        }
        controller.navigate(destinationId, null, options);
    }
}
