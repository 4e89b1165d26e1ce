package com.misavia.canyouescapehorror;

import android.app.Activity;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * Shows the AdMob interstitial. When the flag set by showVideoAfterAdmob is true, callVideo runs
 * once the interstitial is closed. Callers override callVideo.
 */
public abstract class AdmobHelper {
	private final InterstitialAd interstitial;
	private boolean showVideo;

	public AdmobHelper(Activity activity) {
		// The legacy AdMob SDK serves every ad format under the one publisher id.
		interstitial = new InterstitialAd(activity, activity.getString(R.string.admob_banner_id));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onDismissScreen(InterstitialAd ad) {
				if (showVideo) {
					callVideo();
				}
				// A shown interstitial is used up, so the next one is loaded.
				interstitial.loadAd(new AdRequest());
			}
		});
		interstitial.loadAd(new AdRequest());
	}

	public void showVideoAfterAdmob(boolean showVideo) {
		this.showVideo = showVideo;
	}

	public void showAdMobInterstitial() {
		interstitial.show();
	}

	public abstract void callVideo();
}
