package com.dradeto.eracingbattery;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.BleUartManager;
import app.nav.NavigationHandler;

import battery.BatteryLink;
import battery.BatteryStandIn;

import ble.DiscoveredDevice;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import server.FirmwareServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Starts the app as Android does, with the stand-in battery and firmware server this machine gives it. */
public final class StartRun {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static BatteryStandIn battery;
    public static FirmwareServer server;

    private StartRun() {
    }

    /** The manifest's application, after the stand-ins are up and the battery is remembered from an earlier link. */
    public static class App extends RacingBattApplication {
        @Override
        public void onCreate() {
            if (BleUartManager.instance != null && EventBus.getDefault().isRegistered(BleUartManager.instance)) {
                EventBus.getDefault().unregister(BleUartManager.instance);
            }
            BleUartManager.instance = null;
            if (NavigationHandler.instance != null) {
                EventBus.getDefault().unregister(NavigationHandler.instance);
                NavigationHandler.instance = null;
            }
            BatteryLink.loadTable(this, BatteryStandIn.TABLE);
            battery = new BatteryStandIn("eRB_Start01");
            battery.registers.put(5, 5120L);
            battery.registers.put(6, 3125L);
            battery.registers.put(7, 87L);
            battery.registers.put(8, 65L);
            battery.registers.put(9, 640L);
            BluetoothDevice device = BatteryLink.install(this, battery, ADDRESS);
            try {
                // stored as the device list does when the user picks a battery
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                new ObjectOutputStream(bytes).writeObject(new DiscoveredDevice(0, battery.name, device));
                getSharedPreferences("AppSysInf", 0).edit()
                        .putString("TargetBLEInf", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            serveFirmware();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // as on a phone
            super.onCreate();
        }
    }

    /**
     * The firmware server on 127.0.0.1 (a free port), firmware.server pointed at it: the version file
     * (UTF-8 with BOM) and a pack holding the version list.
     */
    public static void serveFirmware() {
        if (server != null) {
            return;
        }
        try {
            File served = new File("target", "firmware-served");
            served.mkdirs();
            byte[] version = "\uFEFFver:1\n".getBytes(StandardCharsets.UTF_8);
            Files.write(new File(served, "eRB_HexVer.txt").toPath(), version);
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "BMS_HEX.zip")))) {
                zip.putNextEntry(new ZipEntry("eRB_HexVer.txt"));
                zip.write("ver:1\n".getBytes(StandardCharsets.US_ASCII));
            }
            server = FirmwareServer.start(served, 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("firmware.server", server.baseUrl());
    }

    /** Launcher activity, splash delay, main screen, and the permission request answered as a user grants it. */
    public static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        OpeningActivity opening = (OpeningActivity) Robolectric.buildActivity(OpeningActivity.class, launcher).setup().get();
        idle(2000);
        Intent next = shadowOf(opening).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] answers = new int[request.requestedPermissions.length];
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
        idle(0);
        return main;
    }

    public static void stop(MainActivity main) {
        EventBus.getDefault().unregister(main);
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("firmware.server");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, at most 20 s. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
            Thread.sleep(5);
        }
    }

    /** The texts of the visible TextViews, in view-tree order (NUL characters, which show nothing, left out). */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().replace("\u0000", ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    public static List<String> texts(MainActivity main) {
        return texts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Draws the window into target/name.png. With settle, a first frame starts the gauge's picture loads
     * (Glide), and the frame after them is saved; the app runs on meanwhile, so a first screen takes one frame.
     */
    public static File png(MainActivity main, String name, boolean settle) throws Exception {
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        for (int i = 0; settle && i < 50; i++) {
            idle(20);
            Thread.sleep(10);
        }
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
