/*
 * Builds the date tab of the settings screen: a show-date checkbox plus rows that open a
 * date-format picker and a color picker. Every control reads and writes the widgetConfig held by
 * the hosting TabSettingsActivity, then redraws the preview's date_text view in that same activity
 * and reports the change through trackEvent. The format and color rows are enabled only while the
 * checkbox is checked. The color dialog uses the activity's dialogOpen flag so only one can be
 * open at once. updateFormatSummary formats the current pattern against the current time so the
 * format row shows a live sample.
 */
package com.jalriria.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.DateFormatEntry;
import unnamed.WidgetManager;

public class DateOptionsFragment extends Fragment {
	/**
	 * Host activity shared by every listener below; it is assigned in onCreateView before any
	 * listener can fire.
	 */
	TabSettingsActivity settingsActivity;
	CustomViewSummaryAndDialog formatSummary;
	CustomViewSummaryAndDialog colorSummary;
	CustomViewCheckBox dateCheckBox;

	public static DateOptionsFragment newInstance() {
		DateOptionsFragment fragment = new DateOptionsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.date_options_fragment, container, false);
		// The cast throws ClassCastException under any other host. The same object is later used
		// as a WidgetPreviewActivity, so it owns both the config and the preview views.
		settingsActivity = (TabSettingsActivity) getActivity();
		formatSummary = (CustomViewSummaryAndDialog) rootView.findViewById(R.id.cvsd_format);
		// Needs settingsActivity assigned first, since updateFormatSummary uses it as the context
		// for the system date format.
		updateFormatSummary(settingsActivity.widgetConfig.dateFormat.name);

		colorSummary = (CustomViewSummaryAndDialog) rootView.findViewById(R.id.cvsd_format_color);
		colorSummary.setSummaryText(getResources().getString(R.string.date_color_summary));

		dateCheckBox = (CustomViewCheckBox) rootView.findViewById(R.id.check_date);
		// The click handler stores showDate as the strings "ON" or "OFF"; isShowDate supplies the
		// initial boolean.
		dateCheckBox.checkBox.setChecked(settingsActivity.widgetConfig.isShowDate());

		// The initial enabled state mirrors the checkbox, and the click handler keeps the two rows
		// in step afterwards.
		if (dateCheckBox.checkBox.isChecked()) {
			formatSummary.setEnabled(true);
			colorSummary.setEnabled(true);
		} else {
			formatSummary.setEnabled(false);
			colorSummary.setEnabled(false);
		}

		// The listener sits on the whole custom row, so the inner CheckBox is toggled by hand here
		// rather than by its own click.
		dateCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CustomViewCheckBox cvc = (CustomViewCheckBox) view;
				cvc.checkBox.setChecked(!cvc.checkBox.isChecked());

