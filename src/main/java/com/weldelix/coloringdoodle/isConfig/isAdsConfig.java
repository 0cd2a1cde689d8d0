/*
 * Places AdMob banner, interstitial and native ads using the unit ids in Config, and each
 * placement returns early while Config.ENABLE_ADS is false. Interstitials share static state.
 * loadInters stores the loaded ad in mInterstitialAd, and showInterst uses it up behind a tap
 * counter, then reloads after dismissal. Outcomes go to the one static IsAdsListener, so
 * setIsAdsListener must run before showInterst, which calls the listener itself on its
 * early-return paths.
 */
package com.weldelix.coloringdoodle.isConfig;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.weldelix.coloringdoodle.R;

/**
 * The app's AdMob helper: banner, interstitial and native ads, all following Config. With
 * Config.ENABLE_ADS false nothing is loaded and the listener hears onDisable.
 */
public class isAdsConfig {
    /**
     * This holds the one loaded interstitial. It is null until a load succeeds, and it becomes
     * null again after a show attempt or a failed load, so each loaded ad is shown at most once.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * This is the single receiver of every showInterst outcome. Setting it again replaces the
     * earlier listener.
     */
    private static IsAdsListener isAdsListener;

    public interface IsAdsListener {
        void onClose();

        void onShow();

        void onNotShow();

        void onDisable();
    }

    public static void setIsAdsListener(IsAdsListener listener) {
        isAdsListener = listener;
    }

    public static void initAds(Activity activity) {
        // Completion is only logged. The ad calls below do not wait for it.
        MobileAds.initialize(activity, initializationStatus -> Log.i("adslog", "initAds: done"));
    }

    public static void showBanner(Activity activity, RelativeLayout layAds) {
        if (!Config.ENABLE_ADS) {
            return;
        }
        // Each call adds a new AdView to layAds without removing children it already holds.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Config.BANNER);
        adView.setAdSize(AdSize.BANNER);
        layAds.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the next interstitial; with showAfterLoad it is shown as soon as it has loaded.
     */
    public static void loadInters(Activity activity, boolean showAfterLoad) {
        if (!Config.ENABLE_ADS) {
            return;
        }
        // Loading is asynchronous, so this method returns before either callback runs.
        InterstitialAd.load(activity, Config.INTER, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // Even right after a load, the ad still passes through showInterst's counter, so
                // it may stay unshown here and wait for a later call.
                if (showAfterLoad) {
                    showInterst(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("adslog", "interstitial " + Config.INTER + ": " + loadAdError.getMessage());
                // Clearing this makes the next showInterst report onNotShow instead of showing an
                // ad that failed to load.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Counts a tap in Config.COUNTER and shows the loaded interstitial once every Config.INTERVAL
     * taps; otherwise the listener hears onNotShow at once.
     */
    public static void showInterst(Activity activity) {
        if (!Config.ENABLE_ADS) {
            isAdsListener.onDisable();
            return;
        }
        // The counter rises on every call, even with no ad loaded. With INTERVAL 3 and COUNTER 0,
        // calls 1 and 2 give onNotShow. Call 3 shows the ad if one is loaded and resets the
        // counter; if none is loaded, call 4 tries again at 4.
        Config.COUNTER++;
        if (mInterstitialAd == null || Config.COUNTER < Config.INTERVAL) {
            isAdsListener.onNotShow();
            return;
        }
        Config.COUNTER = 0;
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isAdsListener.onShow();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isAdsListener.onClose();
                // After dismissal the next ad is preloaded without being shown, so the next time
                // the counter allows a show, an ad can be ready.
                loadInters(activity, false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // No reload happens on this path, and mInterstitialAd is already null, so later
                // calls report onNotShow until loadInters runs again.
                isAdsListener.onNotShow();
            }
        });
        mInterstitialAd.show(activity);
        // The ad is dropped right after show() so it is never shown twice. The callbacks above
        // arrive later.
        mInterstitialAd = null;
    }

    /**
     * Loads a native ad and, once it has loaded, shows it in layAds through the layout layoutId,
     * a NativeAdView; with clearLayout whatever layAds held before is removed first.
     */
    public static void callNative(Activity activity, RelativeLayout layAds, int layoutId, boolean clearLayout) {
        if (!Config.ENABLE_ADS) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, Config.NATIV)
                .forNativeAd(nativeAd -> {
                    // layoutId must inflate to a NativeAdView root that contains ad_headline,
                    // ad_body and ad_call_to_action, otherwise the cast or the setText calls fail.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
                    TextView headline = adView.findViewById(R.id.ad_headline);
                    TextView body = adView.findViewById(R.id.ad_body);
                    TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
                    headline.setText(nativeAd.getHeadline());
                    body.setText(nativeAd.getBody());
                    callToAction.setText(nativeAd.getCallToAction());
                    adView.setHeadlineView(headline);
                    adView.setBodyView(body);
                    adView.setCallToActionView(callToAction);
                    adView.setNativeAd(nativeAd);
                    // Clearing happens only after a successful load, so a failed load leaves the
                    // earlier content of layAds in place.
                    if (clearLayout) {
                        layAds.removeAllViews();
                    }
                    layAds.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure is only logged, and layAds is left untouched.
                        Log.e("adslog", "native " + Config.NATIV + ": " + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
