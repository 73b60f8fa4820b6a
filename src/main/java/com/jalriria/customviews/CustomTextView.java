/*
 * A text view that tries to load an asset font in every constructor and keeps the default typeface
 * if loading fails.
 */
package com.jalriria.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public CustomTextView(Context context) {
		super(context);
		applyFont();
	}

	/**
	 * Typeface.createFromAsset throws a RuntimeException when the asset cannot be read. The
	 * exception is caught and ignored, which leaves the inherited typeface in place.
	 */
	private void applyFont() {
		try {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Architex.ttf");
			setTypeface(tf);
		} catch (RuntimeException e) {

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}
}
