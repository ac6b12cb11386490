package app.nav;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.h_2;
import androidx.appcompat.app.c_2;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.ExitConfirmDialog;
import app.event.LinkActionEvent;
import app.event.ScreenEvent;

import com.dradeto.eracingbattery.R;

import d1.i_2;
import d1.q_2;
import d1.s_2;
import d1.u_2;
import d1.v_2;
import d1.w_2;

import org.greenrobot.eventbus.ThreadMode;

import t8.f_2;

import z9.b_2;

public final class NavigationHandler {
    public static NavigationHandler instance;
    public final c_2 activity;
    public final u_2 navController;
    public final int startDestinationId;

    public NavigationHandler(c_2 c_2Var) {
        // The callback is enabled from creation, so it handles every back press while it stays
        // registered.
        h_2 backPressedCallback = new h_2(true) {
            @Override
            public final void a() {
                NavigationHandler handler = NavigationHandler.this;
                int currentId = handler.navController.e().u;
                // On the start screen, back asks whether to leave the app.
                if (handler.startDestinationId == currentId) {
                    new ExitConfirmDialog().Z(handler.activity.A(), "Exit_App");
                    return;
                }
                i_2 controller = handler.navController;
                // The back stack is popped only when g_4 holds entries, so an empty stack makes
                // back do nothing.
                if (!controller.g_4.isEmpty()) {
                    q_2 destination = controller.e();
                    f_2.c(destination);
                    if (controller.j(destination.u, true, false)) {
                        controller.b();
                    }
                }
                controller.e();
            }
        };
        this.activity = c_2Var;
        // The NavHostFragment must already be in the fragment manager, otherwise this lookup fails
        // before the null check.
        u_2 controller = ((NavHostFragment) c_2Var.A().E(R.id.nav_host_fragment_container)).k0;
        if (controller == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }
        this.navController = controller;
        s_2 graph = ((v_2) controller.B.a()).b(R.navigation.mobile_navigation);
        // The start destination is set before the graph is installed and must match
        // startDestinationId, which the back and event handlers compare against.
        graph.p(R.id.nav_db_standard);
        controller.o(graph, null);
        this.startDestinationId = R.id.nav_db_standard;
        b_2.b().j(this);
        c_2Var.u.a(c_2Var, backPressedCallback);
    }

    @z9.h_2(threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(LinkActionEvent linkActionEvent) {
        int i = linkActionEvent.action;
        // Actions 3 and 4 act as back only away from the start screen, so they never bring up the
        // exit dialog.
        if ((i == 4 || i == 3) && this.navController.e().u != this.startDestinationId) {
            ComponentActivity componentActivity = this.activity;
            if (componentActivity != null) {
                componentActivity.onBackPressed();
            }
        }
    }

    @z9.h_2(threadMode = ThreadMode.MAIN)
    public void onEventBus_Navigation_Receive(ScreenEvent eventBusNavigationEvent) {
        eventBusNavigationEvent.getClass();
        w_2 w_2Var = new w_2(true, false, this.startDestinationId, false, false, R.anim.slide_in_top, R.anim.slide_out_bottom, -1, -1);
        u_2 u_2Var = this.navController;
        // Targets 1 to 6 open in-app screens, 7 opens a web page through a VIEW intent, and any
        // other value is ignored.
        int i = eventBusNavigationEvent.target;
        int i2;
        if (i == 1) {
            i2 = R.id.nav_select_device;
        } else if (i == 2) {
            i2 = R.id.nav_system_info;
        } else if (i == 3) {
            i2 = R.id.nav_mlafpage;
        } else if (i == 4) {
            i2 = R.id.nav_personalsetting;
        } else if (i == 5) {
            i2 = R.id.nav_datarecord;
        } else if (i == 6) {
            i2 = R.id.nav_flash;
        } else {
            if (i == 7) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.shop.example/product_d.php?lang=tw&tb=1&id=1835")));
            }
            return;
        }
        u_2Var.h(i2, w_2Var);
    }
}
