package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the legacy AdMob SDK's InterstitialAd (ad service, not rebuilt): show() shows no ad,
 * it logs "shown" under the tag InterstitialAd, then, on the main thread, "closed" and tells the
 * listener that the ad was closed.
 */
public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
		Log.i("InterstitialAd", "shown");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i("InterstitialAd", "closed");
				if (listener != null)
					listener.onDismissScreen(InterstitialAd.this);
			}
		});
	}
}
