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

/**
 * Settings row with a title and a check box, a 1dp separator indented 10dp below, and half-alpha
 * feedback while pressed.
 */
public class CustomViewCheckBox extends LinearLayout {

	public CheckBox checkBox;
	private LinearLayout contentLayout;

	private TextView titleView;

	public String getText() {
		return titleView.getText().toString();
	}

	/**
	 * Builds no children, so titleView and checkBox stay null here; only the XML constructors
	 * build the row.
	 */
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

	private void applyAttributes(AttributeSet attrs) {

		setupTouchFeedback();

		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomViewCheckBox, 0, 0);

		LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout linearLayout1 = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		linearLayout1.setLayoutParams(linear1);
		linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

		View view = new View(getContext());
		LinearLayout.LayoutParams linear3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 1),
				1);
		linear3.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
		view.setLayoutParams(linear3);
		view.setBackgroundColor(getResources().getColor(
				R.color.theme_settings_background_separator_color));

		setWeightSum(1);
		setLayoutParams(linear);
		setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout1);
		addView(view);
		contentLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams linear2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		contentLayout.setLayoutParams(linear2);
		contentLayout.setPadding(DimensionUtils.dpToPx(getContext(), 10),
				DimensionUtils.dpToPx(getContext(), 15), DimensionUtils.dpToPx(getContext(), 10),
				DimensionUtils.dpToPx(getContext(), 15));

		String title = "";
		float size = 0;
		boolean useBackground=true;
		try {
			// Indexes follow the CustomViewCheckBox styleable array: 0 title, 1 background flag, 2
			// size.
			useBackground = a.getBoolean(1, true);
			title = a.getString(0);
			size = a.getDimension(2, 0);
			
		} finally {
			// In finally so the TypedArray is recycled even when a read throws.
			a.recycle();
		}
		
		if(useBackground==true){
			setBackgroundResource(R.drawable.custom_option_appearance);
		}
		
		linearLayout1.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setTextSize(17);
		titleView.setTextColor(getResources().getColor(
				R.color.theme_settings_title_color));
		LinearLayout.LayoutParams linear4 = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		linear4.weight = 1; // occupy 1 parts
		linear4.gravity = Gravity.CENTER_VERTICAL;
		titleView.setLayoutParams(linear4);
		contentLayout.addView(titleView);

		checkBox = new CheckBox(getContext());
		LinearLayout.LayoutParams linear5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		linear5.gravity = Gravity.CENTER_VERTICAL;
		checkBox.setLayoutParams(linear5);
		checkBox.setButtonDrawable(getResources().getDrawable(
				R.drawable.checkbox_selector));
		// Starts checked. Not clickable, so touches fall through to this row and its touch
		// listener.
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
				// False so the event is not consumed and click handling still runs.
				return false;
			}
		});
	}

}
