/*
 * Pairs a banner id with the URI of the repository JSON; CanYouEscapeBanner fetches that URI and
 * looks for this id.
 */
package com.dralazo.canyouescapemorelevelsbanner;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

public class BannerRequest {
    private String Id;
    private URI repositoryJsonFileUri;

    public BannerRequest(String Id, String repositoryJsonFileUri) {
        this.Id = Id;
        try {
            this.repositoryJsonFileUri = new URI(repositoryJsonFileUri);
        } catch (URISyntaxException e) {
            Log.e("BannerRequest => BannerRequest()", "Invalid URI");
            e.printStackTrace();
        }
    }

    public String getId() {
        return Id;
    }

    public URI getRepositoryJsonFileUri() {
        return repositoryJsonFileUri;
    }
}
