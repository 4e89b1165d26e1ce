package com.google.ads;

import android.app.Activity;
import android.view.View;

/** Stand-in for the legacy AdMob SDK's AdView (ad service, not rebuilt): an empty view that loads no ad. */
public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
