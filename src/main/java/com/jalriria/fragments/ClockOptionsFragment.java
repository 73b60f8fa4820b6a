/*
 * Builds the clock tab of the widget settings screen from the host activity's widgetConfig.
 * onCreateView inflates the layout, fills each row's summary text and checked state from that
 * config, and then attaches click listeners. Checkbox rows flip their own box, write an "ON" or
 * "OFF" string into widgetConfig and update the live preview views, which are looked up in the
 * activity. Summary rows open dialogs for the clock color, label text, label color and dial
 * opacity; OK writes the chosen value back and refreshes the preview, and Cancel only closes.
 * Every change is reported through activity.trackEvent.
 */
package com.jalriria.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.pickacolor.ColorPickerView;
import com.tellalia.mynameclockwidget.R;
import com.tellalia.mynameclockwidget.TabSettingsActivity;
import com.tellalia.mynameclockwidget.WidgetPreviewActivity;
import com.jalriria.customviews.CustomRadioButton;
import com.jalriria.customviews.CustomRadioButtonList;
import com.jalriria.customviews.CustomTextView;
import com.jalriria.customviews.CustomViewCheckBox;
import com.jalriria.customviews.CustomViewSummaryAndDialog;

import unnamed.ClockColor;
import unnamed.DimensionUtils;
import unnamed.WidgetManager;

/**
 * Keeps no settings of its own: every value shown or edited lives in the hosting
 * TabSettingsActivity's widgetConfig.
 */
public class ClockOptionsFragment extends BaseConfigOptionsFragment {

    /**
     * Row views found in onCreateView; the listeners read and update them later, so they are kept
     * as fields rather than locals.
     */
    CustomViewSummaryAndDialog labelSummary;
    CustomViewSummaryAndDialog labelColorSummary;
    CustomViewSummaryAndDialog colorsSummary;
    CustomViewCheckBox secondHandCheck;
    CustomViewCheckBox labelCheck;
    CustomViewSummaryAndDialog bgAlphaSummary;
    CustomViewCheckBox autoColorsCheck;
    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works inside a
     * TabSettingsActivity; the listeners reach it through ClockOptionsFragment.this.activity.
     */
    TabSettingsActivity activity;

    /**
     * Passes no arguments bundle, because all state is read from the host activity when the view
     * is created.
     */
    public static ClockOptionsFragment newInstance(){
        return new ClockOptionsFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.clock_options_fragment, container, false);

        // Throws ClassCastException if the host activity is not a TabSettingsActivity; every other
        // step depends on this cast.
        activity = (TabSettingsActivity) getActivity();

        labelSummary = view.findViewById(R.id.cvsd_label);
        labelSummary.setSummaryText(activity.widgetConfig.label);

        labelColorSummary = view.findViewById(R.id.cvsd_label_color);
        labelColorSummary.setSummaryText(getResources().getString(R.string.name_color_summary));

        labelCheck = view.findViewById(R.id.check_clock);
        labelCheck.checkBox.setChecked(activity.widgetConfig.isShowLabel());

        // The label text and label color rows are enabled only while the label is shown, matching
        // what the labelCheck listener does on each toggle.
        if(labelCheck.checkBox.isChecked()){
            labelSummary.setEnabled(true);
            labelColorSummary.setEnabled(true);
        } else {
            labelSummary.setEnabled(false);
            labelColorSummary.setEnabled(false);
        }

        secondHandCheck = view.findViewById(R.id.check_second_hand);
        secondHandCheck.checkBox.setChecked(activity.widgetConfig.isShowSecondHand());

        colorsSummary = view.findViewById(R.id.cvsd_colors);
        colorsSummary.setSummaryText(activity.widgetConfig.color.name);

        autoColorsCheck = view.findViewById(R.id.check_auto_colors);
        autoColorsCheck.checkBox.setChecked(activity.widgetConfig.isAutoColor());

        // Automatic colors and the manual color row exclude each other: when auto is on the manual
        // row is disabled.
        if(autoColorsCheck.checkBox.isChecked()){
            colorsSummary.setEnabled(false);
        } else {
            colorsSummary.setEnabled(true);
        }

        bgAlphaSummary = view.findViewById(R.id.cvsd_bg_alpha);
        // dialAlpha is kept as a plain number and shown as a percentage; for example, a value of
        // 70 is displayed as "70%".
        bgAlphaSummary.setSummaryText(activity.widgetConfig.dialAlpha + "%");

