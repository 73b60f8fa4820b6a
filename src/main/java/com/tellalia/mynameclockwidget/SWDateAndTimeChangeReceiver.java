/*
 * Turns a broadcast action into the widget options that need redrawing and sends them to
 * SWApplication.refreshWidgets. Boot requests a general refresh. Time, timezone and date changes,
 * and the app's own alarm action, each add their option set. Any action other than the alarm
 * action also reschedules the alarms.
 */
package com.tellalia.mynameclockwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.OptionType;

public class SWDateAndTimeChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // collect the widget options to refresh for this action
        String action = intent.getAction();
        ArrayList<OptionType> ret = new ArrayList<OptionType>();
        // Boot handling is exclusive, so it skips every check in the else branch.
        if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            ret.add(OptionType.General);
        }
        else {
            if(action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                ret.add(OptionType.TicTacSeconds);
                ret.add(OptionType.BackplateHSVA);
            }
            if(action.equals(Intent.ACTION_DATE_CHANGED)) {
                ret.add(OptionType.Date);
            }
            if(action.equals("com.tellalia.mynameclockwidget.ITS_TIME")) {
                ret.add(OptionType.DialHSVA);
                ret.add(OptionType.Date);
            }
        }
        // An action matching none of the branches still sends an empty option list.
        SWApplication.refreshWidgets(null, ret);

        // The alarm action skips rescheduling; every other action, including boot, reschedules the
        // alarms.
        if(!intent.getAction().equals("com.tellalia.mynameclockwidget.ITS_TIME")) {
            SWUpdateService.scheduleAlarms(context);
        }
    }
}
