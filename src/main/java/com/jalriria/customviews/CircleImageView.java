/*
 * Wraps one ImageView in a centered LinearLayout and keeps that child square. When built from XML
 * or with a drawable, applyAttributes reads a background, an optional foreground and a tint color
 * from the CircleImageView styleable, then creates and adds the child. On each layout pass,
 * onLayout sizes the child to the smaller side of this view before the normal layout runs.
 */
package com.jalriria.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellalia.mynameclockwidget.R;


public class CircleImageView extends LinearLayout {

	private ImageView imageView;
	private	Drawable backgroundDrawable;
	private	Drawable foregroundDrawable;
	
	public CircleImageView(Context context) {
		super(context);
	}
	
	/**
	 * Runs the attribute setup with no XML attribute set so the child exists, then sets the given
	 * drawable as its image, replacing any foreground set there.
	 */
	public CircleImageView(Context context, Drawable drawable) {
		super(context);
		
		applyAttributes(context, null);
		imageView.setImageDrawable(drawable);
	}

	public CircleImageView(Context context, AttributeSet attr) {
		super(context, attr);
		
		applyAttributes(context, attr);
	}
	
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
        
        applyAttributes(context, attrs);
    }
	
	private void applyAttributes(Context context, AttributeSet attributeSet) {
        setGravity(Gravity.CENTER);
        
        
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
        		attributeSet, R.styleable.CircleImageView, 0, 0);
        try {        	
    		backgroundDrawable = a.getDrawable(0);        	
        	foregroundDrawable = a.getDrawable(1);        	
        	
        	if (foregroundDrawable != null) {
        		// Index 2 is read as an int color and falls back to the theme title text color.
        		// SRC_IN keeps the drawable's shape (its alpha) and paints all of it in that
        		// color.
        		int color = a.getInt(2,
        				context.getResources().getColor(R.color.theme_title_text_color));
        		foregroundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);        	
        	}
        } finally {
            a.recycle();
        }
        
        imageView = new ImageView(context);	                
		
        // A null background drawable leaves the child with no background.
        imageView.setBackgroundDrawable(backgroundDrawable);
        
        if (foregroundDrawable != null)
        	imageView.setImageDrawable(foregroundDrawable);
        
        addView(imageView);
	}
	
	public void setImageBitmap(Bitmap iconBitmap) {
		imageView.setImageBitmap(iconBitmap);
	}

    @Override 
    protected void onLayout(boolean changed, int l, int t, int r, int b) { 
        // Runs ahead of the normal layout; a changed size makes setLayoutParams request another
        // layout pass, in which the child is measured at the square size.
        fitToSquare();
        
        super.onLayout(changed, l, t, r, b); 
    }
    
	public final void fitToSquare() {
		int w = getWidth();
		int h = getHeight();
        // s is the smaller side: a 200x120 view gives a 120x120 child, which the centered gravity
        // places in the middle.
        int s = (w > h) ? h : w;
        
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(s, s);
				        	
		// Skipped when the size is unchanged, so a layout pass does not request another one.
		if (imageView != null && (imageView.getLayoutParams().width != s || imageView.getLayoutParams().height != s))
			imageView.setLayoutParams(lp);
	}
}
