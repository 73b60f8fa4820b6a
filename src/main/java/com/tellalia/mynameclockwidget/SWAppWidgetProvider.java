/*
 * Home-screen widget provider that hands update requests for the given widget ids to
 * SWApplication. When widgets are removed, it deletes their rows from the WIDGET table. Then it
 * either unbinds the update service when none remain or notifies the app of the remaining set. The
 * static helpers turn a widget's tap action code into an activity intent and a PendingIntent for
 * its click handler.
 */
package com.tellalia.mynameclockwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;

import unnamed.ClockSettings;
import unnamed.WidgetManager;
import unnamed.WidgetRefList;

public class SWAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Wraps the system-provided ids with the context so SWApplication can refresh just these
        // widgets.
        final WidgetRefList refs = WidgetRefList.fromIds(appWidgetIds, context);
        SWApplication.refreshWidgets(refs, null);
    }

    @Override
    public void onDeleted(Context context, int[] widgetIds) {
        for (int id : widgetIds) {
            // One delete per removed id, matching APP_WD_ID with the id passed as a bound string
            // parameter.
            WidgetManager.getInstance(context).helper.getReadableDatabase().execSQL(
                    "delete from WIDGET where APP_WD_ID = ?",
                    new String[]{String.valueOf(id)});
        }

        // Reloaded after the deletes, so the removed widgets no longer count.
        WidgetRefList widgets = WidgetRefList.loadAll(context);
        if (widgets.isEmpty()) {
            // When no widgets remain, the update service is unbound.
            SWApplication.unbindUpdateService();
        } else {
            SWApplication.notifyWidgetChanged(widgets);
        }
    }

    /**
     * Creates the intent opened by a widget click: 0 opens the settings splash, 1 the wallpaper
     * splash and 3 the system alarms (API 23 and up only); any other value gives null.
     */
    public static Intent createActivityIntent(Context context, int widgetId, String widgetType, int activity) {
        Class<?> clazz = null;
        switch (activity) {
            case 0: clazz = SplashSettingsActivity.class; break;
            case 1: clazz = SplashWallpaperActivity.class; break;
            case 3:
                // Below API 23 the alarms case gives null, and getPendingIntentForType then sets
                // no click action.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return null;
                }
                Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                // NEW_TASK lets the alarms screen open in its own task when started from the
                // widget.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
        }
        Intent intent = null;
        if (clazz != null) {
            intent = new Intent(context, clazz);
            String base = "com.tellalia.mynameclockwidget://widget/id/";
            // The data URI differs for each widget; widget 7 gets the base followed by "7".
            // PendingIntent matching ignores extras, so without this, widgets sharing request code
            // 0 would share, and overwrite, one PendingIntent.
            intent.setData(Uri.withAppendedPath(Uri.parse(base), String.valueOf(widgetId)));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("EXTRA_WIDGET_TYPE", widgetType);
        }
        return intent;
    }

    public static PendingIntent getPendingIntent(Context context, ClockSettings settings) {
        // The tap action stored in the widget's settings picks the activity.
        return getPendingIntentForType(context, settings, settings.tapAction);
    }

    public static PendingIntent getPendingIntentForType(Context context, ClockSettings settings, int type) {
        Intent intent = createActivityIntent(context, settings.widgetId, settings.layoutName, type);
        // Type 2 means the widget has no click action, as does a type that gives no intent.
        if (type == 2 || intent == null) {
            return null;
        }
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with these.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
