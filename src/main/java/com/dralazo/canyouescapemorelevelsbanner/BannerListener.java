package com.dralazo.canyouescapemorelevelsbanner;

import android.graphics.Bitmap;

/**
 * onReceiveBanner is called from CanYouEscapeBanner's background thread, not the UI thread.
 */
public interface BannerListener {

    /**
     * Called when the banner is fully loaded and ready to be displayed.
     */
    void onReceiveBanner(Bitmap bitmap, Banner banner);

    /**
     * Called when an ad request failed.
     */
    void onFailedToReceiveBanner(BannerRequest bannerRequest);
}
