/*
 * Splash screen. It reads the saved language (default zh) and maps it to English, Taiwan Chinese
 * or the device default. It stores the result in AppSettings.locale, which MainActivity applies
 * again, and applies it to the base context. It then plays a bundled video full-screen without an
 * action bar, and 1,800 ms after playback starts it posts DeferredStepRunnable with this activity.
 */
package com.dradeto.eracingbattery;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.DeferredStepRunnable;

import config.AppSettings;

import locale.LocaleUtil;

import java.util.Locale;

public class OpeningActivity extends AppCompatActivity {
    public VideoView splashVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // With no saved value the default zh selects Locale.TAIWAN. Any string other than en or zh
        // keeps the device's default locale.
        String language = preferences.getString("LocaleHelper.Language", "zh");

        Locale localizedLocale = Locale.getDefault();

        if (language != null) {
            switch (language) {
                case "en":
                    localizedLocale = Locale.ENGLISH;
                    break;

                case "zh":
                    localizedLocale = Locale.TAIWAN;
                    break;
            }
        }

        AppSettings.locale = localizedLocale;
        LocaleUtil.applyLocale(getBaseContext(), AppSettings.locale);

        // Window features must be requested before setContentView, so this call comes first.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_opening);

        splashVideo = findViewById(R.id.iVideoView_op);

        // Builds an android.resource URI from the package name and the raw video's resource id.
        String dynamicResourcePath = "android.resource://" + getPackageName() + "/" + R.raw.battery_opening_video;
        Uri loadUri = Uri.parse(dynamicResourcePath);

        splashVideo.setVideoURI(loadUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        splashVideo = null;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The display cutout mode exists from API 28 on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attr);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(-2147483136);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            // Hide the action bar
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            window.getDecorView().setSystemUiVisibility(5895);
        }

        splashVideo.requestFocus();
        splashVideo.start();

        // Posted on the video view, so it runs on the main thread 1,800 ms after playback begins.
        splashVideo.postDelayed(new DeferredStepRunnable(6, this), 1800);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
