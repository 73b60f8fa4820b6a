/*
 * Keeps clock app widgets drawn. A bound Messenger receives update and ticker messages, and
 * handleUpdateRequest filters them by screen state and option list. updateWidgets then renders
 * each widget's layers in an AsyncTask and pushes the resulting RemoteViews to AppWidgetManager.
 * Rendered bitmaps are cached per widget id in renderStates, and only the layers named by the
 * incoming options are redrawn. A widget whose render is still running gets its options queued,
 * and the queue is replayed when that render ends. scheduleAlarms sets daily broadcasts at the
 * hours in updateHours.
 */
package com.tellalia.mynameclockwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.ads_and_analytics.analytics.FlurryUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;

import unnamed.ActivityCounter;
import unnamed.BitmapLoader;
import unnamed.BitmapSet;
import unnamed.ClockColor;
import unnamed.ClockSettings;
import unnamed.DimensionUtils;
import unnamed.ImageUtils;
import unnamed.OptionStore;
import unnamed.OptionType;
import unnamed.OptionUtils;
import unnamed.OptionValue;
import unnamed.SecondTicker;
import unnamed.TickListener;
import unnamed.WidgetManager;
import unnamed.WidgetRef;
import unnamed.WidgetRefList;
import unnamed.WidgetUtils;

/**
 * Renders clock widgets off the main thread, caches each widget's layer bitmaps in renderStates,
 * and runs a per-second ticker while a widget shows the second hand. Clients drive it
 * through messages sent to the bound Messenger.
 */
public class SWUpdateService extends StateService {
	/**
	 * Hours of day at which scheduleAlarms fires a daily broadcast. pickForHour also uses them as
	 * the starts of four colour slots.
	 */
	private static final int[] updateHours = new int[]{6, 12, 19, 22};
	/**
	 * Maps a layout name to four pairs of drawable and view id in fixed order: dial, hour hand,
	 * minute hand, second hand. Rendering reads only index 0 and index 3, the two pairs that carry
	 * a view id.
	 */
	private static HashMap<String, Pair<Integer, Integer>[]> layoutResources = new HashMap<String, Pair<Integer, Integer>[]>();

	static {
		layoutResources.put("1x1", new Pair[]{
				new Pair<Integer, Integer>(R.drawable.clock_bg1x1, R.id.clock_dial),
				new Pair<Integer, Integer>(R.drawable.clock_hour1x1, null),
				new Pair<Integer, Integer>(R.drawable.clock_minute1x1, null),
				new Pair<Integer, Integer>(R.drawable.clock_second1x1, R.id.clock_second),
		});
		layoutResources.put("2x2", new Pair[]{
				new Pair<Integer, Integer>(R.drawable.clock_bg2x2, R.id.clock_dial),
				new Pair<Integer, Integer>(R.drawable.clock_hour2x2, null),
				new Pair<Integer, Integer>(R.drawable.clock_minute2x2, null),
				new Pair<Integer, Integer>(R.drawable.clock_second2x2, R.id.clock_second),
		});
		layoutResources.put("3x3", new Pair[]{
				new Pair<Integer, Integer>(R.drawable.clock_bg3x3, R.id.clock_dial),
				new Pair<Integer, Integer>(R.drawable.clock_hour3x3, null),
				new Pair<Integer, Integer>(R.drawable.clock_minute3x3, null),
				new Pair<Integer, Integer>(R.drawable.clock_second3x3, R.id.clock_second),
		});
		layoutResources.put("4x4", new Pair[]{
				new Pair<Integer, Integer>(R.drawable.clock_bg4x4, R.id.clock_dial),
				new Pair<Integer, Integer>(R.drawable.clock_hour4x4, null),
				new Pair<Integer, Integer>(R.drawable.clock_minute4x4, null),
				new Pair<Integer, Integer>(R.drawable.clock_second4x4, R.id.clock_second),
		});
	}

