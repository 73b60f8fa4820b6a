/*
 * Stand-in for the maker's utility library class of the same name (not served): a Service that
 * logs its lifecycle.
 */
package com.general.utils.android;

import android.app.Service;
import android.util.Log;

public abstract class VerboseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(getClass().getSimpleName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(getClass().getSimpleName(), "onDestroy");
    }
}
