package com.jalriria.model;

import com.google.gson.annotations.SerializedName;

/**
 * One wallpaper: a preview image for the pager and the full image set as the device wallpaper.
 */
public final class WallpaperModel {
    @SerializedName("full_url")
    String fullURL;
    @SerializedName("prev_url")
    String prevURL;

    public final String getFullURL() {
        return fullURL;
    }

    public final String getPrevURL() {
        return prevURL;
    }
}
