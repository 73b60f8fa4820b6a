/*
 * A settings tab for the widget's backplate, with a show/hide checkbox, an opacity dialog and a
 * color picker dialog. Each control writes straight into the hosting activity's widgetConfig and
 * updates the preview ImageView widget_backplate at once, then reports the new value through
 * trackEvent. The checkbox state also enables or disables the opacity and color rows. Opacity is
 * stored as 0–255 but shown and edited as a 0–100 percent.
 */
package com.jalriria.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.pickacolor.ColorPickerView;
import com.tellalia.mynameclockwidget.R;
import com.tellalia.mynameclockwidget.TabSettingsActivity;
import com.tellalia.mynameclockwidget.WidgetPreviewActivity;
import com.jalriria.customviews.CustomViewCheckBox;
import com.jalriria.customviews.CustomViewSummaryAndDialog;

import unnamed.DimensionUtils;

public class BackplateOptionsFragment extends Fragment {
	public static BackplateOptionsFragment newInstance() {
		return new BackplateOptionsFragment();
	}

	TabSettingsActivity		activity;

	CustomViewSummaryAndDialog		alphaOption;
	CustomViewSummaryAndDialog		colorOption;
	CustomViewCheckBox				backplateCheck;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.backplate_options_fragment, container, false);
		// The host must be a TabSettingsActivity; the listeners use it as a WidgetPreviewActivity,
		// which the assignments show it to be.
		activity = (TabSettingsActivity) getActivity();
		alphaOption = (CustomViewSummaryAndDialog) view.findViewById(R.id.cvsd_bk_alpha);
		// Integer math: a stored alpha of 128 shows as 128*100/255 = 50%.
		alphaOption.setSummaryText("" + activity.widgetConfig.backplateAlpha * 100 / 255 + "%");
		colorOption = (CustomViewSummaryAndDialog) view.findViewById(R.id.cvsd_bk_color);
		colorOption.setSummaryText(getResources()
				.getString(R.string.backplate_color_summary));
		backplateCheck = (CustomViewCheckBox) view.findViewById(R.id.check_bkp);
		// Syncs the checkbox to the saved config before enabling the dependent rows from it.
		backplateCheck.checkBox.setChecked(activity.widgetConfig.isShowBackplate());
		alphaOption.setEnabled(backplateCheck.checkBox.isChecked());
		colorOption.setEnabled(backplateCheck.checkBox.isChecked());
		backplateCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomViewCheckBox opt = (CustomViewCheckBox) v;
				// A click anywhere on the row toggles the embedded CheckBox, and the new state
				// drives everything that follows.
				opt.checkBox.setChecked(!opt.checkBox.isChecked());
				alphaOption.setEnabled(opt.checkBox.isChecked());
				colorOption.setEnabled(opt.checkBox.isChecked());
				WidgetPreviewActivity wpa = activity;
				if (opt.checkBox.isChecked()) {
					((ImageView) wpa.findViewById(R.id.widget_backplate)).setVisibility(View.VISIBLE);
					wpa.widgetConfig.showBackplate = "ON";
					wpa.updateBackplateWidth();
				} else {
					((ImageView) wpa.findViewById(R.id.widget_backplate)).setVisibility(View.INVISIBLE);
					wpa.widgetConfig.showBackplate = "OFF";
				}

				activity.trackEvent(backplateCheck.getText(), backplateCheck.checkBox.isChecked());
			}
		});

		alphaOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.radio_dialog_layout_seek_bar);

				/* Reszing the dialog for there to be suficient room for the options */
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				/* This makes the dialog take up the full width */
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				// Fixed 250dp height.
				lp.height = DimensionUtils.dpToPx(activity, 250);
				window.setAttributes(lp);

				TextView text = (TextView) dialog.findViewById(R.id.titlu_dialog);
				text.setText(getResources()
						.getString(R.string.backplate_opacity));

				final TextView view = (TextView) dialog.findViewById(R.id.text_progres);
				view.setText("" + activity.widgetConfig.backplateAlpha * 100 / 255 + "%");
				final SeekBar bar = (SeekBar) dialog.findViewById(R.id.seek_bar);
				// Starts the bar at the stored alpha converted to percent, matching the label
				// above.
				bar.setProgress(activity.widgetConfig.backplateAlpha * 100 / 255);
				bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						view.setText(seekBar.getProgress() + "%");
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

				LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel_button);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Cancel writes nothing to the config but still reports the bar's current
						// position.
						activity.trackEvent(alphaOption.getTitle(), bar.getProgress());
					}
				});

				LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok_button);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alphaOption.setSummaryText(bar.getProgress() + "%");
						WidgetPreviewActivity wpa = activity;
						// Converting back loses precision: 128 → 50% → 50*255/100 = 127.
						wpa.widgetConfig.backplateAlpha = bar.getProgress() * 255 / 100;
						((ImageView) wpa.findViewById(R.id.widget_backplate)).setAlpha(wpa.widgetConfig.backplateAlpha / 255f);
						dialog.dismiss();
						activity.trackEvent(alphaOption.getTitle(), bar.getProgress());
					}
				});
				dialog.show();
			}
		});
		colorOption.setSummaryText(getResources()
				.getString(R.string.backplate_color_summary));
		colorOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* Do not open the color picker while one is already shown */
				if (activity.dialogOpen) {
					return;
				} else {
					activity.dialogOpen = true;
				}
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.radio_dialog_layout_color_picker);
				dialog.setCancelable(false);

				final ColorPickerView cpv = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
				View lightness = dialog.findViewById(R.id.v_lightness_slider);

				/* Resizing the dialog for there to be sufficient room for the options */
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				/* This makes the dialog take up the full width */
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);

				TextView text = (TextView) dialog.findViewById(R.id.titlu_dialog);
				text.setText(getResources()
						.getString(R.string.backplate_color_title));

				final LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel_button);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						activity.dialogOpen = false;
						activity.trackEvent(colorOption.getTitle(), activity.widgetConfig.backplateColor);
					}
				});

				final LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok_button);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WidgetPreviewActivity wpa = activity;
						wpa.widgetConfig.backplateColor = cpv.getSelectedColor();
						ImageView bkdrop = (ImageView) wpa.findViewById(R.id.widget_backplate);
						bkdrop.setBackgroundColor(wpa.widgetConfig.backplateColor);
						// Reapplies the stored opacity so the preview keeps it after the color
						// change.
						bkdrop.setAlpha(wpa.widgetConfig.backplateAlpha / 255f);
						dialog.dismiss();
						activity.dialogOpen = false;
						activity.trackEvent(colorOption.getTitle(), activity.widgetConfig.backplateColor);
					}
				});

				dialog.show();
				// Seeds the picker with the saved color after the dialog is shown.
				cpv.setInitialColor(activity.widgetConfig.backplateColor, true);
			}
		});
		return view;
	}
}
