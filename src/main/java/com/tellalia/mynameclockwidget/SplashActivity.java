/*
 * Shows a non-cancelable progress dialog, then forwards to the activity a subclass names, copying
 * any incoming extras. The rate target opens after 1.5 seconds. Other targets open at once if an
 * ad provider has loaded. Otherwise they open when an ad is shown or hidden, or after 3 seconds,
 * whichever comes first. The sequence runs only on a fresh start, not when the activity is
 * restored from saved state.
 */
package com.tellalia.mynameclockwidget;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdProvider;

public abstract class SplashActivity extends BaseActivity {
    private static final int MSG_TIMEOUT = 1010;

    private ProgressDialog progressDialog;
    /**
     * Clearing all queued messages first means one timeout opens the target at most once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                case MSG_TIMEOUT:
                    openTargetActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            progressDialog = new ProgressDialog(this, R.style.TransparentDialog);
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (getTargetActivity() == RateActivity.class) {
                scheduleNext(1500L);
            } else {
                if (AdManager.getInstance().registry.hasLoadedProvider()) {
                    openTargetActivity();
                } else {
                    AdManager.getInstance().registry.setListenerForAll(new AdListener<AdProvider>() {
                        @Override
                        public void onShown() {
                            openTargetActivity();
                        }

                        @Override
                        public void onHidden() {
                            openTargetActivity();
                        }
                    });
                    scheduleNext(3000L);
                }
            }
        }
    }

    /**
     * Any pending timeout is replaced. Delays under 500 ms are sent right away instead of being
     * scheduled.
     */
    private void scheduleNext(long delay) {
        handler.removeCallbacksAndMessages(null);
        if (delay < 500) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        } else {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, delay);
        }
    }

    /**
     * After finish() has run, isFinishing makes later triggers from the ad listener or the timeout
     * do nothing. Ad listeners are cleared before leaving, so they stop calling back into this
     * activity.
     */
    void openTargetActivity() {
        if (!isFinishing()) {
            for (AdProvider adProvider : AdManager.getInstance().registry.providers) {
                adProvider.setListener(null);
            }
            Intent intent = new Intent(this, getTargetActivity());
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            progressDialog.dismiss();
            finish();
        }
    }

    /**
     * The activity opened after the splash. Each subclass returns a fixed class.
     */
    protected abstract Class getTargetActivity();
}
