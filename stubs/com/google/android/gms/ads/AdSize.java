/*
 * Stand-in for Google Mobile Ads' AdSize (not served): a banner size in dp, -1 meaning the full
 * width of the parent.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
