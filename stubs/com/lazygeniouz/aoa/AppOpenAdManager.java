/* Stand-in for the app-open-ad helper library (an ad service, not rebuilt here): no ad is ever served. */
package com.lazygeniouz.aoa;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.lazygeniouz.aoa.configs.Configs;
import com.lazygeniouz.aoa.listener.AppOpenAdListener;

public class AppOpenAdManager {
    private AppOpenAdListener listener;

    private AppOpenAdManager() {
    }

    public static AppOpenAdManager get(Application application, Configs configs) {
        return new AppOpenAdManager();
    }

    public void setAppOpenAdListener(AppOpenAdListener listener) {
        this.listener = listener;
    }

    /** Reports a load error (no fill) to the listener set now, later on the main thread. */
    public void loadAppOpenAd() {
        AppOpenAdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailedToLoad(new LoadAdError("No fill.")));
        }
    }
}
