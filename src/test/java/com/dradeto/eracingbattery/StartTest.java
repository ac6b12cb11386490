package com.dradeto.eracingbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.nav.NavigationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: launcher activity to the dashboard, which links the remembered battery and shows what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.App.class)
public class StartTest {
    @Test
    public void launcherOpensTheDashboardThatShowsTheRememberedBatterysValues() throws Exception {
        MainActivity main = StartRun.launch();
        try {
            assertEquals(R.id.nav_db_standard, NavigationHandler.instance.navController.getCurrentDestination().getId());
            assertFalse(StartRun.texts(main).contains("51.2"));
            StartRun.runUntil(() -> StartRun.texts(main).contains("51.2"));
            assertTrue(StartRun.texts(main).contains("51.2"));
            assertTrue(String.join("\n", StartRun.texts(main)).contains(StartRun.battery.name));
        } finally {
            StartRun.stop(main);
        }
    }
}
