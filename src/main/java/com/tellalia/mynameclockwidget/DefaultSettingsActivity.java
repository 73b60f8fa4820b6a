/*
 * Reuses the TabSettingsActivity screen to edit the default widget settings rather than a single
 * widget. Its hooks turn off widget mode, the tap action and save-default, and turn on
 * reset-tap-action and home-as-up. Saving passes widgetConfig to WidgetManager.updateDefaultWidget
 * before finishing. onCreate relabels the done text, shows an upper-cased title and logs the
 * opening to Flurry.
 */
package com.tellalia.mynameclockwidget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ads_and_analytics.analytics.FlurryUtils;

import unnamed.WidgetManager;

public class DefaultSettingsActivity extends TabSettingsActivity {

    private TextView doneConfigText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlurryUtils.trackOneValueEvent("DefaultSettingsOpened", "onCreate");
        doneConfigText = (TextView) findViewById(R.id.done_configuration_text);
        doneConfigText.setText(getResources().getString(R.string.save_default_settings));

        TextView title = (TextView) findViewById(R.id.tv_default_settings_title);
        // toUpperCase() without a locale uses the device's default locale.
        title.setText(this.getResources().getString(R.string.default_settings_title).toUpperCase());
        title.setVisibility(View.VISIBLE);
    }

    @Override
    protected final boolean shouldFinishWithoutWidget() {
        return false;
    }

    @Override
    protected final boolean usesHomeAsUp() {
        return true;
    }

    @Override
    public final boolean showsSaveDefault() {
        return false;
    }

    @Override
    protected final boolean isWidgetMode() {
        return false;
    }

    @Override
    public final boolean showsTapAction() {
        return false;
    }

    @Override
    public final boolean showsResetTapAction() {
        return true;
    }

    @Override
    protected final void saveSettingsAndExit() {
        // The inherited widgetConfig is saved as the default; no widget id is involved.
        WidgetManager.getInstance(this.getApplicationContext()).updateDefaultWidget(widgetConfig);
        FlurryUtils.trackOneValueEvent("DefaultSettingsOpened", "Clicked Done Config");
        finish();
    }
}
