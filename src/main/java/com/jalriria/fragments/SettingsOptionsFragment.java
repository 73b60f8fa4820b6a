/*
 * Builds the options tab of a widget settings screen: it inflates a layout, fills in the summaries
 * for the date and time, wallpaper, tap action, reset tap action and save-as-default rows, and
 * decides which rows are visible. Each row reads or writes the hosting TabSettingsActivity, whose
 * widgetConfig holds the tap action and save-default values edited here, and which also receives
 * analytics events and shows toasts. When the host is a DefaultSettingsActivity, the save-default
 * and tap-action rows are hidden and the reset row is always shown; otherwise the host's shows...
 * methods decide. Tap-action changes go through a radio-button dialog, while the reset row calls
 * WidgetManager directly.
 */
package com.jalriria.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.tellalia.mynameclockwidget.DefaultSettingsActivity;
import com.tellalia.mynameclockwidget.R;
import com.tellalia.mynameclockwidget.TabSettingsActivity;
import com.tellalia.mynameclockwidget.WallpaperActivity;
import com.tellalia.mynameclockwidget.WidgetPreviewActivity;
import com.jalriria.customviews.CustomPromoView;
import com.jalriria.customviews.CustomRadioButtonList;
import com.jalriria.customviews.CustomViewCheckBox;
import com.jalriria.customviews.CustomViewSummaryAndDialog;

import unnamed.ClockSettings;
import unnamed.ResultCallback;
import unnamed.WidgetManager;

public class SettingsOptionsFragment extends Fragment {

    /**
     * Kept as a field so the dialog's OK handler can refresh this row's summary after a new action
     * is chosen.
     */
    CustomViewSummaryAndDialog tapActionView;

    /**
     * Sets no arguments bundle, because every value the fragment needs is read from the host
     * activity in onCreateView.
     */
    public static SettingsOptionsFragment newInstance() {
        return new SettingsOptionsFragment();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    CustomViewSummaryAndDialog dateAndTimeView;
    CustomPromoView wallpaperPromo;
    private CustomViewSummaryAndDialog resetTapActionView;
    CustomViewCheckBox defaultSaveCheckBox;

    /**
     * Assigned in onCreateView by casting getActivity(). The cast runs before the
     * DefaultSettingsActivity checks, so a host of that kind must also be a TabSettingsActivity,
     * or the cast throws.
     */
    TabSettingsActivity settingsActivity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings_options_fragment, container, false);

        // Get the settingsActivity
        settingsActivity = (TabSettingsActivity) getActivity();

        // setup date and time view
        dateAndTimeView = (CustomViewSummaryAndDialog) view.findViewById(R.id.cvsd_set_date_and_time);
        dateAndTimeView.setSummaryText(getResources().getString(R.string.set_date_and_time_summary));

        // setup wallpaper view
        wallpaperPromo = (CustomPromoView) view.findViewById(R.id.cvsd_set_wallpaper);
        wallpaperPromo.setSummaryText(getResources().getString(R.string.summary_for_set_wallpaper));
        Drawable wallpaperPromoIcon = getActivity().getResources().getDrawable(R.drawable.see_wallp);
        wallpaperPromo.iconView.setVisibility(View.VISIBLE);
        wallpaperPromo.iconView.setImageDrawable(wallpaperPromoIcon);

        //setup tap action view
        tapActionView = (CustomViewSummaryAndDialog) view.findViewById(R.id.cvsd_set_tap_action);
        // The summary is the label of the stored tapAction, so it matches widgetConfig each time
        // the view is created.
        tapActionView.setSummaryText(ClockSettings.getActionLabel(settingsActivity, settingsActivity.widgetConfig.tapAction));

        //setup reset tap action view
        resetTapActionView = (CustomViewSummaryAndDialog) view.findViewById(R.id.cvsd_reset_tap_action);
        resetTapActionView.setSummaryText(getResources().getString(R.string.summary_reset_tap_action));

        // setup set defaults
        defaultSaveCheckBox = (CustomViewCheckBox) view.findViewById(R.id.check_default_save);
        // This reads the visibility given by the layout, before the branches below may hide the
        // box, so the initial checked state comes from isSaveDefault() only when the layout
        // shows it.
        if (defaultSaveCheckBox.getVisibility() == View.VISIBLE) {
            defaultSaveCheckBox.checkBox.setChecked(settingsActivity.isSaveDefault());
        }

