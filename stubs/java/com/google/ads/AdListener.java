package com.google.ads;

/** Stand-in for the legacy AdMob SDK's AdListener (ad service, not rebuilt): only the close of an ad. */
public interface AdListener {
	void onDismissScreen(InterstitialAd ad);
}
