/*
 * Screen with setup instructions for adding the widget, whose steps depend on the device's default
 * home launcher. onCreate gives the action bar a transparent background, a tinted back arrow and a
 * full-width custom title, and sets up the banner. It then resolves the default launcher and
 * passes a tutorial type to a TutorialAdapter on the RecyclerView. When onConfigLoaded delivers a
 * ConfigModel, the adapter receives it and redraws the list.
 */
package com.tellalia.mynameclockwidget;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.ConfigModel;
import unnamed.TutorialAdapter;

public class WidgetTutorialActivity extends AdsActivity {
	
    private TutorialAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_tutorial);
		
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.show();
        
        // A fully transparent color, so what lies behind the bar shows through.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        actionBar.setBackgroundDrawable(colorDrawable);
        
		Drawable upArrow = getResources().getDrawable(R.drawable.back_arrow);
		// SRC_ATOP paints the color only over the arrow's opaque pixels.
		upArrow.setColorFilter(getResources().getColor(R.color.theme_title_text_color), PorterDuff.Mode.SRC_ATOP);
		
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
        
        LayoutInflater actionBarInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View actionbarCustomView = actionBarInflater.inflate(R.layout.actionbar_custom, null);
        actionBar.setCustomView(actionbarCustomView);
        
        TextView actionBarTitle = (TextView) actionbarCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getResources().getString(R.string.tutorial_title));
        
        // Setting the view again with MATCH_PARENT params lets the title span the whole bar.
        actionBar.setCustomView(actionbarCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        Toolbar parent =(Toolbar) actionbarCustomView.getParent();
        // The custom view's parent is the support Toolbar; zero content insets remove its start
        // gap, so the title reaches the edge.
        parent.setContentInsetsAbsolute(0, 0);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        
        setupBanner();
        
        PackageManager pm = getPackageManager();
        
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME );
        
        // Resolves the activity that handles the home intent by default; with no default chosen
        // this can be the system chooser, whose package matches neither check below and gives type
        // 0.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        String defaultLauncher = resolveInfo.activityInfo.packageName;
        
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_tutorial);
        
        // the tutorial variant depends on the default launcher
        int type = 0;
        
        // Packages starting with "com.gau.go" select type 2 and the exact package below selects
        // type 1; any other launcher keeps type 0.
        if (defaultLauncher.startsWith("com.gau.go")) {
        	type = 2;
        } else if (defaultLauncher.equals("com.google.android.googlequicksearchbox")) {
        	type = 1;
        }
        
        adapter = new TutorialAdapter(WidgetTutorialActivity.this, type);
        
        rv.setAdapter(adapter);
	}
	
	@Override
	protected final void onConfigLoaded(ConfigModel config) {
		super.onConfigLoaded(config);
		
        // Needs the adapter that onCreate created.
        adapter.config = config;
        // notify the adapter's observers that its data changed
        adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onConfigFailed() {
		super.onConfigFailed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like back; any other item is left unhandled.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			
			return true;
		}
		
		return false;
	}

}
