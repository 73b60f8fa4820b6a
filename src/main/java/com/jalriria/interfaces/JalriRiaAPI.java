package com.jalriria.interfaces;

import com.jalriria.model.WallpapersModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ConfigModel;
import unnamed.PackageDensity;
import unnamed.PackageDimension;

/**
 * The app server: the remote config for this package and density, and the wallpapers for a
 * screen size. Both requests post their parameters as a JSON body.
 */
public interface JalriRiaAPI {

    @POST("config")
    Call<ConfigModel> loadConfig(@Body PackageDensity request);

    @POST("wallpapers")
    Call<WallpapersModel> loadWallpapers(@Body PackageDimension request);
}
