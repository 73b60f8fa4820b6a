/*
 * Any broadcast it receives asks the application to bind the update service; this does nothing
 * when the service is already bound or no widget exists.
 */
package com.tellalia.mynameclockwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SWBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SWApplication.bindUpdateService();
    }
}
