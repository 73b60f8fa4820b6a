/*
 * A settings row view: a vertical LinearLayout holding a horizontal row (an optional 60dp icon,
 * then a column with a title and a summary) above a 1dp divider line. Only the constructors that
 * take an AttributeSet build these children, through applyAttributes, which reads the title and
 * icon from styled attributes. Every constructor installs a touch listener that halves the alpha
 * while the view is pressed. After construction, callers read or replace the title and summary
 * text.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

public class CustomViewSummaryAndDialogWithIcon extends LinearLayout {

	/**
	 * Vertical column that receives the title and then the summary; setSummary adds to it, so it
	 * must already exist.
	 */
	LinearLayout textContainer;

	TextView titleView;
	TextView summaryView;
	ImageView iconView;

	/**
	 * Set from the styled attributes; the one-argument constructor leaves it false and creates no
	 * icon.
	 */
	boolean hasIcon;
	Drawable icon;

	/**
	 * Needs titleView, which only the AttributeSet constructors create.
	 */
	public void setTvText(String title) {
		titleView.setText(title);
	}

	/**
	 * Applies touch feedback and appearance only; no row, divider or text views are built, so
	 * titleView and summaryView stay null.
	 */
	public CustomViewSummaryAndDialogWithIcon(Context context) {
		super(context);
		this.initTouchFeedback();
		this.setBackgroundResource(R.drawable.custom_option_appearance);
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		hasIcon = false;
	}

	public CustomViewSummaryAndDialogWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyAttributes(attrs);
	}

	@TargetApi(11)
	public CustomViewSummaryAndDialogWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.applyAttributes(attrs);
	}

	@TargetApi(21)
	public CustomViewSummaryAndDialogWithIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.applyAttributes(attrs);
	}

	/**
	 * Builds the whole child tree. The row and divider are added first, then the icon, the text
	 * column, the title and the summary, in that order, so the icon sits left of the texts and the
	 * title sits above the summary.
	 */
	private void applyAttributes(AttributeSet attrs) {
		/* Touch feedback */
		this.initTouchFeedback();

		/* Set the general appearance properties */
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(VERTICAL);
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setWeightSum(1f);
		this.setLayoutParams(layout);
		/* Set the clickable appearance */
		this.setBackgroundResource(R.drawable.custom_option_appearance);

		/* Create the inner horizontal layout that holds the icon and the texts */
		LinearLayout rowLayout = new LinearLayout(getContext());
		rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setOrientation(HORIZONTAL);

		/* Create the divider */
		View divider = new View(getContext());
		// Divider is 1dp tall and indented 10dp from the left edge.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 1), 1f);
		params.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(getResources().getColor(R.color.theme_settings_background_separator_color));

		/* Add the inner layout and the divider */
		this.addView(rowLayout);
		this.addView(divider);

		// Style defaults are 0, so values come only from the attribute set and the theme.
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomViewSummaryAndDialogWithIcon, 0, 0);

		/* Check if the layout should have an icon */
		hasIcon = a.getBoolean(2, false);

		if (hasIcon) {
			/* Create the image view and add it */
			iconView = new ImageView(getContext());
			params = new LayoutParams(DimensionUtils.dpToPx(getContext(), 60), DimensionUtils.dpToPx(getContext(), 60));
			iconView.setLayoutParams(params);
			/* Image view scalling property */
			iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// getDrawable returns null when index 4 is unset, and the ImageView then shows
			// nothing.
			icon = a.getDrawable(4);
			iconView.setImageDrawable(icon);

			rowLayout.addView(iconView);
		}

		/* Initialize the text container properties */
		textContainer = new LinearLayout(getContext());
		// Weight 1 lets the text column fill the width left after the icon.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		textContainer.setLayoutParams(params);
		textContainer.setPadding(DimensionUtils.dpToPx(getContext(), 10), DimensionUtils.dpToPx(getContext(), 8), 0, DimensionUtils.dpToPx(getContext(), 8));
		/* Add the text container to the main linear layout */
		rowLayout.addView(textContainer);
		/* Set the text container appearance */
		textContainer.setOrientation(VERTICAL);
		String title = a.getString(0);
		textContainer.setGravity(Gravity.CENTER_VERTICAL);

		/* Initialize the title view */
		titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setTextSize(17);
		titleView.setTextColor(getResources().getColor(R.color.theme_settings_title_color));

		/* Add the title view */
		textContainer.addView(titleView);

		// Every row starts with the summary "none"; callers replace it through setSummaryText.
		String summary = "none";

		this.setSummary(summary);

		// Recycled after the last read; the TypedArray must not be used after this.
		a.recycle();
	}

	/**
	 * Creates a new TextView on each call and appends it; applyAttributes calls it once, so each
	 * row has a single summary.
	 */
	private void setSummary(String summaryText) {

		summaryView = new TextView(getContext());
		summaryView.setText(summaryText);
		summaryView.setTextSize(12);
		summaryView.setTextColor(getResources().getColor(R.color.theme_settings_summary_color));

		/* Add the summary view */
		textContainer.addView(summaryView);

	}

	public final void setSummaryText(String changedSummaryText) {
		summaryView.setText(changedSummaryText);
	}

	private void initTouchFeedback() {
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent motionEvent) {
				// ACTION_MOVE changes nothing, so the dimmed state lasts until UP or CANCEL
				// restores full opacity.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
					setAlpha(.5f);
				else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
					setAlpha(1f);
				else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
					setAlpha(1f);
				// Returning false leaves the event unconsumed, so the view's own click handling
				// and any OnClickListener still run.
				return false;
			}
		});
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	public String getSummary() {
		return summaryView.getText().toString();
	}
}
