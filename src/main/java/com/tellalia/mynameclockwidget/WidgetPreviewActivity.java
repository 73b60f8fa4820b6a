/*
 * Base activity for widget customization screens that renders a live preview of a clock widget.
 * applyWidgetSettings picks the ClockSettings to show: the widget id in the launching intent
 * first, then the shared CurrentWidget cache, then a default widget. It applies label, date,
 * backplate, dial tint and second-hand visibility to the views, then stores the result back in
 * CurrentWidget. It runs in onCreate and again in every onResume, so changes made elsewhere show
 * when the screen returns. A SecondTicker drives the second hand, rendering each rotated frame off
 * the main thread, between onResume and onPause.
 */
package com.tellalia.mynameclockwidget;

import android.appwidget.AppWidgetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.jalriria.customviews.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.BitmapLoader;
import unnamed.ClockColor;
import unnamed.ClockFrameTask;
import unnamed.ClockSettings;
import unnamed.ColorTintTask;
import unnamed.ContextHolder;
import unnamed.CurrentWidget;
import unnamed.DimensionUtils;
import unnamed.ImageUtils;
import unnamed.SecondTicker;
import unnamed.TickListener;
import unnamed.RenderCallback;
import unnamed.WidgetManager;

public abstract class WidgetPreviewActivity extends AdsActivity {

	/**
	 * Settings now shown; null only when every lookup in applyWidgetSettings fails.
	 */
	public ClockSettings												widgetConfig;
		               	
	public int 															dialDrawableRes;	
	public ImageView													clockDial;
	
	/**
	 * When true, the cached current widget is not reused on the next settings load.
	 */
	protected boolean													skipCache;

	/**
	 * Layout passed to setContentView in onCreate; it must contain the view ids looked up here.
	 */
	protected abstract int getLayout();
	
	private Time 														clockTime;
	private SecondTicker												secondTicker;		
	private Bitmap[] 													secondHandBitmaps;	
	private ImageView 													secondHandView;	
	private ContextHolder												contextHolder;
	private ViewTreeObserver.OnGlobalLayoutListener						dialLayoutListener;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(getLayout());
		
		setupBanner();
				
		applyWidgetSettings();
		
