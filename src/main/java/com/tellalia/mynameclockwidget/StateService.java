/*
 * Records whether this service is alive in the private "SERVICE_RUNING" preferences, keyed by the
 * class's canonical name: true once created, false once destroyed.
 */
package com.tellalia.mynameclockwidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.general.utils.android.VerboseService;

public class StateService extends VerboseService {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when it is started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        saveRunningState(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveRunningState(false);
    }

    private void saveRunningState(boolean running) {
        String component = getClass().getCanonicalName();
        SharedPreferences.Editor editor = this.getSharedPreferences("SERVICE_RUNING", Context.MODE_PRIVATE).edit();
        editor.putBoolean(component, running);
        // commit writes synchronously, so the flag is stored before the lifecycle callback
        // returns.
        editor.commit();
    }

}
