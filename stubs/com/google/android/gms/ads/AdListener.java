/*
 * Stand-in for Google Mobile Ads' AdListener (not served): the ad events an AdView or
 * InterstitialAd reports; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
