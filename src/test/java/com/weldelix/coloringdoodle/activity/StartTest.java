/*
 * Starts the app the way the launcher would. It builds the manifest's launch activity, then builds
 * whichever activity that one started next, and checks that this is MainActivity showing the
 * titles of the bundled modbus.json asset. The screen reached and its titles are printed to
 * standard output.
 */
package com.weldelix.coloringdoodle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weldelix.coloringdoodle.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as Android does it: the manifest's launcher activity, then wherever the app
 * goes by itself. Prints the screen it reached and the titles of its grid.
 */
public class StartTest extends AppTest {
    @Test
    public void launcherGoesOnToMainActivityWithTheBundledMods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the manifest's launcher activity, which is built first.
        Activity screen = start(launch);
        // Idling lets the launcher activity run the work it posted that starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        screen = start(shadowOf(app).getNextStartedActivity());

        List<String> titles = gridTitles(screen);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        titles.forEach(title -> System.out.println("  mod: " + title));
        assertEquals(MainActivity.class, screen.getClass());
        // The grid must show the asset's titles in the same order.
        assertEquals(bundledTitles(app), titles);

        // The splash's 8-second timer finds it already gone and opens nothing more.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the built activity sees what its starter put into it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> bundledTitles(Application app) throws Exception {
        try (InputStream in = app.getAssets().open("modbus.json")) {
            // The titles are read from the asset's "Mod" array, the same shape as the online feed.
            JSONArray mods = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("Mod");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < mods.length(); i++) {
                titles.add(mods.getJSONObject(i).getString("title"));
            }
            return titles;
        }
    }
}
