/*
 * Shows a splash screen and then opens MainActivity. With ads enabled it sets up ads and loads an
 * app-open ad: its listener opens main on dismissal or on a load or show failure, and cancels the
 * fallback timer once an ad loads or is about to show. The static splash flag is true between
 * onStart and onStop, so callbacks open main only while this screen is started.
 */
package com.weldelix.coloringdoodle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.lazygeniouz.aoa.listener.AppOpenAdListener;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.isConfig.Config;
import com.weldelix.coloringdoodle.isConfig.isAdsConfig;

public class SplashActivity extends AppCompatActivity {

	Handler mainHandler = new Handler();
	/**
	 * Static, so the value outlives this activity instance.
	 */
	static Boolean openAdShown = false;

	private void callOpenAds() {
		App.appOpenAdInstance.setAppOpenAdListener(new AppOpenAdListener() {
				@Override
				public void onAdDismissed() {
					super.onAdDismissed();
					Log.e("adslog", "onAdDismissed: open " + splash);
					if (splash) {
						gotoMain();
					}
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					Log.e("adslog", "onAdFailedToLoad: " + loadAdError.getMessage());
					if (splash) {
						gotoMain();
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e("adslog", "onAdLoaded: open " + splash);
					// After a load the fallback timer is gone, so leaving this screen depends on a
					// later dismiss or show-failure callback.
					mainHandler.removeCallbacks(timerForceMain);

				}

				@Override
				public void onAdShowFailed(AdError adError) {
					super.onAdShowFailed(adError);
					Log.e("adslog", "onAdShowFailed: " + adError.getMessage());
					if (splash) {
						gotoMain();
					}
				}

				@Override
				public void onAdShown() {
					super.onAdShown();
					Log.e("adslog", "onAdShown: open " + splash);
					openAdShown = true;
					if (splash) {
						mainHandler.removeCallbacks(timerForceMain);
					}
				}

				@Override
				public void onAdWillShow() {
					super.onAdWillShow();
					if (splash) {
						mainHandler.removeCallbacks(timerForceMain);
					}
					Log.e("adslog", "onAdWillShow: open " + splash);

				}
			});
		App.appOpenAdInstance.loadAppOpenAd();
	}

	/**
	 * Static and shared by the listener callbacks; it stays null until the first onStart.
	 */
	static Boolean splash;
	@Override
	public void onStart()
	{
		super.onStart();
		splash = true;
	}

	@Override
	public void onStop()
	{
		super.onStop();
		splash = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		if (Config.ENABLE_ADS)
		{
			isAdsConfig.initAds(this);
			callOpenAds();
		} else {
			gotoMain();
		}

		// Fallback that opens main after 8000 ms if no callback has. It is also posted when ads
		// are off, and gotoMain's finishing check then makes it do nothing.
		mainHandler.postDelayed(timerForceMain, 8 * 1000);

		}


	final Runnable timerForceMain = new Runnable() {
		@Override
		public void run() {
			gotoMain();
		}
	};

	private void gotoMain() {
		// Main has already been opened from here
		if (isFinishing()) {
			return;
		}
		// finish() removes the splash from the back stack, so Back from main doesn't return here.
		startActivity(new Intent(this, MainActivity.class));
		finish();

	}
}
