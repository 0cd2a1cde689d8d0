/* Stand-in for the app-open-ad helper library (an ad service, not rebuilt here): no ad is ever served. */
package com.lazygeniouz.aoa.configs;

import com.google.android.gms.ads.AdRequest;
import com.lazygeniouz.aoa.idelay.InitialDelay;

import java.util.function.BooleanSupplier;

public class Configs {
    public Configs(InitialDelay initialDelay, String adUnitId, AdRequest adRequest,
                   BooleanSupplier showInActivity, BooleanSupplier showOnResume) {
    }
}
