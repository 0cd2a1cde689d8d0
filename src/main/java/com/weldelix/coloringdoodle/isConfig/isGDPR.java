/*
 * Turns one flag into the SDK's global request configuration, which affects ad requests made after
 * the call until it is set again.
 */
package com.weldelix.coloringdoodle.isConfig;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

/**
 * Applies the child-directed and under-age-of-consent setting to every later ad request.
 */
public class isGDPR {
    public static void loadGdpr(Activity activity, boolean childDirected) {
        // Both tags follow childDirected together. Passing false sets both to their FALSE values,
        // and a second call replaces the first.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(childDirected
                        ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                        : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .setTagForUnderAgeOfConsent(childDirected
                        ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                        : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                .build());
    }
}
