/*
 * Checks that the ad placements follow Config. It covers the banner unit id in MainActivity's
 * adslay, the child-directed tags in MobileAds' request configuration, and a native request on
 * ModActivity that fails, is logged and still leaves the page usable.
 */
package com.weldelix.coloringdoodle.isConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.weldelix.coloringdoodle.AppTest;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.activity.MainActivity;
import com.weldelix.coloringdoodle.activity.ModActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AdPlacementsTest extends AppTest {
    @Test
    public void bannerNativeAndConsentFollowConfigAndNoFillLeavesScreensWhole() {
        // The unit ids and the consent flag are set before MainActivity is built, because the
        // activity reads them then.
        Config.BANNER = "banner-unit";
        Config.NATIV = "native-unit";
        Config.GDPR_CHILD_DIRECTED = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ad callbacks are posted to the main looper, so idling lets them run.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout banner = main.findViewById(R.id.adslay);
        assertEquals("banner-unit", ((AdView) banner.getChildAt(0)).getAdUnitId());
        RequestConfiguration request = MobileAds.getRequestConfiguration();
        // With GDPR_CHILD_DIRECTED true, both tags come out TRUE.
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, request.getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, request.getTagForUnderAgeOfConsent());
        // Calling with false switches the global configuration back, as later ad requests would
        // see it.
        isGDPR.loadGdpr(main, false);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());

        Config.URL_MOD = "https://mods.example/a.bussidmod";
        Config.URL_LIVERY = "null";
        ModActivity page = Robolectric.buildActivity(ModActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // callNative logs failures as "native " plus the unit id, so this line proves the failed
        // request used native-unit.
        assertTrue(ShadowLog.getLogsForTag("adslog").stream().anyMatch(log -> log.msg.startsWith("native native-unit")));
        // A failed load adds nothing to adslay, and the rest of the page stays up.
        assertEquals(0, ((RelativeLayout) page.findViewById(R.id.adslay)).getChildCount());
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnModDownload).getVisibility());
        // The big native layout inflates to a NativeAdView containing the call-to-action view that
        // callNative looks up.
        NativeAdView nativeAd = (NativeAdView) LayoutInflater.from(page).inflate(R.layout.admob_native_big, null);
        assertNotNull(nativeAd.findViewById(R.id.ad_call_to_action));
    }
}