		initSecondHand();
	}

	/**
	 * True while a second-hand frame is rendering; ticks that arrive meanwhile are dropped, so
	 * frames do not pile up.
	 */
	private boolean animating;
	/**
	 * onResume calls this again, so a new ticker replaces the one made in onCreate before start is
	 * called on it.
	 */
	private void initSecondHand() {
	    secondHandBitmaps = new Bitmap[1];
	    
	    Resources resources = getResources();
	        	
	    secondHandBitmaps[0] = BitmapLoader.decode(resources, R.drawable.clock_second3x3);	    
	    
	    clockTime = new Time();
	    secondHandView = (ImageView)findViewById(R.id.clock_second);
	    
	    animating = false;
	    secondTicker = new SecondTicker();
	    secondTicker.listener = new TickListener() {
            @Override
            public final void onTick() {
            	// Skips the tick when the screen is not resumed, the second hand is hidden, or a
            	// frame is still rendering.
            	if (!resumed || !widgetConfig.isShowSecondHand() || animating) return;
            		            	
                clockTime.setToNow();
            	
                // second * 360 is integer math before the float division: at 15 seconds, 5400 /
                // 60.0 gives 90 degrees.
                float degrees = clockTime.second * 360 / 60.0f;
                
                Bitmap[] secondBitmap = secondHandBitmaps;
                
                RenderCallback renderCallback = new RenderCallback() {
                    @Override
                    public final void onStart() {	
                    	animating = true;
                    }

                    @Override
                    public final void onResult(Bitmap[] bitmap) {
                    	secondHandView.setImageBitmap(bitmap[0]);
                    	secondHandView.invalidate();
                    	
                    	animating = false;
                    }
                    
                    @Override
                    public final void onCancel() {
                    	animating = false;
                    }
                };
                
                Pair<Bitmap[], Float> frameTask = new Pair<Bitmap[], Float>(secondBitmap, degrees);
                AsyncTask<Pair<Bitmap[], Float>, Void, Bitmap[]> secondTask = new ClockFrameTask(renderCallback);
                
                // From Honeycomb on, plain execute runs tasks one at a time on a shared serial
                // executor; the thread pool keeps frames from waiting behind other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                      secondTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, frameTask);
                else
                	secondTask.execute(frameTask);
            }
	    };		
	}
	
	private void applyWidgetSettings() {
		contextHolder = new ContextHolder(this);
		
		clockDial = (ImageView) findViewById(R.id.clock_dial);		
		// The dial has zero width until it is laid out, so the backplate width is recomputed on
		// every layout pass. The previous load's listener is replaced.
		clockDial.getViewTreeObserver().removeOnGlobalLayoutListener(dialLayoutListener);
		clockDial.getViewTreeObserver().addOnGlobalLayoutListener(dialLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override 
				public final void onGlobalLayout() {
					updateBackplateWidth();
				}
		});
		
		dialDrawableRes = R.drawable.clock_bg3x3;
		
		// Starts from null on every call, so the settings are looked up again on each resume.
		widgetConfig = null;
		
		if (widgetConfig == null) {
			// Both missing extras and a missing id key skip the stored-widget load.
			int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
			
			Bundle extras = getIntent().getExtras();			
			if (extras != null) 
		    	appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			
	        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			 	// When loadWidget reports the widget as new, it takes its layout name from the
			 	// intent's EXTRA_WIDGET_TYPE and is saved at once.
			 	boolean widgetIsNew = WidgetManager.getInstance(this.getApplicationContext()).loadWidget(appWidgetId);
			 	widgetConfig = WidgetManager.getInstance(this.getApplicationContext()).widget;
				
				if (widgetIsNew) {
					widgetConfig.layoutName = extras.getString("EXTRA_WIDGET_TYPE");
					WidgetManager.getInstance(this.getApplicationContext()).saveWidget(widgetConfig);
					
				}
					
				FlurryUtils.trackEvent("SettingsOpened", "widgetIsNew", widgetIsNew, "size", widgetConfig.layoutName);
	        }
		}
		
		if (widgetConfig == null) {			
			if (!skipCache)
				widgetConfig = CurrentWidget.getInstance().widget;
		}
			
		if (widgetConfig == null) {
			WidgetManager store = WidgetManager.getInstance(this.getApplicationContext());
			// Loads defaults under widget id -1 and then the option lists, before store.widget is
			// read.
			store.loadDefaultWidget(-1);	
			store.loadOptionLists();
			
			widgetConfig = store.widget;
		}
		
		// Cleared after one lookup, so a set flag affects only the next load.
		skipCache = false; // we reset it after retrieval
		
		if (widgetConfig == null) 		
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.customization_error), Toast.LENGTH_SHORT).show();

		else {		
			CustomTextView tv = (CustomTextView)findViewById(R.id.label_text);		
			 tv.setText(widgetConfig.label);
			 tv.setTextColor(widgetConfig.labelColor);
			 
			 
			 CustomTextView dtv = (CustomTextView)findViewById(R.id.date_text);		
			 dtv.setTextColor(widgetConfig.dateColor);
			 // dateFormat.name is either a SimpleDateFormat pattern or "System"; see setDateText.
			 setDateText(dtv, widgetConfig.dateFormat.name);
			 
			updateBackplateWidth();
			
			ImageView backplateView = (ImageView)findViewById(R.id.widget_backplate);
			backplateView.setBackgroundColor(widgetConfig.backplateColor);
			// backplateAlpha holds an alpha value from 0 to 255. For example, 128 gives about 0.50.
			backplateView.setAlpha(widgetConfig.backplateAlpha / 255.0f);
			
			if (widgetConfig.isShowBackplate()) {
				updateBackplateWidth();
				
				backplateView.setVisibility(View.VISIBLE);
			}
			else {
				backplateView.setVisibility(View.INVISIBLE);
			}
			
			// Label and date use GONE, so their space closes up; the backplate and second hand use
			// INVISIBLE and keep theirs.
			if (widgetConfig.isShowLabel())
				findViewById(R.id.label_text).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.label_text).setVisibility(View.GONE);
				
			if (widgetConfig.isShowDate())
				findViewById(R.id.date_text).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.date_text).setVisibility(View.GONE);
						
			setDialImage(dialDrawableRes, clockDial);
			
			if (widgetConfig.isShowSecondHand())
				findViewById(R.id.clock_second).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.clock_second).setVisibility(View.INVISIBLE);
		}
		
		refreshWidgetState();
		
		// The next load that has no widget id in its intent reuses these settings unless skipCache
		// is set.
		CurrentWidget.getInstance().widget = widgetConfig;
	}

	@Override
	protected void onResume() {
		super.onResume();		
		
		applyWidgetSettings();
		
		initSecondHand();
		// The ticker runs only between onResume and onPause.
		secondTicker.start();
	}

	@Override
	protected void onPause() {
		super.onPause();		
		
		secondTicker.stop();
	}
	
    /**
     * The status bar is translucent on KitKat and later; on older releases the flag is cleared.
     */
    protected void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }	
	
	public final void setDateText(CustomTextView v, String pattern) {		
		Calendar c = Calendar.getInstance(); 
		
		// "System" in any letter case uses the device's short date format from the user's
		// settings. Any other text is a SimpleDateFormat pattern, and a malformed one throws
		// IllegalArgumentException.
		if (pattern.equalsIgnoreCase("System")) {
			java.text.DateFormat dateFormat = DateFormat.getDateFormat(this);
			
			String dateText = dateFormat.format(c.getTime());
			
			v.setText(dateText);
			v.requestLayout();
		}
		else {
			String dateText = new SimpleDateFormat(pattern).format(c.getTime());
			
			v.setText(dateText);
			v.requestLayout();
		}
	}
	
	/**
	 * The backplate width is the dial width plus 5dp converted to pixels. For example, if 5dp
	 * converts to 10px, a 300px dial gives 310px. The sum is also stored in contextHolder.backplateWidth.
	 */
	public final void updateBackplateWidth() {
		ImageView clockDial = (ImageView) findViewById(R.id.clock_dial); 
		
		contextHolder.backplateWidth = clockDial.getWidth() + DimensionUtils.dpToPx(contextHolder.context, 5);
		
		findViewById(R.id.widget_backplate).getLayoutParams().width = contextHolder.backplateWidth;		
	}
	
	/**
	 * Tints the dial bitmap off the main thread. Hue, saturation and value come from the widget
	 * color, or from SWUpdateService.pickForHour when isAutoColor is true. dialAlpha is the fourth
	 * component.
	 */
	public final void setDialImage(int dialRes, final ImageView dialView) {
	    Resources resources = getResources();
	    
	    Bitmap[] dialBitmaps = new Bitmap[1];
	            	
	    // The bitmap is decoded on the calling thread; only the tinting runs in the task.
	    dialBitmaps[0] = BitmapLoader.decode(resources, dialRes);

	    ClockColor color; 
	    
	    if (widgetConfig.isAutoColor()) { 
	    	WidgetManager store = WidgetManager.getInstance(this); 
	    	
	    	ClockColor daylight = SWUpdateService.pickForHour(store.colors);
	    	
	    	color = daylight;
	    }
	    else
	    	color = widgetConfig.color;
	    
	    final float[] hsvColor = ImageUtils.toHsvaFilter(new int[] { color.hue, color.saturation, color.value, widgetConfig.dialAlpha });
	    				    				    
		RenderCallback renderCallback = new RenderCallback() {
		    @Override
			public final void onStart() {
				Object[] w = new Object[1]; 
				w[0] = widgetConfig.widgetId;
			}

			@Override
			public final void onCancel() {
				Object[] w = new Object[1]; 
				w[0] = widgetConfig.widgetId;
			}

			@Override
			public final void onResult(Bitmap[] result) {
				Object[] w = new Object[1]; 
				w[0] = widgetConfig.widgetId;
				
				dialView.setImageBitmap(result[0]);
			}
		};
		
		ColorTintTask colorTintTask = new ColorTintTask(renderCallback, hsvColor);		
		// Plain execute, so this task shares the serial executor with other AsyncTasks started the
		// same way.
		colorTintTask.execute(dialBitmaps);
	}
	
	/**
	 * Compares saveDefault with "ON" in any letter case. Throws if saveDefault is null.
	 */
	public final boolean isSaveDefault() { return widgetConfig.saveDefault.equalsIgnoreCase("ON"); }
	
	/**
	 * Built from widgetConfig by refreshWidgetState at the end of each settings load.
	 */
	ClockSettings 				widgetState;
	protected final void refreshWidgetState() {
		widgetState = new ClockSettings(widgetConfig);
	}

}
