package com.tellalia.mynameclockwidget;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.AlarmClock;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.ClockSettings;
import unnamed.OptionType;
import unnamed.OptionValue;
import unnamed.WidgetManager;
import unnamed.WidgetRef;
import unnamed.WidgetRefList;
import unnamed.WidgetUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widgets as the launcher and the system drive them, read back from AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    private static final String[] SIZES = {"1x1", "2x2", "3x3", "4x4"};
    private SWApplication app;
    private AppWidgetManager awm;
    private SWUpdateService service;

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        WidgetManager.getInstance(app).helper.close();
    }

    @Before
    public void setUp() {
        // The app keeps WidgetManager for the process; each test has a new app and database.
        ReflectionHelpers.setStaticField(WidgetManager.class, "instance", null);
        app = (SWApplication) RuntimeEnvironment.getApplication();
        awm = AppWidgetManager.getInstance(app);
        // Robolectric does not create a service on bind: hand the app the real service's binder.
        service = Robolectric.buildService(SWUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SWUpdateService.class), service.onBind(null));
    }

    /** The launcher binds a new widget id to the provider of that size, with the size its XML gives. */
    private AppWidgetProviderInfo bind(int id, String size) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, getClass().getPackage().getName() + ".SWAppWidgetProvider" + size);
        XmlPullParser p = app.getResources().getXml(
                app.getResources().getIdentifier("widget_provider" + size, "xml", app.getPackageName()));
        while (p.getEventType() != XmlPullParser.START_TAG) p.next();
        TypedArray a = app.obtainStyledAttributes(Xml.asAttributeSet(p),
                new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
        info.minWidth = a.getDimensionPixelSize(0, 0);
        info.minHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
        shadowOf(awm).addInstalledProvider(info);
        shadowOf(awm).bindAppWidgetId(id, info.provider);
        return info;
    }

    /** Binds the widget and runs its configure activity as the launcher does. */
    private Activity place(int id, String size) throws Exception {
        bind(id, size);
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity config = Robolectric.buildActivity(
                Class.forName(getClass().getPackage().getName() + ".ConfigActivity" + size)
                        .asSubclass(Activity.class), configure).setup().get();
        awaitRender();
        return config;
    }

    /** Runs the main looper until no render is in flight. */
    private void awaitRender() throws Exception {
        for (int i = 0; i < 300; i++) {
            TestSupport.settle(100);
            boolean busy = !app.pendingBundles.isEmpty();
            for (OptionValue<?> slot : service.renderStates.slots.values()) busy |= slot.rendering;
            if (!busy) return;
        }
        fail("render did not end");
    }

    private ClockSettings row(int id) {
        return WidgetUtils.loadOrCreateSettings(id, null, app);
    }

    private void save(ClockSettings s) {
        WidgetManager.getInstance(app).saveWidget(s);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
    }

    private View view(int id, int viewId) {
        return shadowOf(awm).getViewFor(id).findViewById(viewId);
    }

    private Bitmap image(int id, int viewId) {
        return ((BitmapDrawable) ((ImageView) view(id, viewId)).getDrawable()).getBitmap();
    }

    /** Hue of the dial face, a third of the way down from the top. */
    private float dialHue(int id) {
        Bitmap dial = image(id, R.id.clock_dial);
        float[] hsv = new float[3];
        Color.colorToHSV(dial.getPixel(dial.getWidth() / 2, dial.getHeight() / 3), hsv);
        return hsv[0];
    }

    /** Puts the device in the zone where it is now hour:30; returns that zone's offset in minutes. */
    private static long setHour(int hour) {
        long now = System.currentTimeMillis(), day = 86400000L;
        long offset = ((hour * 3600000L + 1800000L - now % day) % day + day) % day;
        return setZone((offset > day / 2 ? offset - day : offset) / 60000);
    }

    private static long setZone(long m) {
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", m < 0 ? "-" : "+", Math.abs(m) / 60, Math.abs(m) % 60)));
        return m;
    }

    private static int rows(Context c, int id) {
        android.database.Cursor cur = WidgetManager.getInstance(c).helper.getReadableDatabase()
                .rawQuery("select count(*) from WIDGET where APP_WD_ID = ?", new String[]{String.valueOf(id)});
        cur.moveToFirst();
        int n = cur.getInt(0);
        cur.close();
        return n;
    }

    /** Job 2, and each size renders: target/widgetNxN.png. */
    @Test
    public void configActivityPlacesEachSize() throws Exception {
        for (int i = 0; i < SIZES.length; i++) {
            int id = 11 + i;
            Activity config = place(id, SIZES[i]);
            assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
            assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            assertEquals(SIZES[i], row(id).layoutName);
            assertEquals(View.VISIBLE, view(id, R.id.label).getVisibility());
            assertEquals(View.VISIBLE, view(id, R.id.date).getVisibility());
            Intent tapScreen = shadowOf(config).getNextStartedActivity();
            assertEquals(SplashSettingsActivity.class.getName(), tapScreen.getComponent().getClassName());
            assertEquals(id, tapScreen.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            shot(shadowOf(awm).getViewFor(id), "widget" + SIZES[i], awm.getAppWidgetInfo(id));
        }
    }

    /** Job 3: the provider's update renders the row's layers; removal deletes rows, then unbinds. */
    @Test
    public void providerRendersRowAndRemovalUnbinds() throws Exception {
        AppWidgetProviderInfo info = bind(21, "4x4");
        bind(22, "1x1");
        ClockSettings s = row(21);
        s.showBackplate = "ON";                    // BG: backplate
        s.backplateColor = Color.GREEN;            // BKP_COLOR
        s.backplateAlpha = 255;                    // ALPHA of the backplate
        s.autoColor = "OFF";                       // AUTO_COLOR off: the widget's own colour
        s.color = WidgetManager.getInstance(app).findColor(11);  // color_blue
        s.dialAlpha = 100;                         // dial opacity
        s.showSecondHand = "ON";                   // second hand
        save(s);
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{21}));
        awaitRender();
        assertTrue(app.bound);
        Bitmap backplate = image(21, R.id.widget_bg);
        assertEquals(info.minWidth, backplate.getWidth());
        assertEquals(Color.GREEN, backplate.getPixel(1, 1));
        float hue = dialHue(21);
        assertEquals(215, hue, 5);
        assertEquals(View.VISIBLE, view(21, R.id.clock_second).getVisibility());
        assertNotNull(image(21, R.id.clock_second));
        assertNotNull(image(21, R.id.label));
        assertNotNull(image(21, R.id.date));
        shot(shadowOf(awm).getViewFor(21), "widget4x4-backplate", info);

        Map<?, ?> bound = ReflectionHelpers.getField(shadowOf(awm), "widgetInfos");
        for (int id : new int[]{21, 22}) {
            bound.remove(id);   // the host deletes the id, then the provider hears of it
            broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .setComponent(new ComponentName(app, id == 21 ? SWAppWidgetProvider4x4.class : SWAppWidgetProvider1x1.class))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            TestSupport.settle(200);
            assertEquals(0, rows(app, id));
            assertEquals(id == 21, app.bound);
        }
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
        assertEquals(SWUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Job 4: SECOND_HAND on starts the ticker (message 2), off stops it. */
    @Test
    public void secondHandTicksWhileShown() throws Exception {
        place(31, "3x3");
        assertEquals(View.INVISIBLE, view(31, R.id.clock_second).getVisibility());
        ClockSettings s = row(31);
        s.showSecondHand = "ON";
        save(s);
        SWApplication.notifyWidgetChanged(WidgetRefList.loadAll(app));
        TestSupport.settle(1500);
        awaitRender();
        assertEquals(View.VISIBLE, view(31, R.id.clock_second).getVisibility());
        Bitmap hand = image(31, R.id.clock_second);
        // The hand shows the wall clock's next second; the ticks keep coming until it turns.
        for (int i = 0; i < 50 && hand.sameAs(image(31, R.id.clock_second)); i++) TestSupport.settle(100);
        assertFalse("the second hand moves", hand.sameAs(image(31, R.id.clock_second)));

        s.showSecondHand = "OFF";
        save(s);
        SWApplication.notifyWidgetChanged(WidgetRefList.loadAll(app));
        awaitRender();
        Object drawn = ((ImageView) view(31, R.id.widget_bg)).getDrawable();
        TestSupport.settle(2500);
        assertSame("no more ticks", drawn, ((ImageView) view(31, R.id.widget_bg)).getDrawable());
    }

    /** Job 5: the daily alarms and the date change refresh the dial colour and the date. */
    @Test
    public void alarmsAndDateChangeRefresh() throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            assertEquals("com.tellalia.mynameclockwidget.ITS_TIME", shadowOf(alarm.operation).getSavedIntent().getAction());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(alarm.triggerAtTime);
            hours.add(c.get(Calendar.HOUR_OF_DAY));
        }
        hours.sort(null);
        assertEquals(Arrays.asList(0, 6, 12, 19, 22), hours);

        setHour(7);
        place(41, "2x2");
        assertEquals(30, dialHue(41), 3);           // sunrise
        setHour(13);
        shadowOf(am).fireAlarm(alarms.get(0));
        awaitRender();
        assertEquals(50, dialHue(41), 3);           // daylight

        long zone = setHour(23);
        broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        awaitRender();
        assertEquals(230, dialHue(41), 3);          // night
        Bitmap date = image(41, R.id.date);
        setZone(zone + 60);                         // midnight passes
        broadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        awaitRender();
        assertFalse(date.sameAs(image(41, R.id.date)));
    }

    /** Job 5: at boot SWBootReceiver binds the service and the date receiver renders the widgets. */
    @Test
    public void bootBindsServiceAndRenders() throws Exception {
        bind(51, "1x1");
        assertFalse(app.bound);
        // The system hands the boot broadcast to each receiver in turn.
        new SWBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.settle(200);
        assertTrue(app.bound);
        assertEquals(SWUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        awaitRender();
        assertEquals(View.VISIBLE, view(51, R.id.label).getVisibility());
    }

    /** Job 6: the tap action decides what a tap on the widget opens. */
    @Test
    public void tapOpensTheChosenScreen() throws Exception {
        place(61, "2x2");
        shadowOf(app).clearNextStartedActivities();
        // Tap action: 0 settings, 1 wallpapers, 3 the alarms (and the settings button), 2 only the settings button.
        String[] opens = {SplashSettingsActivity.class.getName(), SplashWallpaperActivity.class.getName(),
                SplashSettingsActivity.class.getName(), AlarmClock.ACTION_SHOW_ALARMS};
        for (int action : new int[]{1, 3, 2, 0}) {
            ClockSettings s = row(61);
            s.tapAction = action;
            save(s);
            SWApplication.refreshWidgets(WidgetRefList.ofWidget(new WidgetRef(61, "2x2")), new ArrayList<OptionType>());
            awaitRender();
            View bg = view(61, R.id.widget_bg);
            View settings = view(61, R.id.settings_button);
            assertEquals(action != 2, bg.isEnabled());
            assertEquals(action == 2 || action == 3 ? View.VISIBLE : View.GONE, settings.getVisibility());
            (action == 2 ? settings : bg).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[action], action == 3 ? started.getAction() : started.getComponent().getClassName());
            if (action != 3) assertEquals(61, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        }
    }

    /** The time-of-day colour of each hour: 06-12 sunrise, 12-19 daylight, 19-22 sunset, 22-06 night. */
    @Test
    public void colourForEachHour() {
        WidgetManager.getInstance(app).loadOptionLists();
        String[] names = {"night_color", "sunrise_color", "daylight_color", "sunset_color"};
        int[][] hoursAndSlot = {{5, 0}, {6, 1}, {11, 1}, {12, 2}, {18, 2}, {19, 3}, {21, 3}, {22, 0}, {23, 0}, {0, 0}};
        for (int[] hs : hoursAndSlot) {
            setHour(hs[0]);
            String expected = app.getString(app.getResources().getIdentifier(names[hs[1]], "string", app.getPackageName()));
            assertEquals("hour " + hs[0], expected, SWUpdateService.pickForHour(WidgetManager.getInstance(app).colors).name);
        }
    }

    /** Options that arrive while a render runs wait and are rendered after it. */
    @Test
    public void optionsArrivingDuringRenderAreMerged() throws Exception {
        place(71, "2x2");
        int width = image(71, R.id.label).getWidth();
        ClockSettings s = row(71);
        s.label = "Al";                   // LABEL
        save(s);
        WidgetRefList one = WidgetRefList.ofWidget(new WidgetRef(71, "2x2"));
        // The first starts a render; the next two wait for it, merged.
        SWApplication.refreshWidgets(one, new ArrayList<>(Arrays.asList(OptionType.Date)));
        SWApplication.refreshWidgets(one, new ArrayList<>(Arrays.asList(OptionType.ClockName)));
        SWApplication.refreshWidgets(one, new ArrayList<>(Arrays.asList(OptionType.Date)));
        awaitRender();
        assertTrue(image(71, R.id.label).getWidth() < width);
        assertFalse(service.renderStates.pendingOptions.containsKey(71));
    }

    /** Draws a widget view at its provider's size over a dark wallpaper into target/NAME.png. */
    private static void shot(View v, String name, AppWidgetProviderInfo info) throws Exception {
        int w = info.minWidth, h = info.minHeight;
        // On a home screen, so that the AnalogClock hands show the time.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(v, new ViewGroup.LayoutParams(w, h));
        TestSupport.draw(v, w, h, 0xff335577, name);
    }
}
