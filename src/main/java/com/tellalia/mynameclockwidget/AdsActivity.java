/*
 * Fetches a promotion config from the network once per fresh launch, caches it as JSON in shared
 * preferences, and hands it to subclasses through the onConfigLoaded and onConfigFailed hooks.
 * Each onResume reads the cached copy, rebuilds the interstitial trigger from its "settings" count
 * and calls showConfig. When the config's promotion is ready, showConfig delivers it; otherwise
 * loadIcon fetches the promotion icon and calls showConfig again once the bitmap is set. The
 * network callback replaces both the field and the cache, updates the trigger if one exists, and
 * forces delivery of the new promotion, while configApplied is shared by all these paths.
 */
package com.tellalia.mynameclockwidget;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.jalriria.interfaces.JalriRiaAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdManager;
import unnamed.ApiClient;
import unnamed.ConfigModel;
import unnamed.DeviceInfo;
import unnamed.DimensionUtils;
import unnamed.PackageDensity;
import unnamed.WeakCallbackHolder;

public abstract class AdsActivity extends BannerAdsActivity {

    /**
     * Set to true by onConfigLoaded and cleared by onConfigFailed and at the start of every
     * loadIcon; it stops showConfig from delivering again unless forced, and decides whether
     * onFailure reports.
     */
    private boolean configApplied;
    protected ConfigModel config;
    protected WeakCallbackHolder interstitialTrigger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start rather than a recreation, so only then is the banner
        // registry cleared and the config requested.
        if (savedInstanceState == null) {
            AdManager.getInstance().registry.banners.clear();

            PackageDensity request = new PackageDensity();
            request.packageName = getPackageName();
            DeviceInfo deviceInfo = DimensionUtils.getDeviceInfo(getApplicationContext());
            String suffix;
            // A null code gives an empty dpi; "x-y" gives "y"; "x" or "x-y-z" give null.
            if (deviceInfo.code == null) {
                suffix = "";
            } else {
                // keep the part after '-' only when the code has exactly two parts
                String[] parts = deviceInfo.code.split("-");
                suffix = parts.length != 2 ? null : parts[1];
            }
            request.dpi = suffix;
            // configCallback may run after onResume, so it must handle interstitialTrigger being either
            // null or already built.
            ApiClient.createRetrofit().create(JalriRiaAPI.class).loadConfig(request).enqueue(configCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getConfig parses the preferences on each call, so the field and the object passed to
        // showConfig are separate instances.
        config = getConfig();
        showConfig(getConfig(), false);

        interstitialTrigger = new WeakCallbackHolder(AdManager.getInstance().registry,
                config.getInterstitialCount("settings"));
    }

    /**
     * Returns the cached config, or on first use creates the default and stores it with commit, so
     * it is written before this returns.
     */
    public final ConfigModel getConfig() {
        SharedPreferences preferences = getSharedPreferences("config_shared_prefs", MODE_PRIVATE);
        ConfigModel config;
        String configStr = preferences.getString("CONFIG_OBJECT_KEY", null);
        if (configStr == null) {
            config = ConfigModel.createDefault();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("CONFIG_OBJECT_KEY", new Gson().toJson(config));
            editor.commit();
        } else {
            config = new Gson().fromJson(configStr, ConfigModel.class);
        }

        return config;
    }

    private Callback<ConfigModel> configCallback = new Callback<ConfigModel>() {
        @Override
        public final void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
            if (!isFinishing()) {
                // A null body, as Retrofit gives for an error response, sets the field to null and
                // leaves the cache unchanged.
                config = response.body();
                if (config != null) {
                    if (interstitialTrigger != null) {
                        interstitialTrigger.maxAttempts = config.getInterstitialCount("settings");
                    }
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "config_shared_prefs", MODE_PRIVATE).edit();
                    editor.putString("CONFIG_OBJECT_KEY", new Gson().toJson(config));
                    editor.commit();
                }

                // force is true so the fetched promotion reaches onConfigLoaded even when a cached
                // one was already applied.
                if (ConfigModel.hasActivePromotion(config)) {
                    loadIcon(config, true);
                }
            }
        }

        @Override
        public final void onFailure(Call<ConfigModel> call, Throwable t) {
            // Skipped once a config has been applied, so a cached promotion that is already shown
            // stays.
            if (!configApplied) {
                onConfigFailed();
            }
        }
    };

    protected final void loadIcon(final ConfigModel config, final boolean force) {
        if (ConfigModel.hasActivePromotion(config)) {
            // Cleared before the request so that a network failure while the icon loads still
            // reaches onConfigFailed.
            configApplied = false;
            final SWApplication application = (SWApplication) getApplication();
            int iconSize = DimensionUtils.scaleSize(application,
                    (int) getResources().getDimension(R.dimen.icon_size));
            application.getImageLoader().get(config.promotion.icon, new ImageLoader.ImageListener() {
                @Override
                public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader may first call back with a null bitmap while it is
                    // still loading; only a real bitmap is stored and shown.
                    if (response.getBitmap() != null) {
                        config.promotion.iconBitmap = response.getBitmap();
                        showConfig(config, force);
                    }
                }

                @Override
                public final void onErrorResponse(VolleyError error) {
                    onConfigFailed();
                }
            }, iconSize, iconSize, ImageView.ScaleType.FIT_CENTER);
        }
    }

    protected final void showConfig(ConfigModel config, boolean force) {
        if (ConfigModel.hasReadyPromotion(config)) {
            if (!configApplied || force) {
                onConfigLoaded(config);
            }
        } else {
            // When the promotion is not ready, loadIcon does nothing unless the promotion is
            // active, and then it fetches the icon without forcing.
            loadIcon(config, false);
        }
    }

    /**
     * Subclasses that override this or onConfigFailed must call super to keep configApplied
     * correct.
     */
    protected void onConfigLoaded(ConfigModel config) {
        configApplied = true;
    }

    protected void onConfigFailed() {
        configApplied = false;
    }


}
