/*
 * Stand-in for Google Mobile Ads' AdView (not served): no network; a load reports onAdLoaded
 * shortly after on the main looper (or fails without an ad unit id), and the view is a plain
 * coloured box reading "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    static final long LOAD_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private boolean loading;
    private final Runnable loadDone = new Runnable() {
        @Override
        public void run() {
            loading = false;
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                adListener.onAdLoaded();
            }
        }
    };

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF607D8B);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(size.width * density),
                Math.round(size.height * density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.removeCallbacks(loadDone);
        handler.postDelayed(loadDone, LOAD_DELAY_MS);
    }

    /** Holds back a pending load until resume. */
    public void pause() {
        handler.removeCallbacks(loadDone);
    }

    public void resume() {
        if (loading) {
            handler.removeCallbacks(loadDone);
            handler.postDelayed(loadDone, LOAD_DELAY_MS);
        }
    }
}
