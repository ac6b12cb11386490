/*
 * Checks the app's resources under Robolectric. Every layout file in the source tree is inflated
 * in a themed AppCompatActivity, with failures collected rather than stopping the loop. The
 * standard dashboard's gauge must get its mask and needle images. The navigation graph must start
 * at the standard dashboard, with each destination naming a Fragment class.
 */
package com.dradeto.eracingbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dradeto.eracingbattery.gauge.mask.MaskImage_Circle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's own resources: every layout inflates with its art, the graph names real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void everyAppLayoutInflatesAndGaugeGetsItsArt() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set before create so that the activity and the AppCompat widgets inflated
        // in it are built with it.
        activity.setTheme(R.style.AppTheme);
        controller.create();
        FrameLayout parent = new FrameLayout(activity);
        // The path is relative to the working directory, which must be the module root. Requiring
        // more than 20 files guards against a listing too small to prove anything.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 20);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            // Drops the four characters of the .xml extension to get the R.layout field name.
            String name = file.substring(0, file.length() - 4);
            try {
                activity.getLayoutInflater().inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (Exception | LinkageError e) {
                failed.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
        View dashboard = activity.getLayoutInflater().inflate(R.layout.fragment_dashboard_standard, parent, false);
        MaskImage_Circle gauge = dashboard.findViewById(R.id.circlemask_img);
        assertEquals(R.mipmap.stdgauge_mask_blue, gauge.maskPicture);
        assertEquals(R.mipmap.stdgauge_needle, gauge.needlePicture);
    }

    @Test
    public void navGraphStartsOnDashboardAndNamesFragments() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        XmlResourceParser parser = res.getXml(R.xml.mobile_navigation);
        int destinations = 0;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            // Every start tag other than the root navigation tag, nested ones included, is counted
            // as a destination and must name a Fragment subclass through android:name.
            if (e != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("navigation")) {
                assertEquals(R.id.nav_db_standard, parser.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res-auto", "startDestination", 0));
            } else {
                String cls = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                assertTrue(cls, Fragment.class.isAssignableFrom(Class.forName(cls)));
                destinations++;
            }
        }
        assertEquals(8, destinations);
    }
}
