/*
 * Holds one banner entry read from the repository JSON: an id, title, language, enabled flag and
 * two URIs kept as raw strings. Every setter returns the same instance, so JsonHelper can fill a
 * Banner in one chained call. CanYouEscapeBanner then matches entries on id and enabled.
 */
package com.dralazo.canyouescapemorelevelsbanner;

public class Banner {
    private String id;
    private String title;
    private String language;
    /**
     * Defaults to false until set, so a Banner built without setEnabled is never picked for
     * display.
     */
    private boolean enabled;
    /**
     * Kept as a string and converted to a URI only when the bitmap is fetched, so a malformed
     * value shows up then, not while parsing.
     */
    private String bitmapUri;
    private String storeUri;

    public String getId() {
        return id;
    }

    public Banner setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Banner setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public Banner setLanguage(String language) {
        this.language = language;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Banner setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getBitmapUri() {
        return bitmapUri;
    }

    public Banner setBitmapUri(String bitmapUri) {
        this.bitmapUri = bitmapUri;
        return this;
    }

    public String getStoreUri() {
        return storeUri;
    }

    public Banner setStoreUri(String storeUri) {
        this.storeUri = storeUri;
        return this;
    }
}
