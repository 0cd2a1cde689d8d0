/*
 * Tests SplashActivity's route to MainActivity with ads on and with ads off. The test moves the
 * main looper's clock itself, so the 8-second timer fires only when idleMainLooper moves time
 * forward.
 */
package com.weldelix.coloringdoodle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.weldelix.coloringdoodle.AppTest;
import com.weldelix.coloringdoodle.isConfig.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withAdsOnTheTimerOpensMainOnceWhenTheAdCallbackFindsTheSplashStopped() {
        // The splash is stopped before any time passes, so only the timer can open MainActivity.
        Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Eight seconds on, MainActivity opens once, and a second eight seconds opens nothing
        // more.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withAdsOffMainOpensAtOnceAndTheTimerOpensNothingMore() {
        Config.ENABLE_ADS = false;
        // With ads off, MainActivity is started during setup, before any time passes.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
