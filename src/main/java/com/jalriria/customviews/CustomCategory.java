/*
 * Category header row: a horizontal, vertically centered LinearLayout with a category background
 * and, when inflated from XML, one title TextView whose text comes from the first CustomCategory
 * attribute.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

public class CustomCategory extends LinearLayout {

	/**
	 * Code-built instances get the background, orientation and gravity, but no padding and no
	 * title view.
	 */
	public CustomCategory(Context context) {
		super(context);
		
		setBackgroundResource(R.drawable.custom_category_appearance);
		
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
	}

	public CustomCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		applyAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CustomCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		applyAttributes(attrs);
	}
	
	private void applyAttributes(AttributeSet attributeSet) {		
		setBackgroundResource(R.drawable.custom_category_appearance);
		
		// 3dp on the left, top and bottom, converted to pixels for the device density; the right
		// side has no padding.
		setPadding(DimensionUtils.dpToPx(getContext(), 3), DimensionUtils.dpToPx(getContext(), 3), 0, DimensionUtils.dpToPx(getContext(), 3));

		String title;
		
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
        		attributeSet, R.styleable.CustomCategory, 0, 0);
        try {
        	// A missing title attribute yields null, which the TextView shows as empty text.
        	title = a.getString(0);	        	
        } finally {
            a.recycle();
        }
        
		setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);        
        
        TextView textView = new TextView(getContext());
        textView.setText(title);
        // 17 is in scaled pixels, the default unit of setTextSize.
        textView.setTextSize(17);
        textView.setTextColor(getResources().getColor(R.color.theme_category_text_color));
        addView(textView);
	}		
}
