/* Stand-in for the app-open-ad helper library (an ad service, not rebuilt here): no ad is ever served. */
package com.lazygeniouz.aoa.listener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAdListener {
    public void onAdWillShow() {
    }

    public void onAdShown() {
    }

    public void onAdDismissed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdShowFailed(AdError adError) {
    }
}