    /**
     * Per widget id this holds a slot with the cached BitmapSet and a rendering flag.
     * pendingOptions collects options that arrive while that widget is busy.
     */
    OptionStore<BitmapSet> renderStates = new OptionStore<BitmapSet>();
	private SecondTicker ticker;
	/**
	 * Clients bind and send Messages here, and IncomingHandler turns them into update and ticker
	 * calls.
	 */
	final Messenger messenger = new Messenger(new IncomingHandler());

	/**
	 * A null bundle is ignored. With the screen off it renders only when the options include Date
	 * or DialHSVA, so per-second ticks are dropped while date and colour changes still land.
	 */
	private void handleUpdateRequest(Bundle bundle) {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// isInteractive exists from API 20, and older releases fall back to isScreenOn.
		boolean interactive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
		if (bundle != null) {
			if (interactive || OptionUtils.containsAny((ArrayList) bundle.getSerializable("SW_UPDATE_OPTIONS_KEY"), OptionType.Date, OptionType.DialHSVA)) {
				// Callers may name specific widgets under appWidgetIds. Null means every saved
				// widget, and the cache is then pruned to those ids.
				WidgetRefList widgets = (WidgetRefList) bundle.getSerializable("appWidgetIds");
				if (widgets == null) {
					widgets = WidgetRefList.loadAll(this);
					Integer[] widgetIds;
					// No saved widgets gives an empty id array, and retainAll then empties the
					// whole cache.
					if (widgets.widgets == null) {
						widgetIds = new Integer[0];
					} else {
						widgetIds = new Integer[widgets.widgets.size()];
						for (int i = 0; i < widgetIds.length; i++) {
							widgetIds[i] = widgets.widgets.get(i).widgetId;
						}
					}
					// drop cached state of widgets that no longer exist
					renderStates.slots.keySet().retainAll(Arrays.asList(widgetIds));
					renderStates.logState("removeMissing");
				}
				// Nothing is rendered when there are no widgets.
				if (!widgets.isEmpty()) {
					ArrayList<OptionType> arrayList = new ArrayList<OptionType>();
					// A missing option list becomes empty and still renders. Widgets with no
					// cached dial get a full General render anyway.
					if (bundle != null && bundle.containsKey("SW_UPDATE_OPTIONS_KEY")) {
						arrayList = (ArrayList) bundle.getSerializable("SW_UPDATE_OPTIONS_KEY");
					}
					updateWidgets(widgets, arrayList);
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The ticker starts only if some widget shows the second hand.
		boolean showsSecondHand = WidgetUtils.anyShowsSecondHand(this, WidgetRefList.loadAll(this));
		setTickerRunning(showsSecondHand);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Stopping the ticker ends the per-second update requests it would otherwise keep sending.
        if (ticker != null) {
	    ticker.stop();
	    ticker = null;
        }
	}

	@Override
	public IBinder onBind(Intent intent) {
        return messenger.getBinder();
	}

	/**
	 * Starts one AsyncTask per renderable widget and returns at once, and the results are applied
	 * on the main thread in onPostExecute. Widgets with an invalid id or an unknown layout name
	 * are skipped. A widget mid-render, or a TicTacSeconds request while ActivityCounter counts
	 * above zero, only queues its options.
	 */
	final void updateWidgets(WidgetRefList widgets, ArrayList<OptionType> opsList) {
        Time now = new Time();
        now.setToNow();
        // The second hand is drawn for the next second, so at 10:15:30 it points at 31. At 59 this
        // gives 60, which rotates a full 360 degrees, the same spot as 0.
        now.second = now.second + 1;

        // The list is expanded with implied options once, before any widget is checked.
        ArrayList<OptionType> optionsList = OptionUtils.addImpliedOptions(opsList);

        for (WidgetRef appWidgetId : widgets) {
            long second = now.second;
            String widgetType = appWidgetId.widgetType;

            int widgetId = appWidgetId.widgetId;
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) continue;

			// A widget whose render has not finished only queues the options. onPostExecute
			// replays them when the current render ends.
			boolean loading = renderStates.slots.containsKey(widgetId) ? renderStates.slots.get(widgetId).rendering : false;
			if (loading) {
				renderStates.addPendingOptions(widgetId, optionsList);
				continue;
			}

			// TicTacSeconds requests are queued rather than drawn while ActivityCounter's count is
			// above zero.
			if (OptionUtils.containsAny(optionsList, OptionType.TicTacSeconds) && ActivityCounter.getInstance().count > 0) {
				renderStates.addPendingOptions(widgetId, optionsList);
				continue;
			}

			// Settings are loaded or created for this id and type, and their layoutName picks the
			// resource set below.
			ClockSettings clockSettings = WidgetUtils.loadOrCreateSettings(widgetId, widgetType, this);
			String layoutName = clockSettings.layoutName;

            // An unknown layout name leaves the widget untouched.
            Pair[] res = layoutResources.get(layoutName);
            if (res == null) {
                continue;
            }

			BitmapSet cached = renderStates.slots.containsKey(widgetId) ? renderStates.slots.get(widgetId).value : null;
			ArrayList<OptionType> renderOptions;
			// Partial option lists are trusted only once a dial bitmap exists.
			if (cached != null && cached.dial != null) {
				renderOptions = optionsList;
			} else {
				// nothing rendered yet for this widget: render everything
				renderOptions = new ArrayList<OptionType>();
				renderOptions.add(OptionType.General);
			}
			// The cached set is reused and changed in place by the background task, so layers not
			// named by the options keep their bitmaps.
			BitmapSet values = cached == null ? new BitmapSet() : cached;

            // The layout resource name is widget_layout followed by the widget type, resolved at
            // run time.
            RemoteViews insideViews = new RemoteViews(getPackageName(),
                    getResources().getIdentifier("widget_layout" + widgetType, "layout", getPackageName()));
			AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId);
			int[] widgetSize;
			if (appWidgetInfo == null) {
				widgetSize = null;
			} else {
				// Minimum width and height from the provider info size the backplate bitmap. Null
				// skips the coloured backplate.
				widgetSize = new int[]{appWidgetInfo.minWidth, appWidgetInfo.minHeight};
			}
			if (widgetSize == null) {
				FlurryUtils.trackOneValueEvent("getWidgetSize", "null");
			}

			// tapAction 2 makes only the settings button clickable. For tapAction 3 the next block
			// re-enables the background click, so both work. Other values keep only the background
			// click.
			if (clockSettings.tapAction == 2 || clockSettings.tapAction == 3) {
				insideViews.setOnClickPendingIntent(R.id.settings_button, SWAppWidgetProvider.getPendingIntentForType(this, clockSettings, 0));
				insideViews.setBoolean(R.id.widget_bg, "setEnabled", false);
			}
			if (clockSettings.tapAction != 2) {
				insideViews.setOnClickPendingIntent(R.id.widget_bg, SWAppWidgetProvider.getPendingIntent(this, clockSettings));
				insideViews.setBoolean(R.id.widget_bg, "setEnabled", true);
			}
			float[] dialFilVal;
			// With DialHSVA among the options, the filter combines hue, saturation and value of
			// the chosen colour with the widget's dial alpha. Otherwise dialFilVal stays null.
			if (OptionUtils.hasAnyOption(renderOptions, OptionType.DialHSVA)) {
				ClockColor clockColor;
				if (clockSettings.isAutoColor()) {
					// With auto colour on, the colour comes from the time-of-day palette instead of
					// the user setting.
					clockColor = pickForHour(WidgetManager.getInstance(this).colors);
				} else {
					clockColor = clockSettings.color;
				}
				dialFilVal = ImageUtils.toHsvaFilter(new int[]{
						clockColor.hue,
						clockColor.saturation,
						clockColor.value,
						clockSettings.dialAlpha,
				});
			} else {
                dialFilVal = null;
            }
			OptionValue<BitmapSet> value;
			value = renderStates.slots.containsKey(widgetId) ? renderStates.slots.get(widgetId) : null;
			if (value == null) value = new OptionValue<BitmapSet>();
			// The flag is set before the task starts, so a request arriving during the render is
			// queued instead of starting a second render of the same widget.
			value.rendering = true;
			renderStates.slots.put(widgetId, value);
			renderStates.logState("markStartProcessing");
			// The order here must match the unpacking in doInBackground. widgetId and second are
			// boxed to Integer and Long, which the casts there expect.
			Object[] argsToLoad = new Object[]{
					clockSettings,
					widgetId,
					insideViews,
					res,
					second,
					dialFilVal,
					widgetSize,
                    renderOptions,
					values,
                    this
            };
			AsyncTask<Object, Void, Object[]> task = new AsyncTask<Object, Void, Object[]>() {
				@Override
				protected final Object[] doInBackground(Object... params) {
					// Indices 0-7 echo inputs. 8 is the widget_bg backplate (values.backplate), 9 the
					// label (values.label), 10 the date (values.date), 11 the dial
					// (values.dial), 12 the second hand (values.secondHand). onPostExecute
					// reads these indices.
					Object[] ret = new Object[13];
					float numOfInserts = 0.0F;
					ClockSettings clockSettings = (ClockSettings) params[0];
					int widgetId = ((Integer) params[1]).intValue();
					RemoteViews insideViews = (RemoteViews) params[2];
					Pair<Integer, Integer>[] res = (Pair[]) params[3];
					long second = ((Long) params[4]).longValue();
					float[] dialFilVal = (float[]) params[5];
					int[] widgetSize = (int[]) params[6];
                    ArrayList<OptionType> optionsList = (ArrayList<OptionType>) params[7];
					BitmapSet values = (BitmapSet) params[8];
					Context context = (Context) params[9];

					ret[0] = clockSettings;
					ret[1] = widgetId;
					ret[2] = insideViews;
					ret[3] = res;
					ret[4] = second;
					ret[5] = optionsList;
					ret[6] = values;
					ret[7] = context;

					// Counts the backplate as an extra layer for the size budget below.
					if(clockSettings.isShowBackplate() && widgetSize != null) {
						numOfInserts++;
					}

					// Each layer follows the same pattern. A matching option drops the cached
					// bitmap, and a missing bitmap is rebuilt and stored back into values.
					if (OptionUtils.hasAnyOption(optionsList, OptionType.BackplateHSVA))
						values.backplate = null;
                    if(values.backplate == null) {
                        if(clockSettings.isShowBackplate() && widgetSize != null) {
							// Alpha comes from backplateAlpha and RGB from backplateColor. Alpha
							// 128 with colour 0xFF3366 gives argb(128, 0xFF, 0x33, 0x66).
							ret[8] = DimensionUtils.createColorBitmap(SWUpdateService.this,
										Color.argb(clockSettings.backplateAlpha, Color.red(clockSettings.backplateColor), Color.green(clockSettings.backplateColor), Color.blue(clockSettings.backplateColor)), widgetSize[0], widgetSize[1]);
						} else {
							// Without a backplate a 1x1 transparent bitmap is still produced,
							// because onPostExecute always sets widget_bg and reads its width.
							ret[8] = DimensionUtils.createColorBitmap(SWUpdateService.this,
										Color.argb(0, 0, 0, 0), 1, 1);
						}
						values.backplate = (Bitmap) ret[8];
					} else {
						ret[8] = values.backplate;
					}

					if (OptionUtils.hasAnyOption(optionsList, OptionType.ClockName)) values.label = null;
                    if(values.label == null) {
                        if(clockSettings.isShowLabel()) {
							// Label text is drawn at size 30 with the bundled font, and date text
							// below uses 35.
							ret[9] = DimensionUtils.createTextBitmap(context, clockSettings.label, 30.0F, clockSettings.labelColor, "Architex.ttf");
						} else {
							// Null only when the label is hidden, and onPostExecute then hides the
							// label without touching it.
							ret[9] = null;
						}
						values.label = (Bitmap) ret[9];
					} else {
						ret[9] = values.label;
					}

					if (OptionUtils.hasAnyOption(optionsList, OptionType.Date)) values.date = null;
                    if(values.date == null) {
                        if(clockSettings.isShowDate()) {
							String dateFormat = clockSettings.dateFormat.name;
							Calendar c = Calendar.getInstance();
							// The name System selects the device's locale date format. Any other
							// name is used as a SimpleDateFormat pattern.
							if(dateFormat.equalsIgnoreCase("System")) {
								java.text.DateFormat df = DateFormat.getDateFormat(context);
								ret[10] = DimensionUtils.createTextBitmap(context, df.format(c.getTime()), 35.0F, clockSettings.dateColor, "Architex.ttf");
							} else {
								ret[10] = DimensionUtils.createTextBitmap(context,
									new SimpleDateFormat(dateFormat).format(c.getTime()), 35.0F, clockSettings.dateColor, "Architex.ttf");
							}
						} else {
							ret[10] = null;
						}
						values.date = (Bitmap) ret[10];
					} else {
						ret[10] = values.date;
					}

					// Each extra layer shrinks the size budget. Example: 1080x1920 screen with
					// backplate and second hand gives scale 3 and 4.8*1080*1920/3 = 3317760.
					float scaleFactor = 1.0F + (clockSettings.isShowSecondHand() ? numOfInserts + 1.0F : numOfInserts);
					long maxBytes = (long)(4.8f * DimensionUtils.getScreenWidth(context) * DimensionUtils.getScreenHeight(context) / scaleFactor);
                    if (OptionUtils.hasAnyOption(optionsList, OptionType.DialHSVA)) values.dial = null;
                    if (values.dial == null) {
                        // The dial drawable is tinted by the HSVA filter and then shrunk to fit
                        // maxBytes.
                        Bitmap srcBitmap = BitmapLoader.decode(SWUpdateService.this.getResources(), res[0].first);
                        Bitmap resBitmap1 = ImageUtils.applyHsva(srcBitmap, dialFilVal[0], dialFilVal[1], dialFilVal[2], dialFilVal[3]);
                        Bitmap resBitmap2 = ImageUtils.limitSize(resBitmap1, maxBytes);
                        ret[11] = resBitmap2;
                        values.dial = (Bitmap) ret[11];
                    } else {
                        ret[11] = values.dial;
                    }

					// Both Seconds and TicTacSeconds redraw the second hand.
					if (OptionUtils.hasAnyOption(optionsList, OptionType.Seconds, OptionType.TicTacSeconds)) values.secondHand = null;
                    if (values.secondHand == null) {
                        if (clockSettings.isShowSecondHand()) {
                            int baseImg = res[3].first;
                            Bitmap srcBitmap = BitmapLoader.decode(context.getResources(), baseImg);
                            // Six degrees per second, so second 15 gives 90 degrees and second 45
                            // gives 270.
                            float rotateDeg = 360L * second / 60.0F;
                            Bitmap resBitmap1 = ImageUtils.rotate(srcBitmap, rotateDeg);
                            Bitmap resBitmap2 = ImageUtils.limitSize(resBitmap1, maxBytes);
                            ret[12] = resBitmap2;
						} else {
							ret[12] = null;
						}
						values.secondHand = (Bitmap) ret[12];
					} else {
						ret[12] = values.secondHand;
					}

					return ret;
				}

				@Override
                protected final void onPostExecute(Object[] vals) {
					if (vals != null) {
						ClockSettings clockSettings = (ClockSettings) vals[0];
						int widgetId = ((Integer) vals[1]).intValue();
						RemoteViews views = (RemoteViews) vals[2];
						Pair[] res = (Pair[]) vals[3];
                        BitmapSet resultValues = (BitmapSet) vals[6];
						Context context = (Context) vals[7];

                        Bitmap background = (Bitmap) vals[8];
                        Bitmap label = (Bitmap) vals[9];
                        Bitmap date = (Bitmap) vals[10];
                        Bitmap dialBitmap = (Bitmap) vals[11];
                        Bitmap secondHand = (Bitmap) vals[12];

						// widget_bg always gets a bitmap, since the background task never leaves
						// index 8 null.
						views.setImageViewBitmap(R.id.widget_bg, background);
						Object[] objArr = new Object[2];
						objArr[0] = background.getWidth();
						objArr[1] = background.getHeight();

						if(clockSettings.isShowLabel()) {
							views.setViewVisibility(R.id.label, View.VISIBLE);
							views.setImageViewBitmap(R.id.label, label);
							objArr = new Object[2];
							objArr[0] = label.getWidth();
							objArr[1] = label.getHeight();
						} else {
							views.setViewVisibility(R.id.label, View.GONE);
						}

						if(clockSettings.isShowDate()) {
							views.setViewVisibility(R.id.date, View.VISIBLE);
							views.setImageViewBitmap(R.id.date, date);
							objArr = new Object[2];
							objArr[0] = date.getWidth();
							objArr[1] = date.getHeight();
						} else {
							views.setViewVisibility(R.id.date, View.GONE);
						}

						// The dial and second hand go into the view ids stored with the layout's
						// pairs at index 0 and index 3.
						views.setImageViewBitmap(((Integer) res[0].second).intValue(), dialBitmap);
						objArr = new Object[2];
						objArr[0] = dialBitmap.getWidth();
						objArr[1] = dialBitmap.getHeight();
						if (clockSettings.isShowSecondHand()) {
							views.setImageViewBitmap(((Integer) res[3].second).intValue(), secondHand);
							views.setViewVisibility(((Integer) res[3].second).intValue(), View.VISIBLE);
							Object[] objArr2 = new Object[2];
							objArr2[0] = Integer.valueOf(secondHand.getWidth());
							objArr2[1] = Integer.valueOf(secondHand.getHeight());
						} else {
							// INVISIBLE rather than GONE hides the second hand while keeping its
							// view's space in the layout.
							views.setViewVisibility(((Integer) res[3].second).intValue(), View.INVISIBLE);
						}
						// The settings button is shown for the same tap actions whose click was
						// wired earlier.
						if (clockSettings.tapAction == 2 || clockSettings.tapAction == 3) {
							views.setViewVisibility(R.id.settings_button, View.VISIBLE);
						} else {
							views.setViewVisibility(R.id.settings_button, View.GONE);
						}

						// The views are pushed first, and the bitmaps are then kept for the next
						// partial render.
						AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
						OptionValue<BitmapSet> slot;
						if (renderStates.slots.containsKey(widgetId)) {
							slot = renderStates.slots.get(widgetId);
						} else slot = null;
						if(slot == null) slot = new OptionValue<BitmapSet>();
						// The new set is stored before rendering is cleared, so the flag drops
						// only once the fresh bitmaps are in the slot.
						slot.value = resultValues;
						renderStates.slots.put(widgetId, slot);
						renderStates.logState("setResource");
						if (renderStates.slots.containsKey(widgetId)) {
							slot = renderStates.slots.get(widgetId);
						} else slot = null;
						if(slot == null) slot = new OptionValue<BitmapSet>();
						slot.rendering = false;
						renderStates.slots.put(widgetId, slot);
						renderStates.logState("markEndProcessing");
						// Options queued during this render trigger one more render of this widget
						// alone. The queue entry is removed before that call, so options arriving
						// during it start a fresh queue.
						boolean hasPending = renderStates.pendingOptions.containsKey(widgetId) ? renderStates.pendingOptions.get(widgetId).size() > 0 : false;
                        if (hasPending) {
                            WidgetRefList refs = WidgetRefList.ofWidget(new WidgetRef(clockSettings.widgetId, clockSettings.layoutName));
                            EnumSet<OptionType> pendingOptions = renderStates.pendingOptions.get(widgetId);
                            renderStates.pendingOptions.remove(widgetId);
                            renderStates.logState("extractPendingOptions");
                            updateWidgets(refs, new ArrayList<OptionType>(pendingOptions));
                        }
					}
				}
			};
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, argsToLoad);
		}
	}

