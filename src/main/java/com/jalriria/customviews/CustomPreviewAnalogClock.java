/*
 * Preview of an analog clock face made of three children centered in a RelativeLayout: the dial
 * image, an AnalogClock inflated from a layout, and a second-hand image. They are added in that
 * order, so the second hand draws on top. After the first layout gives the dial a size, onLayout
 * sets the clock to the same width and height so the hands line up with the dial.
 */
package com.jalriria.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellalia.mynameclockwidget.R;

public class CustomPreviewAnalogClock extends RelativeLayout {
	
	private AnalogClock 	analogClock;
	private ImageView		dialView;
	private ImageView		secondView;
	/**
	 * Set on the first layout pass, so the clock is resized only once per instance; later passes
	 * keep that size.
	 */
	private boolean			sized;

	public CustomPreviewAnalogClock(Context context) {
		super(context);
		
		init(context);
	}

	public CustomPreviewAnalogClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public CustomPreviewAnalogClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	private void init(Context context) {
		sized = false;
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // All three children share this one params object.
        lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);

        dialView = new ImageView(context);
        dialView.setLayoutParams(lp);
        dialView.setImageDrawable(context.getResources().getDrawable(R.drawable.clock_bg4x4));
        dialView.setId(R.id.clock_dial);
        addView(dialView);
        
        LayoutInflater inflater = LayoutInflater.from(context); 

        // Inflating with no parent drops the layout params of the XML root, so the shared params
        // are set on the next line.
        analogClock = (AnalogClock) inflater.inflate(R.layout.analogclock_layout, null, false); 
        analogClock.setLayoutParams(lp);
        addView(analogClock);
        
        secondView = new ImageView(context);
        secondView.setLayoutParams(lp);
        secondView.setImageDrawable(context.getResources().getDrawable(R.drawable.clock_second4x4));
        secondView.setId(R.id.clock_second);
        addView(secondView);        
	}
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (!sized) {
			sized = true;
			
			int w = dialView.getWidth();
			int h = dialView.getHeight();
			
			ViewGroup.LayoutParams lp = analogClock.getLayoutParams();
			 
			// The params object is shared, so writing the dial's size here also changes the params
			// of the dial and the second-hand view.
			lp.width = w;
			lp.height = h;
			analogClock.setLayoutParams(lp);
		}
	}
}
