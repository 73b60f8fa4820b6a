/*
 * Handles a widget's configuration launch. It loads or creates the settings for the widget id,
 * refreshes that widget, returns RESULT_OK with the id and finishes, then 10 ms later starts the
 * activity for the widget's tap action.
 */
package com.tellalia.mynameclockwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.ClockSettings;
import unnamed.DimensionUtils;
import unnamed.WidgetRef;
import unnamed.WidgetRefList;
import unnamed.WidgetUtils;

public abstract class ConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra yields INVALID_APPWIDGET_ID, which is passed on without a check.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        final ClockSettings settings = WidgetUtils.loadOrCreateSettings(appWidgetId,
                DimensionUtils.getWidgetName(getClass()), getApplicationContext());

        SWApplication.refreshWidgets(WidgetRefList.ofWidget(new WidgetRef(settings.widgetId, settings.layoutName)), null);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The result is set before finish so the host receives it.
        setResult(RESULT_OK, resultValue);
        finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent activityIntent = SWAppWidgetProvider.createActivityIntent(getApplicationContext(), settings.widgetId, settings.layoutName, settings.tapAction);
                // A null intent means the tap action opens nothing.
                if (activityIntent != null) {
                    startActivity(activityIntent);
                }
            }
        }, 10L);
    }
}
