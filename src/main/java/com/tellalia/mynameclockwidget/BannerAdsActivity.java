/*
 * Registers a banner ad tied to this activity's banner_view container in the shared AdManager
 * registry and removes it on destroy. setupBanner must run after the layout holding banner_view is
 * set. It adds a BannerAd only when an admob unit config exists, and it starts the newest banner
 * when the manager is already initialized. onDestroy finds the entry whose weak container
 * reference points at this view, stops it and removes it.
 */
package com.tellalia.mynameclockwidget;

import android.content.Context;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import unnamed.AdManager;
import unnamed.AdRegistry;
import unnamed.AdUnitConfig;
import unnamed.BannerAd;
import unnamed.LayoutAdProvider;

public abstract class BannerAdsActivity extends BaseActivity {

    private RelativeLayout bannerView;

    protected final void setupBanner() {
        bannerView = (RelativeLayout) findViewById(R.id.banner_view);

        AdManager adManager = AdManager.getInstance();
        AdRegistry.AdNetwork adNetwork = AdRegistry.AdNetwork.admob;
        AdUnitConfig adUnit = (AdUnitConfig) adManager.networkConfigs.get(AdRegistry.AdNetwork.admob);
        if (adUnit != null) {
            AdRegistry registry = adManager.registry;
            String adUnitId = adUnit.bannerAdUnitId;
            // Weak so the registry does not keep the view, and with it the activity, alive.
            WeakReference reference = new WeakReference<>(bannerView);
            switch (adNetwork) {
                case admob: {
                    BannerAd banner = new BannerAd(reference, adUnitId);
                    registry.banners.add(banner);
                    break;
                }
                default:
                    break;
            }
            // Before initialization the banner stays registered but is not started here.
            if (adManager.initialized) {
                AdRegistry activeRegistry = adManager.registry;
                Context context = adManager.context;
                (new Object[1])[0] = context.getClass().getCanonicalName();
                // load the most recently added banner if it isn't loaded yet
                if (activeRegistry.banners != null && activeRegistry.banners.size() > 0) {
                    LayoutAdProvider lastBanner = activeRegistry.banners.get(activeRegistry.banners.size() - 1);
                    if (!lastBanner.isRunning()) {
                        lastBanner.start();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdRegistry registry = AdManager.getInstance().registry;
        RelativeLayout container = bannerView;
        LayoutAdProvider bannerToRemove = null;
        for (LayoutAdProvider banner : registry.banners) {
            // Matched by identity; entries with a null or cleared reference are skipped.
            if (banner.getContainerRef() != null && banner.getContainerRef().get() == container) {
                bannerToRemove = banner;
                break;
            }
        }
        if (bannerToRemove != null) {
            bannerToRemove.stop();
            registry.banners.remove(bannerToRemove);
        }
    }

}