        if (getActivity() instanceof DefaultSettingsActivity) {
            defaultSaveCheckBox.setVisibility(View.GONE);
        } else {
            // The listener is attached only when the host offers save-default. Otherwise the row
            // is hidden and stays inert.
            if (settingsActivity.showsSaveDefault()) {
                defaultSaveCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomViewCheckBox checkBox = (CustomViewCheckBox) v;
                        // The listener sits on the wrapper view, so it toggles the inner CheckBox
                        // itself before reading it back. Unchecked then clicked becomes checked,
                        // and saveDefault is stored as the string "ON", not as a boolean.
                        checkBox.checkBox.setChecked(!checkBox.checkBox.isChecked());
                        settingsActivity.widgetConfig.saveDefault = checkBox.checkBox.isChecked() ? "ON" : "OFF";

                        // Logs the row text with the new checked state, read after the toggle.
                        settingsActivity.trackEvent(defaultSaveCheckBox.getText(), Boolean.valueOf(defaultSaveCheckBox.checkBox.isChecked()));
                    }
                });
            } else {
                defaultSaveCheckBox.setVisibility(View.GONE);
            }
        }

        // Tap-action visibility follows the same host rule as the save-default row: hidden for
        // default hosts, and otherwise decided by showsTapAction().
        if (getActivity() instanceof DefaultSettingsActivity) {
            tapActionView.setVisibility(View.GONE);
        } else {
            if (settingsActivity.showsTapAction()) {
                tapActionView.setVisibility(View.VISIBLE);
            } else {
                tapActionView.setVisibility(View.GONE);
            }
        }

        // Default hosts always get the reset row; other hosts ask showsResetTapAction().
        final boolean showsResetTapAction;
        if (getActivity() instanceof DefaultSettingsActivity) {
            showsResetTapAction = true;
        } else {
            showsResetTapAction = settingsActivity.showsResetTapAction();
        }

        if (showsResetTapAction) {
            resetTapActionView.setVisibility(View.VISIBLE);
        } else {
            resetTapActionView.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is GONE, which then receives no clicks.
        resetTapActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        settingsActivity.trackEvent("ResetTapAction", "Success");
                        String successDialogTitle = getResources().getString(R.string.success);
                        settingsActivity.showToast(getResources().getString(R.string.message_reset_tap_action_success_dialog));

                        // Both outcomes store ShowAgainWarning as false in the private
                        // PrefsForWidget file. The two paths differ only in their event label and
                        // toast text.
                        SharedPreferences prefs = settingsActivity.getSharedPreferences("PrefsForWidget", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("ShowAgainWarning", false);
                        // commit() writes synchronously on the UI thread and returns only after
                        // the value is saved.
                        editor.commit();
                    }

                    @Override
                    public void onError() {
                        settingsActivity.trackEvent("ResetTapAction", "Error");
                        String errorDialogTitle = getResources().getString(R.string.error);
                        settingsActivity.showToast(getResources().getString(R.string.message_reset_tap_action_error_dialog));

                        SharedPreferences prefs = settingsActivity.getSharedPreferences("PrefsForWidget", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("ShowAgainWarning", false);
                        editor.commit();
                    }
                };
                // resetTapActions() runs synchronously; its boolean result alone picks the success
                // or error path.
                if (WidgetManager.getInstance(settingsActivity).helper.resetTapActions()) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });

        // listeners for tapaction

        tapActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new Dialog is built on every click, so nothing carries over between openings;
                // the pre-checked option always comes from widgetConfig.
                final Dialog dialog = new Dialog(settingsActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.radio_dialog_layout);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                // Copying the window's current attributes and then overriding only the size makes
                // the dialog full width and as tall as its content. All other window settings are
                // kept.
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                TextView title = (TextView) dialog.findViewById(R.id.titlu_dialog);
                title.setText(getResources().getString(R.string.tap_action_title));

                final CustomRadioButtonList list = (CustomRadioButtonList) dialog.findViewById(R.id.radio_list);
                // The options must be added before findByTag below can locate the button for the
                // stored action.
                list.addDefaultOptions();
                // Relies on the current tapAction value matching the Integer tag of one of the
                // default options just added.
                list.findByTag(Integer.valueOf(settingsActivity.widgetConfig.tapAction)).radioButton.setChecked(true);


                dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses and logs; widgetConfig and the row summary stay
                        // unchanged.
                        dialog.dismiss();
                        settingsActivity.trackEvent("TapAction", "Cancel");

                    }
                });

                dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag goes through String.valueOf and parseInt, so either an Integer
                        // or a numeric String tag works: an Integer tag of 3 gives "3", which
                        // gives 3.
                        settingsActivity.widgetConfig.tapAction = Integer.parseInt(String.valueOf(list.getSelectedRadioButton().getTag()));
                        // Refreshing the summary before tracking means the logged event carries
                        // the label of the newly chosen action.
                        tapActionView.setSummaryText(ClockSettings.getActionLabel(settingsActivity, settingsActivity.widgetConfig.tapAction));
                        dialog.dismiss();

                        settingsActivity.trackEvent("TapAction", tapActionView.getSummary());

                        String warningDialogTitle = getResources().getString(R.string.warning);
                        // The warning text gets the app name inserted with String.format. It is
                        // shown after every OK, even when the same action was chosen again.
                        settingsActivity.showToast(
                                String.format(getResources().getString(R.string.message_reset_tap_action_warning_dialog), getResources().getString(R.string.app_name)));

                    }
                });
                dialog.show();
            }
        });

        dateAndTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs only the row title, wrapped in a one-element array.
                settingsActivity.trackEvent(new Object[]{dateAndTimeView.getTitle()});
                // Opens the system date and time settings screen with request code 0, routed
                // through this fragment.
                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
            }
        });


        wallpaperPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsActivity.trackEvent("SetWallpaper", "Clicked");
                // The wallpaper screen is started first. The shimmer on the promo's title and
                // summary then starts only for animators the promo view returns as non-null.
                startActivity(new Intent(settingsActivity, WallpaperActivity.class));
                Shimmer shimmerAnimatorTitle = wallpaperPromo.getShimmerAnimation();
                Shimmer shimmerAnimatorSummary = wallpaperPromo.getShimmerSummaryAnimation();
                if (shimmerAnimatorTitle != null) {
                    shimmerAnimatorTitle.start(wallpaperPromo.getTitleView());
                }
                if (shimmerAnimatorSummary != null) {
                    shimmerAnimatorSummary.start(wallpaperPromo.getSummaryView());
                }
            }
        });

        // Returns the view with every listener and visibility already set.
        return view;
    }
}