				formatSummary.setEnabled(cvc.checkBox.isChecked());
				colorSummary.setEnabled(cvc.checkBox.isChecked());
				WidgetPreviewActivity activity = settingsActivity;
				// On enable, setDateText sets the preview text from the current format pattern as
				// the view becomes visible.
				if (cvc.checkBox.isChecked()) {
					activity.widgetConfig.showDate = "ON";
					CustomTextView dateview = (CustomTextView) activity.findViewById(R.id.date_text);
					dateview.setVisibility(View.VISIBLE);
					activity.setDateText(dateview, activity.widgetConfig.dateFormat.name);
				} else {
					activity.widgetConfig.showDate = "OFF";
					CustomTextView tv = (CustomTextView) activity.findViewById(R.id.date_text);
					tv.setVisibility(View.GONE);
				}
				// Showing or hiding the date changes the preview's content, so the backplate width
				// is recomputed in both branches.
				activity.updateBackplateWidth();
				// Logs the row label together with the new checked state.
				settingsActivity.trackEvent(dateCheckBox.getText(), dateCheckBox.checkBox.isChecked());
			}
		});

		formatSummary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(settingsActivity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.radio_dialog_layout);
				// Copying the window's current attributes keeps its defaults and only widens it to
				// the screen width, with the height fitting the content.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);

				TextView title = (TextView) dialog.findViewById(R.id.titlu_dialog);
				title.setText(getResources().getString(R.string.external_date_format_title));

				final CustomRadioButtonList list = (CustomRadioButtonList) dialog.findViewById(R.id.radio_list);
				// The options come from the WidgetManager singleton's dateFormats list, and the
				// entry whose id matches the saved format starts checked.
				list.addDateOptions(WidgetManager.getInstance(settingsActivity).dateFormats);
				list.findById(settingsActivity.widgetConfig.dateFormat.id).radioButton.setChecked(true);

				LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.cancel_button);
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel leaves widgetConfig untouched and logs the format that stays in
						// effect.
						dialog.dismiss();
						settingsActivity.trackEvent(formatSummary.getTitle(), settingsActivity.widgetConfig.dateFormat.name);
					}
				});

				LinearLayout okButton = (LinearLayout) dialog.findViewById(R.id.ok_button);
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						WidgetPreviewActivity activity = settingsActivity;
						// The chosen button's id and db record become the new format id and
						// pattern. The DateFormatEntry is edited in place, so widgetConfig sees
						// the change without any reassignment.
						CustomRadioButton selectedRadioButton = list.getSelectedRadioButton();
						DateFormatEntry formatEntry = activity.widgetConfig.dateFormat;
						formatEntry.id = selectedRadioButton.getId();
						formatEntry.name = selectedRadioButton.getDb_record();
						// The preview and the summary are refreshed only after the entry is
						// updated, because both read dateFormat.name. The date text is made
						// visible here whatever its previous state.
						CustomTextView tv = (CustomTextView) activity.findViewById(R.id.date_text);
						tv.setVisibility(View.VISIBLE);
						activity.setDateText(tv, activity.widgetConfig.dateFormat.name);
						activity.updateBackplateWidth();
						updateFormatSummary(settingsActivity.widgetConfig.dateFormat.name);
						dialog.dismiss();
						settingsActivity.trackEvent(formatSummary.getTitle(), settingsActivity.widgetConfig.dateFormat.name);
					}
				});
				dialog.show();
			}

		});

		colorSummary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// only one color dialog may be open at a time
				if (!settingsActivity.dialogOpen) {
					// The flag lives on the activity, so it holds across clicks. Each way out of
					// this dialog must clear it.
					settingsActivity.dialogOpen = true;
					final Dialog dialog = new Dialog(settingsActivity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.radio_dialog_layout_color_picker);
					// Non-cancelable, so Back and outside touches cannot close it. Only the two
					// buttons dismiss it, and both reset dialogOpen.
					dialog.setCancelable(false);
					final ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					Window window = dialog.getWindow();
					lp.copyFrom(window.getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(lp);

					TextView title = (TextView) dialog.findViewById(R.id.titlu_dialog);
					title.setText(getResources().getString(R.string.date_color_title));

					LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.cancel_button);
					cancelButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							settingsActivity.dialogOpen = false;
							settingsActivity.trackEvent(colorSummary.getTitle());
						}
					});

					LinearLayout okButton = (LinearLayout) dialog.findViewById(R.id.ok_button);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							WidgetPreviewActivity activity = settingsActivity;
							// The picker's int color is stored in the config and applied straight
							// to the preview's date text.
							activity.widgetConfig.dateColor = picker.getSelectedColor();
							CustomTextView tv = (CustomTextView) activity.findViewById(R.id.date_text);
							tv.setTextColor(activity.widgetConfig.dateColor);
							dialog.dismiss();
							settingsActivity.dialogOpen = false;
							settingsActivity.trackEvent(colorSummary.getTitle(), settingsActivity.widgetConfig.dateColor);
						}
					});
					dialog.show();
					// Seeds the picker with the saved date color; this call comes after the dialog
					// is shown.
					picker.setInitialColor(settingsActivity.widgetConfig.dateColor, true);
				}
			}

		});

		return rootView;
	}

	/**
	 * Sets the format row's summary to the pattern applied to the current time. The
	 * case-insensitive sentinel "System" uses the device's locale date format and shows the system
	 * label followed by the sample in parentheses. Any other string must be a valid
	 * SimpleDateFormat pattern; for example, "dd" yields "07" on the seventh day of a month.
	 */
	private void updateFormatSummary(String pattern) {
		Calendar c = Calendar.getInstance();
		if (pattern.equalsIgnoreCase("System")) {
			Format formatter = android.text.format.DateFormat.getDateFormat(settingsActivity);
			formatSummary.setSummaryText(getResources().getString(R.string.system) + " (" + formatter.format(c.getTime()) + ")");
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			formatSummary.setSummaryText(formatter.format(c.getTime()));
		}
	}
}
