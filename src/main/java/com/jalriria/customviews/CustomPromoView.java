/*
 * Builds a settings-style row: a horizontal top area with an optional 60dp icon and a text column
 * holding a shimmering title and summary, followed by an optional 1dp divider. For XML-built
 * instances readAttributes does all the construction, reading the title, the icon flag and the
 * divider flag from the CustomPromoView styleable. The context-only constructor sets just
 * background, orientation and touch feedback. Both shimmers start as soon as their views exist,
 * and callers reach them and the text views through the getters.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

public class CustomPromoView extends LinearLayout {
	
	/**
	 * Copied from attribute 1; iconView is created only when this is true.
	 */
	boolean 			hasIcon;
	public ImageView	iconView;
	ShimmerTextView 	titleText;
	LinearLayout		textContainer;	
	ShimmerTextView 	summaryText;
	Shimmer		titleShimmer;
	Shimmer		summaryShimmer;	
	
	/**
	 * Returns the same object as getShimmerAnimationTitle.
	 */
	public Shimmer getShimmerAnimation() {
		return titleShimmer;
	}
	
	/**
	 * Returns the same object as getShimmerAnimationSummary.
	 */
	public Shimmer getShimmerSummaryAnimation() {
		return summaryShimmer;
	}
	
	public void setTvText(String text) {
		titleText.setText(text);
	}

	public CustomPromoView(Context context) {
		super(context);
		
		setupTouchFeedback();
		
		setBackgroundResource(R.drawable.custom_option_appearance);
		
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);			
        
        hasIcon = false;
	}

	public CustomPromoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CustomPromoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CustomPromoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		
		readAttributes(attrs);
	}
	
	private void readAttributes(AttributeSet attributeSet) {
		setupTouchFeedback();
		
		setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setWeightSum(1.0f);
	    setLayoutParams(layoutParams);
	    
		setBackgroundResource(R.drawable.custom_option_appearance);
		
		LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);		

        View bottomBorder = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 1), 1.0f);
        dividerParams.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
        bottomBorder.setLayoutParams(dividerParams);
        bottomBorder.setBackgroundColor(getResources().getColor(R.color.theme_settings_background_separator_color));
        
        // topLayout is added before the divider, so in this vertical layout the divider sits below
        // the content.
        addView(topLayout);
        
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
        		attributeSet, R.styleable.CustomPromoView, 0, 0);
        
    	// Attribute 4 defaults to true, so the divider shows unless the XML turns it off.
    	if (a.getBoolean(4, true))
            addView(bottomBorder);        		
    	
    	hasIcon = a.getBoolean(1, false);
    	
    	if (hasIcon) {
            iconView = new ImageView(getContext());
            LayoutParams iconViewParams = new LayoutParams(DimensionUtils.dpToPx(getContext(), 60), DimensionUtils.dpToPx(getContext(), 60));
            iconView.setLayoutParams(iconViewParams);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // INVISIBLE keeps the 60dp slot reserved, so the text column does not move when
            // setIconBitmap later shows the icon.
            iconView.setVisibility(View.INVISIBLE);
            topLayout.addView(iconView);        		
    	}
    	
        textContainer = new LinearLayout(getContext());
        LayoutParams textContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        textContainer.setLayoutParams(textContainerParams);
        // 10dp on the left and 8dp top and bottom, none on the right.
        textContainer.setPadding(DimensionUtils.dpToPx(getContext(), 10), DimensionUtils.dpToPx(getContext(), 8), 0, DimensionUtils.dpToPx(getContext(), 8));
        topLayout.addView(textContainer);
        textContainer.setOrientation(LinearLayout.VERTICAL);        	        	
    	
    	String title = a.getString(0);	        		            	            	            
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        
        titleText = new ShimmerTextView(getContext());
        titleText.setText(title);
        titleText.setTextSize(19);            
        titleText.setTextColor(getResources().getColor(R.color.theme_settings_title_color));            
        titleText.setReflectionColor(getResources().getColor(R.color.theme_done_button_color));        
        textContainer.addView(titleText);

        titleShimmer = new Shimmer();
		titleShimmer.start(titleText);
        
        // Must run before summaryShimmer starts, because it creates the summaryText view that the
        // shimmer is given; "none" stays as the text until setSummaryText replaces it.
        setSummary("none");
                                
        summaryShimmer = new Shimmer();
		summaryShimmer.start(summaryText);
		
        a.recycle();
	}
	
	public Shimmer getShimmerAnimationTitle() {
		return titleShimmer;
	}
	
	public Shimmer getShimmerAnimationSummary() {
		return summaryShimmer;
	}
	
	public ShimmerTextView getTitleView() {
		return titleText;
	}
	
	public ShimmerTextView getSummaryView() {
		return summaryText;
	}
	
	/**
	 * Each call creates and appends a new view and repoints the field. readAttributes calls it
	 * once; later text changes go through setSummaryText, which only updates the existing view.
	 */
	private void setSummary(String summaryText) {
        this.summaryText = new ShimmerTextView(getContext());
        this.summaryText.setText(summaryText);
        this.summaryText.setTextSize(12);
        this.summaryText.setTextColor(getResources().getColor(R.color.theme_settings_summary_color));
        this.summaryText.setReflectionColor(getResources().getColor(R.color.theme_done_button_color));        
        textContainer.addView(this.summaryText);		
	}
	
	public final void setSummaryText(String info) {
		summaryText.setText(info);
	}
	
	/**
	 * Requires a row built with the icon attribute true, because iconView exists only then; making
	 * it visible fills the slot that was reserved while it was invisible.
	 */
	public final void setIconBitmap(Bitmap bitmap) {
		iconView.setVisibility(View.VISIBLE);			
		iconView.setImageBitmap(bitmap);
	}	
	
	private void setupTouchFeedback() {
	    this.setOnTouchListener(new OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // Pressing halves the row's alpha; releasing or cancelling restores full opacity,
	            // so a gesture taken over by a parent still undims. Other actions such as moves
	            // leave the alpha as it is.
	            if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            	    setAlpha(0.5f);
	            } else if (event.getAction() == MotionEvent.ACTION_UP) {
	            	setAlpha(1.0f);
	            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
	            	setAlpha(1.0f);
	            }

	            // Returning false leaves the event unconsumed, so the row's click handling still
	            // runs.
	            return false;
	        }
	    });
	}	
	
    /**
     * Reads the text as currently shown, including any change made through setTvText.
     */
    public String getTitle() {
    	return titleText.getText().toString();
    }

    public String getSummary() {
    	return summaryText.getText().toString();
    }	
}
