/*
 * Settings screen for a clock widget, built on WidgetPreviewActivity. onCreate styles the action
 * bar, shows the current wallpaper behind the preview and attaches SettingsFragment. Several
 * boolean hooks return fixed values that subclasses can override to choose between two modes. In
 * widget mode, every pause saves, and back shows an optional notification and an exit dialog. In
 * the other mode, back asks whether to save changes. saveSettingsAndExit stores widgetConfig
 * through WidgetManager, builds the list of changed option groups and refreshes widgets. Config
 * results are posted on the event bus as PromoState, and trackEvent counts events toward offering
 * an interstitial ad.
 */
package com.tellalia.mynameclockwidget;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.jalriria.fragments.SettingsFragment;

import java.util.ArrayList;

import unnamed.AdRegistry;
import unnamed.BusProvider;
import unnamed.ConfigModel;
import unnamed.OptionType;
import unnamed.PromoState;
import unnamed.WeakCallbackHolder;
import unnamed.WidgetManager;
import unnamed.WidgetRef;
import unnamed.WidgetRefList;

public class TabSettingsActivity extends WidgetPreviewActivity {
	/**
	 * Set to the loaded config only while its promotion is complete; null otherwise and after a
	 * failed load.
	 */
	public ConfigModel promoConfig;
	/**
	 * Reset to false in onCreate and onResume; nothing in this class sets it to true.
	 */
	public boolean dialogOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogOpen = false;

		ActionBar actionBar = getSupportActionBar();

