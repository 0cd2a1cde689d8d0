/*
 * Sets up ads once for the whole process. It starts the Mobile Ads SDK, stores the application
 * object for getInstance, and, when Config.ENABLE_ADS is set, builds an app-open ad manager and
 * starts loading its first ad.
 */
package com.weldelix.coloringdoodle.activity;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lazygeniouz.aoa.AppOpenAdManager;
import com.lazygeniouz.aoa.configs.Configs;
import com.lazygeniouz.aoa.idelay.InitialDelay;
import com.weldelix.coloringdoodle.isConfig.Config;

public class App extends Application {
    private static App mInstance;
    // A reference to your instance.
    public static AppOpenAdManager appOpenAdInstance;
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInstance = this;

        // instantiate via 'get' method
        if(Config.ENABLE_ADS)
        {

            // Uses no initial delay and two lambdas that always return true. appOpenAdInstance
            // stays null when ads are disabled.
            appOpenAdInstance = AppOpenAdManager.get(this, new Configs(InitialDelay.NONE, Config.OPENADS, new AdRequest.Builder().build(), () -> true, () -> true));
            appOpenAdInstance.loadAppOpenAd();
        }



    }
    public static synchronized App getInstance() {
        return mInstance;
    }
}
