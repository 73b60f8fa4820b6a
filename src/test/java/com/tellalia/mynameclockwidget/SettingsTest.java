/*
 * Exercises the settings screen of a placed widget and the default-settings screen. It checks the
 * preview, the rows written to the WIDGET and WIDGET_DEFAULT tables, and the refresh bundles sent
 * to the update service. setUp clears the static singletons and the ads state, binds a main-looper
 * Messenger in place of SWUpdateService that records each message with what 1, and binds app
 * widget id 7 to the 3x3 provider. Each test opens its screen from an intent and changes rows
 * through their dialogs. It then pauses or leaves, since saving and sending happen then. The
 * database is read back through the WidgetManager helper, which tearDown closes.
 */
package com.tellalia.mynameclockwidget;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.pickacolor.ColorPickerView;
import com.jalriria.customviews.CustomRadioButtonList;
import com.jalriria.customviews.CustomViewSummaryAndDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CurrentWidget;
import unnamed.OptionType;
import unnamed.WidgetManager;
import unnamed.WidgetRef;
import unnamed.WidgetRefList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the settings screen of a placed widget, and the default settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Serves the screens' network requests from the stub data folder.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private Application app;
    /** The refresh bundles SWApplication sends to the (bound) update service. */
    private final List<Bundle> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As in a fresh process: drop the singletons of earlier tests in this JVM.
        ReflectionHelpers.setStaticField(WidgetManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CurrentWidget.class, "instance", null);
        // Keeps only the last registered ads provider and clears the banners and the initialized
        // flag.
        TestSupport.freshAds();
        // The handler runs on the main looper, so a bundle is recorded only once the looper is
        // idled.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) sent.add(msg.getData());
            }
        });
        // Any bindService to SWUpdateService receives this binder, so whatever the app sends to
        // the service lands in sent.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SWUpdateService.class), service.getBinder());
        // Gives widget 7 a 3x3 provider, so the settings screen opened for id 7 finds a placed
        // widget.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7,
                new ComponentName(app, SWAppWidgetProvider3x3.class));
    }

    @After
    public void tearDown() {
        // Closes the database helper so the next test's fresh WidgetManager opens its own
        // connection.
        WidgetManager.getInstance(app).helper.close();
    }

    /** A tap on widget 7 (tap action 0): the splash, then the settings screen. */
    private ActivityController<TabSettingsActivity> openFromWidget() throws Exception {
        // The tap intent for widget 7 of type "3x3" with tap action 0, the settings action.
        Intent tap = SWAppWidgetProvider.createActivityIntent(app, 7, "3x3", 0);
        SplashSettingsActivity splash = Robolectric.buildActivity(SplashSettingsActivity.class, tap).setup().get();
        // Three seconds passes the splash delay, so the splash has started its next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabSettingsActivity.class.getName(), next.getComponent().getClassName());
        // Built from the exact intent the splash started, so the widget id and type extras carry
        // over.
        ActivityController<TabSettingsActivity> c = Robolectric.buildActivity(TabSettingsActivity.class, next).setup();
        // Lets server answers, such as the ads state, arrive before the test touches the screen.
        TestSupport.settle(600);
        return c;
    }

    private static void tab(TabSettingsActivity a, int page) {
        ((ViewPager) a.findViewById(R.id.vp_container)).setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a row; returns the dialog it opens. */
    private static Dialog click(View row) {
        row.performClick();
        // The row opens its dialog within performClick, so the latest dialog is the one just
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog d) {
        d.findViewById(R.id.ok_button).performClick();
    }

    /** Answers the latest alert ("exit?", "save changes?") with Yes. */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String[] row(String sql) {
        Cursor c = WidgetManager.getInstance(app).helper.getReadableDatabase().rawQuery(sql, null);
        // Fails with the query text as the message when no row matches.
        assertTrue(sql, c.moveToFirst());
        String[] r = new String[c.getColumnCount()];
        // Every column is read as a string, so numbers compare as text, e.g. "127".
        for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
        c.close();
        return r;
    }

    private List<OptionType> sentOptions(int widgetId) {
        // Exactly one refresh bundle must have gone out; its first widget reference must be this
        // id and type "3x3". The returned list names the changed options.
        assertEquals(1, sent.size());
        WidgetRef ref = ((WidgetRefList) sent.get(0).getSerializable("appWidgetIds")).widgets.get(0);
        assertEquals(widgetId, ref.widgetId);
        assertEquals("3x3", ref.widgetType);
        return (List<OptionType>) sent.get(0).getSerializable("SW_UPDATE_OPTIONS_KEY");
    }

    @Test
    public void widgetChangesAreSavedAndSentOnLeaving() throws Exception {
        ActivityController<TabSettingsActivity> c = openFromWidget();
        TabSettingsActivity a = c.get();
        // The label starts white.
        assertEquals(0xFFFFFFFF, ((TextView) a.findViewById(R.id.label_text)).getCurrentTextColor());

        // Turns the second hand on here, then the backplate on tab 1.
        a.findViewById(R.id.check_second_hand).performClick();
        tab(a, 1);
        a.findViewById(R.id.check_bkp).performClick();
        // Opacity 0..255 shows as a truncated percent: the default 128 is 50%, and 50% stores 127.
        CustomViewSummaryAndDialog alpha = a.findViewById(R.id.cvsd_bk_alpha);
        // Traced: 128 × 100 / 255 = 50.2, shown as 50%; back again, 50 × 255 / 100 = 127.5, stored
        // as 127.
        assertEquals("50%", alpha.getSummary());
        Dialog d = click(alpha);
        assertEquals(50, ((SeekBar) d.findViewById(R.id.seek_bar)).getProgress());
        // OK without moving the bar still writes the converted percent, so alpha changes from 128
        // to 127.
        ok(d);

        // The preview follows: a ticking second hand and the backplate at 127/255.
        TestSupport.settle(1500);
        // The preview now draws a second hand, and the shown plate has alpha 127/255, about 0.498.
        assertNotNull(((ImageView) a.findViewById(R.id.clock_second)).getDrawable());
        ImageView plate = a.findViewById(R.id.widget_backplate);
        assertEquals(View.VISIBLE, plate.getVisibility());
        assertEquals(127 / 255f, plate.getAlpha(), 0.001f);
        TestSupport.shot(a, "settings");

        // Pausing saves the screen: widget 7's row takes the changes. WIDGET_DEFAULT keeps OFF
        // because save-as-default was not checked.
        c.pause();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[]{"ON", "ON", "127", "3x3"},
                row("select SECOND_HAND, BG, ALPHA, TYPE from WIDGET where APP_WD_ID = 7"));
        assertArrayEquals(new String[]{"OFF", "OFF"}, row("select SECOND_HAND, BG from WIDGET_DEFAULT"));
        // The one bundle lists the changed options in this order.
        assertEquals(Arrays.asList(OptionType.Date, OptionType.DialHSVA, OptionType.BackplateHSVA,
                OptionType.Seconds), sentOptions(7));
    }

    @Test
    public void saveAsDefaultAndBackWithRateNotification() throws Exception {
        ActivityController<TabSettingsActivity> c = openFromWidget();
        TabSettingsActivity a = c.get();
        Dialog d = click(a.findViewById(R.id.cvsd_label));
        ((EditText) d.findViewById(R.id.edit_text)).setText("Anna");
        ok(d);
        // The preview label changes as soon as the dialog is confirmed.
        assertEquals("Anna", ((TextView) a.findViewById(R.id.label_text)).getText().toString());
        // Clock opacity is kept as the percent itself.
        d = click(a.findViewById(R.id.cvsd_bg_alpha));
        ((SeekBar) d.findViewById(R.id.seek_bar)).setProgress(40);
        ok(d);
        // Unlike backplate opacity, 40 is stored as 40 with no 0..255 conversion.
        assertEquals("40%", ((CustomViewSummaryAndDialog) a.findViewById(R.id.cvsd_bg_alpha)).getSummary());
        tab(a, 2);
        // Checking save-as-default on tab 2 makes the save also copy label and clock opacity into
        // WIDGET_DEFAULT.
        a.findViewById(R.id.check_default_save).performClick();

        // Back posts the rate notification, whose content intent opens SplashRateActivity, then
        // asks whether to leave; Yes finishes.
        a.onBackPressed();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(SplashRateActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        yes();
        assertTrue(a.isFinishing());
        // Saving and sending still wait for the pause, even after finishing.
        c.pause();
        ShadowLooper.idleMainLooper();

        assertArrayEquals(new String[]{"Anna", "40", "ON"},
                row("select LABEL, BG_ALPHA, SAVE_DEFAULT from WIDGET where APP_WD_ID = 7"));
        assertArrayEquals(new String[]{"Anna", "40"}, row("select LABEL, BG_ALPHA from WIDGET_DEFAULT"));
        // ClockName is sent because the label changed; the backplate options are absent as nothing
        // on that tab changed.
        assertEquals(Arrays.asList(OptionType.ClockName, OptionType.Date, OptionType.DialHSVA), sentOptions(7));
    }

    /** Back leaves the name dialog open, as it does the colour dialogs, so no row stays locked after it. */
    @Test
    public void backOnNameDialogKeepsTheRowsWorking() throws Exception {
        TabSettingsActivity a = openFromWidget().get();
        Dialog d = click(a.findViewById(R.id.cvsd_label));
        // Back on the name dialog leaves it showing; only cancel closes it.
        d.onBackPressed();
        assertTrue(d.isShowing());
        d.findViewById(R.id.cancel_button).performClick();
        Dialog again = click(a.findViewById(R.id.cvsd_label));
        // After cancelling, the row opens a new, showing dialog instance.
        assertNotSame(d, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void tapActionChoiceDependsOnAlarms() throws Exception {
        ActivityController<TabSettingsActivity> c = openFromWidget();
        TabSettingsActivity a = c.get();
        tab(a, 2);
        View tapAction = a.findViewById(R.id.cvsd_set_tap_action);
        // Below API 23 there are no alarms to open: the choice has no alarms row.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is 22 only while the dialog is built; the finally block restores it even if the
        // click throws, so later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        Dialog d;
        try {
            d = click(tapAction);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        CustomRadioButtonList list = d.findViewById(R.id.radio_list);
        // Tag 3, the alarms choice, is absent at level 22; tag 1 picks wallpapers.
        assertNull(list.findByTag(3));
        list.findByTag(1).performClick();
        ok(d);
        assertEquals(a.getString(R.string.action_wallpapers), ((CustomViewSummaryAndDialog) tapAction).getSummary());

        // At the real level the alarms choice exists; picking it also shows a toast that names the
        // app.
        d = click(tapAction);
        ((CustomRadioButtonList) d.findViewById(R.id.radio_list)).findByTag(3).performClick();
        ok(d);
        assertEquals(a.getString(R.string.action_alarms), ((CustomViewSummaryAndDialog) tapAction).getSummary());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.app_name)));
        // The pause stores tap action 3 for widget 7.
        c.pause();
        assertEquals("3", row("select TAP_ACTION from WIDGET where APP_WD_ID = 7")[0]);
    }

    @Test
    public void defaultSettingsReachTheNextWidget() throws Exception {
        // The intro's default-settings row starts DefaultSettingsActivity, which is built from
        // that intent.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.ll_default_settings).performClick();
        ActivityController<DefaultSettingsActivity> c = Robolectric.buildActivity(DefaultSettingsActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup();
        DefaultSettingsActivity a = c.get();
        TestSupport.settle(600);
        TestSupport.shot(a, "default_settings");

        // Tab 4: format id 4, later loaded as "yyyy-MM-dd", then a date colour from the picker.
        tab(a, 4);
        Dialog d = click(a.findViewById(R.id.cvsd_format));
        ((CustomRadioButtonList) d.findViewById(R.id.radio_list)).findById(4).performClick();
        ok(d);
        d = click(a.findViewById(R.id.cvsd_format_color));
        ShadowLooper.idleMainLooper();
        ColorPickerView picker = d.findViewById(R.id.color_picker_view);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN a third across and half down the picker selects a colour. That
        // colour is kept to compare with the loaded widget and must not be white.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, picker.getHeight() / 2f, 0));
        int picked = picker.getSelectedColor();
        ok(d);
        tab(a, 1);
        a.findViewById(R.id.check_bkp).performClick();

        // The settings tab resets every widget's tap action.
        WidgetManager wm = WidgetManager.getInstance(app);
        // Inserts widget 5 with tap action 2 straight into the table, so the reset can be seen on
        // a row this screen never wrote.
        wm.helper.getWritableDatabase().execSQL("insert into WIDGET (APP_WD_ID, TAP_ACTION) values (?, ?)",
                new Object[]{5, 2});
        tab(a, 2);
        // The default screen hides the set-tap-action row and shows only the reset.
        assertEquals(View.GONE, a.findViewById(R.id.cvsd_set_tap_action).getVisibility());
        a.findViewById(R.id.cvsd_reset_tap_action).performClick();
        // The reset writes tap action 0 into every WIDGET row, here widget 5, then toasts success.
        assertEquals("0", row("select TAP_ACTION from WIDGET where APP_WD_ID = 5")[0]);
        assertEquals(a.getString(R.string.message_reset_tap_action_success_dialog), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming does not save defaults: BG is still OFF; they are written only on
        // back with Yes.
        c.pause().resume();
        assertEquals("OFF", row("select BG from WIDGET_DEFAULT")[0]);
        a.onBackPressed();
        yes();
        assertTrue(a.isFinishing());
        assertArrayEquals(new String[]{"ON", "4"}, row("select BG, FORMAT_ID from WIDGET_DEFAULT"));
        // The default screen sends no refresh bundle, as no placed widget changed.
        assertTrue(sent.isEmpty());

        // Id 9 was never stored; loading it must succeed and give the saved default format,
        // backplate and date colour.
        assertTrue(wm.loadWidget(9));
        assertEquals("yyyy-MM-dd", wm.widget.dateFormat.name);
        assertTrue(wm.widget.isShowBackplate());
        assertEquals(picked, wm.widget.dateColor);
        assertNotEquals(0xFFFFFFFF, picked);
    }
}
