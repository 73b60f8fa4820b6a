/*
 * Gson body of the wallpapers reply; the list stays null when the "wallpapers" key is absent from
 * the JSON.
 */
package com.jalriria.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class WallpapersModel {
    @SerializedName("wallpapers")
    ArrayList<WallpaperModel> wallpapers;

    public final ArrayList<WallpaperModel> getWallpapers() {
        return wallpapers;
    }
}
