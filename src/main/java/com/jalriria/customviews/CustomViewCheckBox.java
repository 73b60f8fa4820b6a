/*
 * Builds a settings row from the CustomViewCheckBox attributes of its layout XML: a title on the
 * left, a check box on the right and a 1 dp separator below. Only the attribute constructors build
 * these children. The context-only constructor sets background, orientation and touch feedback but
 * leaves titleView and checkBox null, so getText throws on such an instance. The check box starts
 * checked and is not clickable, so code holding the public checkBox field sets its state.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

public class CustomViewCheckBox extends LinearLayout {

	/**
	 * The field is public so owners can read and set the checked state, and taps never toggle it
	 * because it is made non-clickable.
	 */
	public CheckBox checkBox;
	private LinearLayout contentLayout;

	private TextView titleView;

	public String getText() {
		return titleView.getText().toString();
	}

	public CustomViewCheckBox(Context context) {
		super(context);
		setupTouchFeedback();

		setBackgroundResource(R.drawable.custom_option_appearance);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public CustomViewCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	@TargetApi(11)
	public CustomViewCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(attrs);
	}

	@TargetApi(21)
	public CustomViewCheckBox(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyAttributes(attrs);
	}

	/**
	 * Touch feedback is attached first. A vertical root with rowLayout above the divider is built
	 * next, then the attributes are read, and contentLayout is filled with the title and check box
	 * last.
	 */
	private void applyAttributes(AttributeSet attrs) {

		setupTouchFeedback();

		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomViewCheckBox, 0, 0);

		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout rowLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		rowLayout.setLayoutParams(rowParams);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);

		View view = new View(getContext());
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 1),
				1);
		// The 10 dp left margin indents the separator to match the 10 dp left padding of
		// contentLayout.
		dividerParams.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
		view.setLayoutParams(dividerParams);
		view.setBackgroundColor(getResources().getColor(
				R.color.theme_settings_background_separator_color));

		setWeightSum(1);
		setLayoutParams(rootParams);
		setOrientation(LinearLayout.VERTICAL);
		addView(rowLayout);
		addView(view);
		contentLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setPadding(DimensionUtils.dpToPx(getContext(), 10),
				DimensionUtils.dpToPx(getContext(), 15), DimensionUtils.dpToPx(getContext(), 10),
				DimensionUtils.dpToPx(getContext(), 15));

		String title = "";
		float size = 0;
		boolean useBackground=true;
		// Indexes 0, 1 and 2 hold the title, the background flag and a dimension, and absent
		// entries fall back to the defaults given. The finally block recycles the TypedArray even
		// if a read throws.
		try {
			useBackground = a.getBoolean(1, true);
			title = a.getString(0);
			size = a.getDimension(2, 0);
			
		} finally {
			a.recycle();
		}
		
		// When the flag is false no background is set here, so the row keeps any background
		// applied from its XML by the superclass constructor.
		if(useBackground==true){
			setBackgroundResource(R.drawable.custom_option_appearance);
		}
		
		rowLayout.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setTextSize(17);
		titleView.setTextColor(getResources().getColor(
				R.color.theme_settings_title_color));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		titleParams.weight = 1; // occupy 1 parts
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		titleView.setLayoutParams(titleParams);
		contentLayout.addView(titleView);

		checkBox = new CheckBox(getContext());
		LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		checkBoxParams.gravity = Gravity.CENTER_VERTICAL;
		checkBox.setLayoutParams(checkBoxParams);
		checkBox.setButtonDrawable(getResources().getDrawable(
				R.drawable.checkbox_selector));
		// The box starts checked, so a row with no further setup reads as on.
		checkBox.setChecked(true);
		checkBox.setClickable(false);
		contentLayout.addView(checkBox);

	}

	private void setupTouchFeedback() {
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// CANCEL restores alpha when a parent takes the gesture, e.g. on scroll.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					setAlpha(0.5f);
				else if (event.getAction() == MotionEvent.ACTION_UP)
					setAlpha(1f);
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
					setAlpha(1f);
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still runs after the alpha change.
				return false;
			}
		});
	}

}