		if (usesHomeAsUp()) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			
			Drawable d = getResources().getDrawable(R.drawable.back_arrow);
			d.setColorFilter(getResources().getColor(R.color.theme_title_text_color), PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(d);
		} else {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.show();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_bg_gol1x1));

		setTranslucentStatusBar();
		updateWallpaperPreview();

		// With the default hook returning true, a missing widgetConfig closes the screen at once
		// and no fragment is added.
		if (shouldFinishWithoutWidget() && widgetConfig == null) {
			finish();
		} else {
			SettingsFragment fragment = new SettingsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu hidden; the Up arrow is still handled by
		// onOptionsItemSelected.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up is routed through onBackPressed so it gets the same notification and dialogs as the
		// back key.
		if (usesHomeAsUp() && item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		dialogOpen = false;
		// The wallpaper is reloaded on every resume because it may have changed while the screen
		// was hidden.
		updateWallpaperPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause saves in widget mode, so leaving by the home key keeps the edits without any
		// dialog.
		if (isWidgetMode())
			saveSettingsAndExit();
	}

	private void updateWallpaperPreview() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		Drawable wallpaperDrawable = wallpaperManager.getFastDrawable();
		ImageView wallpaperPreview = (ImageView) findViewById(R.id.wall_prev);
		wallpaperPreview.setImageDrawable(wallpaperDrawable);
	}


	protected boolean shouldFinishWithoutWidget() {
		return true;
	}

	protected boolean usesHomeAsUp() {
		return false;
	}

	public boolean showsSaveDefault() {
		return true;
	}

	protected boolean isWidgetMode() {
		return true;
	}

	public boolean showsTapAction() {
		return true;
	}

	public boolean showsResetTapAction() {
		return false;
	}

	public final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		if (isWidgetMode()) {
			SharedPreferences pref = this.getSharedPreferences("PrefsForWidget", MODE_PRIVATE);
			// Defaults to true, so the notification is posted on each back press until false is
			// stored under "ShowAgain".
			boolean showAgain = pref.getBoolean("ShowAgain", true);
			if (showAgain) {
				NotificationCompat.Builder mBuilder =
						new NotificationCompat.Builder(this);

				mBuilder.setSmallIcon(R.drawable.clock_icon_small);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
				mBuilder.setContentTitle(getResources().getString(R.string.app_name));
				mBuilder.setContentText(getResources().getString(R.string.notification_message));
				mBuilder.setAutoCancel(true);
				mBuilder.setColor(getResources().getColor(R.color.theme_dominant_color));
				mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

				// A fixed id of 0 makes each new notification replace the previous one instead of
				// stacking.
				int NOTIFICATION_ID = 0;


				Intent resultIntent = new Intent(this, SplashRateActivity.class);

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it
				// in place rather than creating a new one per press.
				PendingIntent resultPendingIntent =
						PendingIntent.getActivity(
								this,
								0,
								resultIntent,
								PendingIntent.FLAG_UPDATE_CURRENT
						);
				mBuilder.setContentIntent(resultPendingIntent);
				NotificationManager mNotificationManager =
						(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
			}
			// The dialog is built only while the inherited resumed flag is set.
			// super.onBackPressed is never called, so back never closes the screen directly.
			if (resumed) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.settings_exit_title));
				builder
						.setMessage(getResources().getString(R.string.settings_exit_msg))
						.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								FlurryUtils.trackOneValueEvent("ConfirmExitDialog", "Yes");
								dialog.cancel();
								// Finishing triggers onPause, which saves the settings in widget
								// mode.
								finish();
							}
						})
						.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								FlurryUtils.trackOneValueEvent("ConfirmExitDialog", "No");
								dialog.cancel();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} else {
			if (resumed) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.save_changes_title));
				builder.setMessage(getResources().getString(R.string.save_changes_message))
						.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								FlurryUtils.trackOneValueEvent("SaveChangesDialog", "Yes");
								dialog.cancel();
								// Outside widget mode, saveSettingsAndExit ends by calling finish.
								saveSettingsAndExit();
							}
						})
						.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								FlurryUtils.trackOneValueEvent("SaveChangesDialog", "No");
								dialog.cancel();
								// Finishing here discards the edits, because onPause saves only in
								// widget mode.
								finish();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
	}

	protected void saveSettingsAndExit() {

		WidgetManager wm = WidgetManager.getInstance(getApplicationContext());
		// The boolean returned by saveWidget is taken as "this widget was newly added" and selects
		// the refresh path below.
		boolean isNewWidget = wm.saveWidget(widgetConfig);

		if (isSaveDefault()) {
			wm.updateDefaultWidget(widgetConfig);
		}

		ArrayList<OptionType> changed = new ArrayList<OptionType>();

		// Saving a new widget is reported as General alone, and the per-option comparison is skipped.
		if (isNewWidget) {
			changed.add(OptionType.General);
		} else {
			// Each block compares widgetState with the edited widgetConfig and adds one OptionType
			// per group. The list is passed to refreshWidgets for this widget.
			if (widgetState.isShowLabel() != widgetConfig.isShowLabel() ||
					widgetState.labelColor != widgetConfig.labelColor ||
					widgetState.label != widgetConfig.label) {
				changed.add(OptionType.ClockName);
			}

			if (widgetState.location != widgetConfig.location) {
				changed.add(OptionType.Location);
			}

			if (widgetState.isShowDate() || widgetConfig.isShowDate()) {
				changed.add(OptionType.Date);
			}

			if (widgetState.isShowWeather() != widgetConfig.isShowWeather() ||
					!widgetState.refreshRate.equals(widgetConfig.refreshRate)) {
				changed.add(OptionType.Weather);
			}

			if (widgetState.isAutoColor() || widgetConfig.isAutoColor() ||
					widgetState.dialAlpha != widgetConfig.dialAlpha ||
					!widgetState.color.equals(widgetConfig.color)) {
				changed.add(OptionType.DialHSVA);
			}

			if (widgetState.isShowBackplate() != widgetConfig.isShowBackplate() ||
					widgetState.backplateAlpha != widgetConfig.backplateAlpha ||
					widgetState.backplateColor != widgetConfig.backplateColor) {
				changed.add(OptionType.BackplateHSVA);
			}

			if (widgetState.isShowSecondHand() != widgetConfig.isShowSecondHand()) {
				changed.add(OptionType.Seconds);
			}
		}
		// Only this widget is refreshed with the change list; afterwards every stored widget
		// reference is loaded and passed to notifyWidgetChanged.
		SWApplication.refreshWidgets(WidgetRefList.ofWidget(new WidgetRef(widgetConfig.widgetId, widgetConfig.layoutName)), changed);
		SWApplication.notifyWidgetChanged(WidgetRefList.loadAll(this));
		if (isWidgetMode()) {
			// In widget mode the screen stays open after saving, because onPause also calls this
			// method.
			refreshWidgetState();
		} else {
			finish();
		}
	}

	@Override
	protected final int getLayout() {
		return R.layout.activity_settings;
	}

	@Override
	protected final void onConfigLoaded(final ConfigModel config) {
		super.onConfigLoaded(config);
		// Subscribers receive a PromoState either way, but promoConfig is kept only while the
		// promotion is active.
		if (config.promotion.isComplete()) {
			BusProvider.getBus().post(new PromoState(true, config));
			promoConfig = config;
		} else {
			BusProvider.getBus().post(new PromoState(false, config));
			promoConfig = null;
		}
	}

	@Override
	protected final void onConfigFailed() {
		super.onConfigFailed();
		// A failed load posts an inactive PromoState with a null config and clears promoConfig.
		BusProvider.getBus().post(new PromoState(false, null));
		promoConfig = null;
	}

	/**
	 * values[0] must be a String event name, and values[1] is an optional value; extra entries are
	 * ignored. An empty call throws ArrayIndexOutOfBoundsException.
	 */
	public final void trackEvent(Object... values) {
		if (values.length == 1) {
			FlurryUtils.trackEvent((String) values[0]);
		} else {
			FlurryUtils.trackOneValueEvent((String) values[0], values[1]);
		}
		// count tracked events and offer an ad once the threshold is reached
		WeakCallbackHolder holder = interstitialTrigger;
		holder.attempts++;
		// Count resets only when the registry still exists and showFirstLoaded returns true, so a declined
		// ad is offered again on the next event. For example, with threshold 5 the 5th event
		// offers an ad, and the 6th does too if the 5th was declined.
		if (holder.attempts >= holder.maxAttempts) {
			// ref is read through get(), so it can return null; when it does, attempts keeps
			// growing and an ad is offered on each later event.
			AdRegistry registry = holder.ref.get();
			if (registry != null && registry.showFirstLoaded()) {
				holder.attempts = 0;
			}
		}

	}


}
