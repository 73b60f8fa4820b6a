/*
 * Shows a scrollable vertical list of CustomRadioButton rows and makes them act as a single-choice
 * group. Each add method fills the shared radioButtons list and the one container inside the
 * ScrollView. It then gives every row a click listener that checks the tapped row and unchecks the
 * others. Date and label rows are told apart by id and the default action rows by an Integer tag.
 * The find methods and getSelectedRadioButton search the list built by the last add call.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tellalia.mynameclockwidget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ClockColor;
import unnamed.DateFormatEntry;

public class CustomRadioButtonList extends ScrollView {

	/**
	 * This list is null until an add method runs, so findById, findByTag and
	 * getSelectedRadioButton throw NullPointerException if called earlier.
	 */
	ArrayList<CustomRadioButton> radioButtons;
	LinearLayout container;
	Context context;

	public CustomRadioButtonList(Context context) {
		super(context);
		init(context);
	}

	public CustomRadioButtonList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(11)
	public CustomRadioButtonList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(21)
	public CustomRadioButtonList(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * A ScrollView holds a single child, so all rows go into this vertical container rather than
	 * into the ScrollView itself.
	 */
	private void init(Context context) {
		this.context = context;
		container = new LinearLayout(getContext());
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		containerParams.gravity = Gravity.CENTER_VERTICAL;
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(getResources().getColor(R.color.culoare21));
		container.setLayoutParams(containerParams);
		addView(container);
	}

	/**
	 * Each DateFormatEntry name is a SimpleDateFormat pattern shown formatted with the current time,
	 * except "System" in any case, which shows the localized system date format. The name becomes
	 * the row's record and the id its id. A malformed pattern throws IllegalArgumentException from
	 * the SimpleDateFormat constructor.
	 */
	public final void addDateOptions(ArrayList<DateFormatEntry> keyList) {
		// The list is replaced here, while container keeps rows added by earlier calls. Those
		// older rows are then out of reach of the find methods and of the click loop below.
		radioButtons = new ArrayList<CustomRadioButton>();
		for (int i = 0; i < keyList.size(); i++) {
			CustomRadioButton rd = new CustomRadioButton(getContext());
			Calendar cal = Calendar.getInstance();
			if (keyList.get(i).name.equalsIgnoreCase("System")) {
				java.text.DateFormat df = android.text.format.DateFormat
						.getDateFormat(getContext());
				rd.setRadioLabel(
						(context != null ? context.getResources().getString(
								R.string.system) : "")
								+ " (" + df.format(cal.getTime()) + ")",
						keyList.get(i).name);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(keyList.get(i).name);
				String dateString = sdf.format(cal.getTime());
				rd.setRadioLabel(dateString, keyList.get(i).name);
			}

			rd.setId(keyList.get(i).id);
			container.addView(rd);
			radioButtons.add(rd);
		}

		for (int i = 0; i < radioButtons.size(); i++) {
			// A tap on an unchecked row checks it and unchecks every row with a different id. A
			// tap on a checked row does nothing, so the choice cannot be cleared by tapping. Rows
			// sharing the tapped id are left alone: with ids 1, 1 and 2, tapping the first row
			// leaves the second row's state unchanged.
			radioButtons.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomRadioButton someButton = (CustomRadioButton) v;
					if (!someButton.radioButton.isChecked()) {
						someButton.radioButton.setChecked(true);

						for (int k = 0; k < radioButtons.size(); k++) {
							CustomRadioButton buttonTemp = radioButtons.get(k);

							if (buttonTemp.getId() != ((CustomRadioButton) v)
									.getId()) {
								buttonTemp.radioButton.setChecked(false);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Uses the same single-choice setup as addDateOptions, with the ClockColor name as both label
	 * and record and colorId as the row id.
	 */
	public final void addLabelOptions(ArrayList<ClockColor> keyList) {
		radioButtons = new ArrayList<CustomRadioButton>();
		for (int i = 0; i < keyList.size(); i++) {
			CustomRadioButton rd = new CustomRadioButton(getContext());
			rd.setRadioLabel(keyList.get(i).name);
			rd.setId(keyList.get(i).colorId);
			container.addView(rd);
			radioButtons.add(rd);
		}

		for (int i = 0; i < radioButtons.size(); i++) {
			radioButtons.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomRadioButton someButton = (CustomRadioButton) v;
					if (!someButton.radioButton.isChecked()) {
						someButton.radioButton.setChecked(true);

						for (int k = 0; k < radioButtons.size(); k++) {
							CustomRadioButton buttonTemp = radioButtons.get(k);

							if (buttonTemp.getId() != ((CustomRadioButton) v)
									.getId()) {
								buttonTemp.radioButton.setChecked(false);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Rows here get Integer tags instead of ids: none is 2, settings 0, wallpapers 1 and alarms 3,
	 * so a row's tag differs from its position. No row gets setId, so every getId returns 0 and
	 * findById(0) returns the first row.
	 */
	public final void addDefaultOptions() {
		radioButtons = new ArrayList<CustomRadioButton>();
		CustomRadioButton rd = new CustomRadioButton(getContext());
			rd.setRadioLabel(getResources().getString(R.string.action_none));
			rd.setTag(Integer.valueOf(2));
			container.addView(rd);
			radioButtons.add(rd);
		

		rd = new CustomRadioButton(getContext());
			rd.setRadioLabel(getResources().getString(R.string.action_settings));
			rd.setTag(Integer.valueOf(0));
			container.addView(rd);
			radioButtons.add(rd);
		

		rd = new CustomRadioButton(getContext());
			rd.setRadioLabel(getResources().getString(R.string.action_wallpapers));
			rd.setTag(Integer.valueOf(1));
			container.addView(rd);
			radioButtons.add(rd);
		

		// The alarms action is only offered on Marshmallow and newer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				rd = new CustomRadioButton(getContext());
				rd.setRadioLabel(getResources().getString(
						R.string.action_alarms));
				rd.setTag(Integer.valueOf(3));
				container.addView(rd);
				radioButtons.add(rd);
			
		}

		for (int i = 0; i < radioButtons.size(); i++) {
			radioButtons.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomRadioButton someButton = (CustomRadioButton) v;
					if (!someButton.radioButton.isChecked()) {
						someButton.radioButton.setChecked(true);

						Object tag = v.getTag();
						for (int k = 0; k < radioButtons.size(); k++) {
							CustomRadioButton buttonTemp = radioButtons.get(k);

							// Compares tag objects by reference. The clicked row's tag is the very
							// object it was given, and the other rows hold Integers of different
							// values, so only the clicked row is skipped.
							if (buttonTemp.getTag() != tag) {
								buttonTemp.radioButton.setChecked(false);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Returns the first row whose id matches, or null. Rows from addDefaultOptions all report id
	 * 0.
	 */
	public final CustomRadioButton findById(int id) {
		for (int i = 0; i < radioButtons.size(); i++) {
			CustomRadioButton temp = radioButtons.get(i);
			if (temp.getId() == id)
				return temp;
		}
		return null;
	}

	/**
	 * Matches by reference, so a label obtained from Integer.valueOf or autoboxing of 0 to 3 finds
	 * its row, because those values are cached. A newly constructed Integer does not find it.
	 */
	public final CustomRadioButton findByTag(Integer label) {
		for (int i = 0; i < radioButtons.size(); i++) {
			CustomRadioButton temp = radioButtons.get(i);
			if (temp.getTag() == label)
				return temp;
		}
		return null;
	}

	/**
	 * Returns the first checked row in list order, or null when none is checked. No row starts
	 * checked, so this returns null right after any add method.
	 */
	public CustomRadioButton getSelectedRadioButton() {
		for (int i = 0; i < radioButtons.size(); i++) {
			CustomRadioButton temp = radioButtons.get(i);
			if (temp.radioButton.isChecked())
				return temp;
		}
		return null;
	}
}
