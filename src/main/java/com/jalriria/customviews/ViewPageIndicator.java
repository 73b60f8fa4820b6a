/*
 * A horizontal, centered row of page dots. setPages appends one 12dp square dot with 10dp margins
 * per page, and setSelected gives one dot the selected drawable and every other dot the plain one.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

public class ViewPageIndicator extends LinearLayout {

	int pageCount;

	public ViewPageIndicator(Context context) {
		super(context);
		init();
	}

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(11)
	public ViewPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public ViewPageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
	}

	/**
	 * Appends to any dots already present; zero or a negative count adds nothing but is still
	 * stored in pageCount.
	 */
	public void setPages(int numberOfPages) {
		for (int i = 0; i < numberOfPages; i++) {
			View child = new View(getContext());
			child.setBackgroundResource(R.drawable.shape_for_pager_indicator);
			LayoutParams params = new LayoutParams(DimensionUtils.dpToPx(getContext(), 12), DimensionUtils.dpToPx(getContext(), 12));
			int margin = DimensionUtils.dpToPx(getContext(), 10);
			params.setMargins(margin, margin, margin, margin);
			child.setLayoutParams(params);
			this.addView(child);
		}
		pageCount = numberOfPages;
	}

	public int getCount() {
		return pageCount;
	}

	/**
	 * An overload of View.setSelected(boolean), not an override, so the framework's selected state
	 * is untouched; position must be between 0 and getChildCount()-1, or getChildAt returns null.
	 */
	public void setSelected(int position) {
		/* All the pages are shown as non-selected */
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			this.getChildAt(i).setBackgroundResource(R.drawable.shape_for_pager_indicator);
		}
		/* Set the selected page shape */
		this.getChildAt(position).setBackgroundResource(R.drawable.shape_for_pager_indicator_selected);
	}

}