	/**
	 * Picks a colour by time of day, with hours shifted so 6:00 is 0. Hours 6 to 11 give index 0,
	 * 12 to 18 give 1, 19 to 21 give 2, and 22 to 5 give 3. At 03:00 the hour is -3 and wraps to
	 * 21. It is not below any boundary (6, 13, 16), so index 3 is kept. colors needs at least four
	 * entries.
	 */
	public static ClockColor pickForHour(ArrayList<ClockColor> colors) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - updateHours[0];
		if (hour < 0) {
			hour += 24;
		}
		int ret = updateHours.length - 1;
		for (int i = 1; i < updateHours.length; i++) {
			if (hour < updateHours[i] - updateHours[0]) {
				ret = i - 1;
				break;
			}
		}
		return colors.get(ret);
	}

	/**
	 * Acts only on a change. It starts a ticker when asked to run and none exists, and stops and
	 * drops it when asked to stop and one exists. Each tick asks for a TicTacSeconds update of all
	 * widgets.
	 */
	private void setTickerRunning(boolean isRunning) {
		if ((!isRunning || this.ticker == null) && (isRunning || this.ticker != null)) {
			if (isRunning) {
				final ArrayList<OptionType> actions = new ArrayList<OptionType>();
				actions.add(OptionType.TicTacSeconds);
				this.ticker = new SecondTicker();
				this.ticker.listener = new TickListener() {
					@Override
					public final void onTick() {
						handleUpdateRequest(WidgetUtils.buildBundle(null, actions));
					}
				};
				this.ticker.start();
				return;
			}
			this.ticker.stop();
			this.ticker = null;
		}
	}

    /**
     * Registers one daily repeating wakeup alarm per entry of updateHours. Each uses its index as
     * request code, so it is a separate PendingIntent that is cancelled and replaced on a re-run.
     * Each alarm starts at the next occurrence of its hour: at 12:30 the 12 alarm starts tomorrow
     * and the 19 alarm today. One more alarm, with request code 10101, repeats daily from 00:00:05
     * of the current day.
     */
    public static void scheduleAlarms(Context context) {
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < updateHours.length; i++) {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, createTickIntent(), 0);
			alarmManager.cancel(pendingIntent);

			int hour = updateHours[i];
			Calendar c1 = Calendar.getInstance();
			int nowHour = c1.get(Calendar.HOUR_OF_DAY);
			c1.setTimeInMillis(System.currentTimeMillis());
			c1.set(Calendar.HOUR_OF_DAY, hour);
			c1.set(Calendar.MINUTE, 0);
			c1.set(Calendar.SECOND, 0);
			c1.set(Calendar.MILLISECOND, 0);
			if (hour <= nowHour) {
				c1.add(Calendar.DAY_OF_MONTH, 1);
			}

			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}

	    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10101, createTickIntent(), 0);

	    Calendar c = Calendar.getInstance();
	    c.set(Calendar.HOUR_OF_DAY, 0);
	    c.set(Calendar.MINUTE, 0);
	    c.set(Calendar.SECOND, 5);

	    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Every alarm broadcasts this action. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
     * packages in the stopped state.
     */
    private static Intent createTickIntent() {
        Intent intent = new Intent();
        intent.setAction("com.tellalia.mynameclockwidget.ITS_TIME");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return intent;
    }

    /**
     * Built while the service is constructed, so its messages run on the main thread.
     */
    final class IncomingHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			boolean enabled = true;
			switch (msg.what) {
				case 1:
					handleUpdateRequest(msg.getData());
					return;
				case 2:
					if (msg.arg1 != 1) {
						enabled = false;
					}
                    SWUpdateService.this.setTickerRunning(enabled);
                    return;
                case 3:
                    SWUpdateService.this.setTickerRunning(false);
	                return;
				default:
                    super.handleMessage(msg);
			}
		}
	}
}
