/*
 * Turns the repository JSON text into Banner objects. It expects a root object holding a "banners"
 * array, where every entry has id, title, language, enabled, bitmap_uri and store_uri.
 */
package com.dralazo.canyouescapemorelevelsbanner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for parsing JSON strings.
 */
public class JsonHelper {

    public ArrayList<Banner> parseRepositoryJsonString(String repositoryJsonString) {
        try {
            // Invalid text, a missing "banners" array, or any entry with a missing key or wrong
            // type throws JSONException, so the whole parse returns null.
            JSONObject rootJsonObject = new JSONObject(repositoryJsonString);

            JSONArray bannerJsonArray = rootJsonObject.getJSONArray("banners");

            ArrayList<Banner> bannerArrayList = new ArrayList<>();

            int i = 0;
            // Keeps array order, which decides which matching banner CanYouEscapeBanner picks
            // first; an empty array gives an empty list, not null.
            while (i < bannerJsonArray.length()) {
                JSONObject jsonObject = bannerJsonArray.getJSONObject(i);
                Banner banner = new Banner();
                banner.setId(jsonObject.getString("id"))
                        .setTitle(jsonObject.getString("title"))
                        .setLanguage(jsonObject.getString("language"))
                        .setEnabled(jsonObject.getBoolean("enabled"))
                        .setBitmapUri(jsonObject.getString("bitmap_uri"))
                        .setStoreUri(jsonObject.getString("store_uri"));
                bannerArrayList.add(banner);
                i++;
            }

            return bannerArrayList;
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }
}