        // promoView is not declared in this class, so it comes from BaseConfigOptionsFragment.
        promoView = view.findViewById(R.id.cvsd_featured_clock);
        // The checks short-circuit in order, so isLoaded() is only called once both promoConfig
        // and its promotion are non-null.
        if(activity.promoConfig != null && activity.promoConfig.promotion!= null &&activity.promoConfig.promotion.isLoaded()){
            showPromo(activity.promoConfig);
        } else {
            hidePromo();
        }

        // The listener sits on the whole row, so it flips the inner checkBox itself; the cast
        // assumes the clicked view is the CustomViewCheckBox row.
        labelCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomViewCheckBox customViewCheckBox = (CustomViewCheckBox)view;
                customViewCheckBox.checkBox.setChecked(!customViewCheckBox.checkBox.isChecked());

                // Keeps the two label rows' enabled state in step with the checkbox, as set up
                // earlier in onCreateView.
                labelSummary.setEnabled(customViewCheckBox.checkBox.isChecked());
                labelColorSummary.setEnabled(customViewCheckBox.checkBox.isChecked());

                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                if(customViewCheckBox.checkBox.isChecked()){
                    // The flag is stored as the string "ON" or "OFF", not as a boolean.
                    activity.widgetConfig.showLabel = "ON";
                    // label_text is part of the activity's preview layout, not of this fragment's
                    // view, so it is looked up through the activity.
                    CustomTextView labelText = activity.findViewById(R.id.label_text);
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setText(activity.widgetConfig.label);
                    activity.updateBackplateWidth();
                } else {
                    activity.widgetConfig.showLabel = "OFF";
                    CustomTextView labelText = activity.findViewById(R.id.label_text);
                    labelText.setVisibility(View.GONE);
                }
                activity.updateBackplateWidth();
                // Reports the row text together with the new checked state, boxed as a Boolean.
                activity.trackEvent(labelCheck.getText(), Boolean.valueOf(labelCheck.checkBox.isChecked()));
            }
        });
        secondHandCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomViewCheckBox customViewCheckBox = (CustomViewCheckBox)view;

                customViewCheckBox.checkBox.setChecked(!customViewCheckBox.checkBox.isChecked());

                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                if(customViewCheckBox.checkBox.isChecked()){
                    activity.widgetConfig.showSecondHand = "ON";
                    activity.findViewById(R.id.clock_second).setVisibility(View.VISIBLE);
                } else {
                    activity.widgetConfig.showSecondHand = "OFF";
                    // INVISIBLE hides the second hand but still leaves its space in the preview
                    // layout.
                    activity.findViewById(R.id.clock_second).setVisibility(View.INVISIBLE);
                }
                activity.trackEvent(secondHandCheck.getText(), Boolean.valueOf(secondHandCheck.checkBox.isChecked()));
            }
        });

        // Opens a list of the colors known to WidgetManager, with the current color preselected.
        colorsSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.radio_dialog_layout);

                // Copies the dialog window's current attributes, then overrides only the size:
                // full width, with the height fitted to the content.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                TextView title = dialog.findViewById(R.id.titlu_dialog);
                title.setText(getResources().getString(R.string.clock_colors_title));

                final CustomRadioButtonList list = dialog.findViewById(R.id.radio_list);
                WidgetManager widgetManager = WidgetManager.getInstance(activity);
                // The options come from WidgetManager.colors, so the list shows whatever colors
                // the manager holds.
                list.addLabelOptions(widgetManager.colors);

                // findById's result is used without a null check, so the current colorId must be
                // one of the listed colors.
                list.findById(activity.widgetConfig.color.colorId).radioButton.setChecked(true);

                LinearLayout btnCancel = dialog.findViewById(R.id.cancel_button);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel leaves the color unchanged and reports the summary that is still
                        // shown.
                        dialog.dismiss();
                        activity.trackEvent(colorsSummary.getTitle(), colorsSummary.getSummary());
                    }
                });

                LinearLayout btnOk = dialog.findViewById(R.id.ok_button);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                        CustomRadioButton selectedRadioButton = list.getSelectedRadioButton();

                        WidgetManager widgetManager = WidgetManager.getInstance(activity.getApplicationContext());

                        ClockColor clockColor = activity.widgetConfig.color;
                        // The selected button's id becomes the colorId, and its db record becomes
                        // the display name.
                        clockColor.colorId = selectedRadioButton.getId();
                        clockColor.name = selectedRadioButton.getDb_record();

                        // Hue, saturation and value are copied from the manager's entry for the
                        // new id; findColor is called once for each component.
                        clockColor.hue = widgetManager.findColor(clockColor.colorId).hue;
                        clockColor.saturation = widgetManager.findColor(clockColor.colorId).saturation;
                        clockColor.value = widgetManager.findColor(clockColor.colorId).value;

                        // clockColor is the same object as widgetConfig.color and was changed in
                        // place, so redrawing the dial picks up the new color.
                        activity.setDialImage(activity.dialDrawableRes, activity.clockDial);

                        colorsSummary.setSummaryText(ClockOptionsFragment.this.activity.widgetConfig.color.name);
                        dialog.dismiss();
                        activity.trackEvent(colorsSummary.getTitle(), colorsSummary.getSummary());
                    }
                });

                dialog.show();
            }
        });

        // Both the auto-color row and the manual color row are hidden, and GONE views receive no
        // clicks, so the listeners attached to them do not fire while the rows stay hidden.
        autoColorsCheck.setVisibility(View.GONE);
        colorsSummary.setVisibility(View.GONE);
        autoColorsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomViewCheckBox customViewCheckBox = (CustomViewCheckBox)view;

                customViewCheckBox.checkBox.setChecked(!customViewCheckBox.checkBox.isChecked());

                // The manual color row is enabled exactly when auto colors are off, matching the
                // setup above.
                colorsSummary.setEnabled(!customViewCheckBox.checkBox.isChecked());
                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;
                // Like the other toggles, the flag is written as "ON" or "OFF", and the dial is
                // then redrawn from the updated config.
                activity.widgetConfig.autoColor = customViewCheckBox.checkBox.isChecked() ? "ON" : "OFF";

                activity.setDialImage(activity.dialDrawableRes, activity.clockDial);
                activity.trackEvent(autoColorsCheck.getText(), Boolean.valueOf(autoColorsCheck.checkBox.isChecked()));
            }
        });

        labelSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                // dialogOpen is shared by the label text and label color dialogs, so a tap
                // while either is open is ignored. Every path that closes one of them has to clear
                // it again, or both rows stay locked.
                if(activity.dialogOpen) return;

                activity.dialogOpen = true;

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A non-cancellable dialog cannot be dismissed with back or an outside tap, which
                // would skip clearing dialogOpen; it closes only through OK or Cancel.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.radio_dialog_layout_edit_text);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The dialog has a fixed height of 200 dp, converted to pixels for the window
                // parameters.
                params.height = DimensionUtils.dpToPx(activity, 200);
                window.setAttributes(params);

                TextView title = dialog.findViewById(R.id.titlu_dialog);
                title.setText(getResources().getString(R.string.name_title));

                final EditText text = dialog.findViewById(R.id.edit_text);
                // Prefills the current label and moves the cursor to the end, so typing extends
                // the text instead of replacing it.
                text.setText(activity.widgetConfig.label);
                text.setSelection(text.getText().length());

                LinearLayout btnCancel = dialog.findViewById(R.id.cancel_button);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Clearing dialogOpen here reopens both the label and the label color rows
                        // for taps.
                        activity.dialogOpen = false;
                        activity.trackEvent(labelSummary.getTitle(), activity.widgetConfig.label);
                    }
                });

                LinearLayout btnOk = dialog.findViewById(R.id.ok_button);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                        // Stores the text exactly as typed; an empty string is accepted as the
                        // label.
                        activity.widgetConfig.label = text.getText().toString();

                        CustomTextView labelText = activity.findViewById(R.id.label_text);
                        // OK makes the preview label visible and sets its text, whatever state the
                        // label checkbox is in.
                        labelText.setVisibility(View.VISIBLE);
                        labelText.setText(activity.widgetConfig.label);

                        // The label text affects the backplate width, so the width is recalculated
                        // after every change to the label.
                        activity.updateBackplateWidth();

                        labelSummary.setSummaryText(ClockOptionsFragment.this.activity.widgetConfig.label);
                        dialog.dismiss();
                        // dialOpen is cleared after dismiss, and this OK path is one of the two
                        // ways to release the shared lock.
                        ClockOptionsFragment.this.activity.dialogOpen = false;

                        activity.trackEvent(labelSummary.getTitle(), ClockOptionsFragment.this.activity.widgetConfig.label);
                    }
                });

                dialog.show();
            }
        });

        labelColorSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                if(activity.dialogOpen) return;

                activity.dialogOpen = true;

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The picker dialog cannot be cancelled, so it only closes through OK or Cancel,
                // and both of those clear dialogOpen.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.radio_dialog_layout_color_picker);

                final ColorPickerView colorPickerView = dialog.findViewById(R.id.color_picker_view);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                TextView title = dialog.findViewById(R.id.titlu_dialog);
                title.setText(getResources().getString(R.string.name_color_title));

                LinearLayout btnCancel = dialog.findViewById(R.id.cancel_button);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        activity.dialogOpen = false;
                        // Cancel reports only the row title, wrapped in a one-element Object
                        // array.
                        activity.trackEvent(new Object[]{labelColorSummary.getTitle()});
                    }
                });

                LinearLayout btnOk = dialog.findViewById(R.id.ok_button);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabSettingsActivity activity = ClockOptionsFragment.this.activity;

                        // Whatever the picker returns as the selected color is stored unchanged as
                        // widgetConfig.labelColor and applied directly as the preview label's text
                        // color.
                        int selectedColor = colorPickerView.getSelectedColor();
                        activity.widgetConfig.labelColor = selectedColor;

                        CustomTextView labelText = activity.findViewById(R.id.label_text);
                        labelText.setTextColor(activity.widgetConfig.labelColor);
                        dialog.dismiss();
                        ClockOptionsFragment.this.activity.dialogOpen = false;
                        activity.trackEvent(labelColorSummary.getTitle(), ClockOptionsFragment.this.activity.widgetConfig.labelColor);
                    }
                });

                dialog.show();

                // The picker is seeded with the current label color after the dialog is shown, so
                // it opens on the color already in use.
                colorPickerView.setInitialColor(activity.widgetConfig.labelColor, true);
            }
        });

        // Opens a seek bar for the dial opacity, shown as a percentage.
        bgAlphaSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final TabSettingsActivity activity = ClockOptionsFragment.this.activity;
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.radio_dialog_layout_seek_bar);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The dialog has a fixed height of 250 dp, converted to pixels for the window
                // parameters.
                params.height = DimensionUtils.dpToPx(activity, 250);
                window.setAttributes(params);

                TextView title = dialog.findViewById(R.id.titlu_dialog);
                title.setText(getResources().getString(R.string.clock_opacity_title));

                final TextView view1 = dialog.findViewById(R.id.text_progres);
                view1.setText(activity.widgetConfig.dialAlpha+ "%");

                final SeekBar bar = dialog.findViewById(R.id.seek_bar);
                // The bar starts at the stored dialAlpha; its maximum comes from the layout, not
                // from this code.
                bar.setProgress(activity.widgetConfig.dialAlpha);
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Only the percentage label follows the thumb; widgetConfig is not changed
                        // until OK is pressed.
                        view1.setText(bar.getProgress() + "%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                LinearLayout btnCancel = dialog.findViewById(R.id.cancel_button);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Cancel discards the change but still reports the position the bar was
                        // left at.
                        activity.trackEvent(bgAlphaSummary.getTitle(), bar.getProgress());
                    }
                });

                LinearLayout btnOk = dialog.findViewById(R.id.ok_button);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabSettingsActivity activity = ClockOptionsFragment.this.activity;
                        // The bar's progress becomes the new dialAlpha, and the dial is redrawn so
                        // the new opacity shows in the preview.
                        activity.widgetConfig.dialAlpha = bar.getProgress();

                        activity.setDialImage(activity.dialDrawableRes, activity.clockDial);

                        // Uses the same "N%" format as the initial summary set in onCreateView.
                        bgAlphaSummary.setSummaryText(bar.getProgress() + "%");
                        dialog.dismiss();
                        activity.trackEvent(bgAlphaSummary.getTitle(), bar.getProgress());
                    }
                });

                dialog.show();
            }
        });

        // Returns the inflated view with every row filled in and all listeners attached.
        return view;
    }
}
