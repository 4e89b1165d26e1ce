/*
 * Loads one banner image on a background thread. The worker fetches the repository JSON named by
 * the request, parses it into Banner objects, takes the first enabled entry with the requested id
 * and decodes its bitmap. The result goes to the listener given to setBannerListener, through
 * either onReceiveBanner or onFailedToReceiveBanner. The worker reads that field while it runs, so
 * if no listener is set at that moment, nothing is reported.
 */
package com.dralazo.canyouescapemorelevelsbanner;

import android.graphics.Bitmap;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class CanYouEscapeBanner {

    private BannerListener bannerListener;

    /**
     * Each call starts a new thread that downloads and parses the repository, so the listener runs
     * off the UI thread. Failures are logged and reported to the listener.
     */
    public void loadBanner(final BannerRequest bannerRequest) {
        new Thread(new Runnable() {
            public void run() {
                // Set only after a successful callback; every other path leaves it false and ends
                // in the failure callback below.
                boolean received = false;
                HttpHelper httpHelper = new HttpHelper();

                String repositoryJsonString =
                        httpHelper.readRepositoryJsonFile(bannerRequest.getRepositoryJsonFileUri());

                if (repositoryJsonString != null) {
                    JsonHelper jsonHelper = new JsonHelper();

                    ArrayList<Banner> bannerArrayList =
                            jsonHelper.parseRepositoryJsonString(repositoryJsonString);

                    if (bannerArrayList != null) {
                        // Only the first enabled banner with the requested id is loaded
                        for (Banner banner : bannerArrayList) {
                            // Because the listener check is part of the match test, no bitmap is
                            // downloaded when no listener is set.
                            if (banner.getId().equals(bannerRequest.getId()) &&
                                    bannerListener != null && banner.isEnabled()) {
                                // Each branch here ends the loop, so only the first enabled match
                                // is tried; if its bitmap is null or its URI is malformed, later
                                // entries with the same id are skipped.
                                try {
                                    Bitmap bitmap = new HttpHelper().decodeBitmapStream(
                                            new URI(banner.getBitmapUri()));
                                    if (bitmap != null) {
                                        bannerListener.onReceiveBanner(bitmap, banner);
                                        received = true;
                                        break;
                                    } else {
                                        Log.e("CanYouEscapeBanner => loadBanner()",
                                                "bitmap == null");
                                        break;
                                    }
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    } else {
                        Log.e("CanYouEscapeBanner => loadBanner()", "bannerArrayList == null");
                    }
                } else {
                    Log.e("CanYouEscapeBanner => loadBanner()", "repositoryJsonString == null");
                }

                // Null JSON, a parse failure, no enabled match, a null bitmap and a bad bitmap URI
                // all reach this point with received false. For example, a request for "a" where
                // the only "a" entry is disabled ends here.
                if (!received && bannerListener != null) {
                    bannerListener.onFailedToReceiveBanner(bannerRequest);
                }
            }
        }).start();
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
