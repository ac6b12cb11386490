package com.dradeto.eracingbattery;

import config.AppSettings;

import ixtavia.BmsParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the test run): the app from its launcher activity to the dashboard,
 * with the stand-in battery it connected before; prints the dashboard's texts and saves it as PNG,
 * on arrival and after the battery has streamed its values.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.App.class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = StartRun.launch();
        try {
            System.out.println("== dashboard on arrival ==\n" + String.join("\n", StartRun.texts(main)));
            System.out.println("saved " + StartRun.png(main, "start-arrival", false));
            StartRun.runUntil(() -> BmsParameters.instance.getParam(5).value != 0.0);
            // The dashboard's values are refreshed by a poll thread in real time: run the app 2 s of wall time.
            long settled = System.currentTimeMillis() + 2000;
            StartRun.runUntil(() -> System.currentTimeMillis() >= settled);
            System.out.println("== dashboard after the battery streamed ==\n" + String.join("\n", StartRun.texts(main)));
            System.out.println("saved " + StartRun.png(main, "start-streamed", true));
            System.out.println("firmware.server=" + System.getProperty("firmware.server")
                    + ", firmware version it offered: " + AppSettings.hexVersion);
        } finally {
            StartRun.stop(main);
        }
    }
}
