/*
 * Builds a full-width row that holds a non-clickable RadioButton and a text label, split one to
 * nine by layout weight. Alongside the label it carries an int id and a string record. Every
 * constructor runs setupViews, so both children exist before any setter is called. setRadioLabel
 * writes the label and the record together, and a click listener set on the row by its owner
 * decides when the radio gets checked.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

public class CustomRadioButton extends LinearLayout {

	public RadioButton radioButton;
	TextView textView;

	int buttonId;
	String dbRecord;

	/**
	 * Returns buttonId rather than the View's own id. setId below stores the value there without
	 * calling super.setId, so getId reports only what setId was given, or 0 if it was never
	 * called.
	 */
	@Override
	public int getId() {
		return buttonId;
	}

	@Override
	public void setId(int id) {
		this.buttonId = id;
	}

	public CustomRadioButton(Context context) {
		super(context);
		setupViews();
	}

	public TextView getTextView() {
		return textView;
	}



	public String getDb_record() {
		return dbRecord;
	}

	public void setDb_record(String db_record) {
		this.dbRecord = db_record;
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	@TargetApi(11)
	public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	private void setupViews() {
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(rowParams);
		setBackgroundResource(R.drawable.custom_option_appearance);
		setPadding(DimensionUtils.dpToPx(getContext(), 10), DimensionUtils.dpToPx(getContext(), 8), 0,
				DimensionUtils.dpToPx(getContext(), 8));
		setOrientation(LinearLayout.HORIZONTAL);
		// With a weight sum of 10 and zero widths, the radio takes 1/10 of the inner width and the
		// label takes 9/10. For example, a 300 px inner width gives 30 px and 270 px.
		setWeightSum(10); // sum is 10
		radioButton = new RadioButton(getContext());
		LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		radioParams.weight = 1; // occupy 1 parts
		radioParams.gravity = Gravity.CENTER_VERTICAL;
		radioButton.setLayoutParams(radioParams);
		radioButton.setButtonDrawable(getResources().getDrawable(
				R.drawable.radiobutton_selector));
		// Because the radio is not clickable, taps reach this row and its click listener instead
		// of toggling the radio directly.
		radioButton.setClickable(false);
		addView(radioButton);

		textView = new TextView(getContext());
		textView.setText("none");
		textView.setTextSize(23);
		textView.setTextColor(getResources().getColor(R.color.alb));
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		labelParams.weight = 9; // occupy 9 parts
		labelParams.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(labelParams);
		textView.setPadding(DimensionUtils.dpToPx(getContext(), 10), 0, 0, 0);
		addView(textView);

	}

	/**
	 * The label doubles as the record here, while the two-argument form keeps them separate.
	 */
	public void setRadioLabel(String label) {
		textView.setText(label);
		setDb_record(label);

	}

	public void setRadioLabel(String label, String record) {
		textView.setText(label);
		setDb_record(record);

	}

}
