/*
 * Provides one process-wide access point that loads a single widget's clock settings into the
 * shared widget field and holds the lookup lists of date formats, refresh rates and colors.
 * loadWidget reads the WIDGET row joined with its date format, refresh rate and color. When no row
 * matches, it falls back to loadDefaultWidget, which fills the same fields from WIDGET_DEFAULT
 * under the requested id. On both paths it then reloads the lookup lists, so findColor works only
 * after loadWidget or loadOptionLists has run. Saving is delegated to WidgetDatabase, and
 * updateDefaultWidget overwrites the stored defaults.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class WidgetManager
{
    private static WidgetManager instance;
    public ClockSettings widget;
    public ArrayList<DateFormatEntry> dateFormats;
    public ArrayList<ClockColor> colors;
    private ArrayList<IntPair> refreshRates;
    public WidgetDatabase helper;
    private Context context;

    private WidgetManager(Context context)
    {
        this.helper = new WidgetDatabase(context);
        this.context = context;
    }

    /**
     * The Context from the first call is kept for the life of the process; later calls ignore
     * their argument.
     */
    public static WidgetManager getInstance(Context context)
    {
        if (instance == null)
            instance = new WidgetManager(context);
        return instance;
    }

    public final void loadDefaultWidget(int appWidgetId)
    {
        SQLiteDatabase db = helper.getReadableDatabase();
        // These are implicit inner joins, so a default row whose format, refresh rate or color id
        // has no matching row produces no result.
        String query = "select w.TAP_ACTION, w.SAVE_DEFAULT, w.BG_ALPHA, w.CLOCK, w.location, " +
                "w.LABEL, w.LABEL_COLOR, w.SECOND_HAND, w.DATE, d._id, " +
                " d.FORMAT, w.DATE_COLOR, w.BG, w.ALPHA, w.BKP_COLOR, w.AUTO_COLOR, c._id, " +
                "c.COLOR_NAME, c.hue, c.sat, c.val, w.WEATHER, r._id, r.REFRESH_RATE" +
                " FROM colors c, WIDGET_DEFAULT W, DATE_FORMAT D, REFRESH R" +
                " WHERE W.FORMAT_ID = D._ID" +
                " AND W.REFRESH_RATE_ID = R._ID and c._id = w.COLOR_ID";
        Cursor cursor = db.rawQuery(query, null);
        // With no rows, widget keeps whatever it held before, which may be null or another
        // widget's settings.
        if (cursor.getCount() != 0)
        {
            this.widget = new ClockSettings();
            // If several default rows exist, only the first is read.
            cursor.moveToFirst();
            // The id comes from the argument because the default row is not tied to any widget;
            // layoutName is not selected, and saveWidget fills it with 4x4 if it is null.
            widget.widgetId = appWidgetId;
            widget.tapAction = cursor.getInt(0);
            widget.saveDefault = cursor.getString(1);
            widget.dialAlpha = cursor.getInt(2);
            widget.showLabel = cursor.getString(3);
            widget.location = cursor.getString(4);
            widget.label = cursor.getString(5);
            widget.labelColor = cursor.getInt(6);
            widget.showSecondHand = cursor.getString(7);
            widget.showDate = cursor.getString(8);
            widget.dateFormat = new DateFormatEntry(cursor.getInt(9), cursor.getString(10));
            widget.dateColor = cursor.getInt(11);
            widget.showBackplate = cursor.getString(12);
            widget.backplateAlpha = cursor.getInt(13);
            widget.backplateColor = cursor.getInt(14);
            widget.autoColor = cursor.getString(15);
            // Indexes follow the SELECT list: 16 is c._id, 17 is COLOR_NAME, and 18 to 20 are hue,
            // sat and val.
            widget.color = new ClockColor(context, cursor.getInt(16), cursor.getString(17),
                    cursor.getInt(18), cursor.getInt(19), cursor.getInt(20));
            widget.showWeather = cursor.getString(21);
            widget.refreshRate = new IntPair(cursor.getInt(22), cursor.getInt(23));
        }
        cursor.close();
    }

    /**
     * Linear scan that returns the first color whose colorId equals id, or null when none matches;
     * colors must already be loaded.
     */
    public final ClockColor findColor(int id)
    {
        ClockColor ret = null;
        for (int i = 0; i < colors.size(); i++)
        {
            if (colors.get(i).colorId == id)
            {
                ret = colors.get(i);
                break;
            }
        }
        return ret;
    }

    public final boolean loadWidget(int appWidgetId)
    {
        boolean isWidgetNotAvailable = false;
        SQLiteDatabase db = helper.getReadableDatabase();
        String query = "SELECT W._id, w.APP_WD_ID, w.type, w.TAP_ACTION, w.SAVE_DEFAULT," +
                " w.BG_ALPHA, w.CLOCK, w.location, w.LABEL, w.LABEL_COLOR, " +
                "w.SECOND_HAND," +
                "w.DATE, d._id, d.FORMAT, w.DATE_COLOR, w.BG, w.ALPHA, w.BKP_COLOR," +
                " w.AUTO_COLOR, c._id, c.COLOR_NAME, c.hue, c.sat, c.val, " +
                " w.WEATHER, " +
                "r._id, r.REFRESH_RATE" +
                " FROM colors c, WIDGET W, DATE_FORMAT D, REFRESH R " +
                "WHERE W.FORMAT_ID = D._ID " +
                "AND W.REFRESH_RATE_ID = R._ID and c._id = w.COLOR_ID AND W.APP_WD_ID = ?";
        // A row comes back only when the widget row and its format, refresh rate and color rows
        // all match.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(appWidgetId)});
        if (cursor.getCount() != 0)
        {
            widget = new ClockSettings();
            cursor.moveToFirst();
            // Index 0 (W._id) is selected but never read; from TAP_ACTION onward, each index is
            // three higher than in loadDefaultWidget, for example TAP_ACTION is 3 here and 0
            // there.
            widget.widgetId = cursor.getInt(1);
            widget.layoutName = cursor.getString(2);
            widget.tapAction = cursor.getInt(3);
            widget.saveDefault = cursor.getString(4);
            widget.dialAlpha = cursor.getInt(5);
            widget.showLabel = cursor.getString(6);
            widget.location = cursor.getString(7);
            widget.label = cursor.getString(8);
            widget.labelColor = cursor.getInt(9);
            widget.showSecondHand = cursor.getString(10);
            widget.showDate = cursor.getString(11);
            widget.dateFormat = new DateFormatEntry(cursor.getInt(12), cursor.getString(13));
            widget.dateColor = cursor.getInt(14);
            widget.showBackplate = cursor.getString(15);
            widget.backplateAlpha = cursor.getInt(16);
            widget.backplateColor = cursor.getInt(17);
            widget.autoColor = cursor.getString(18);
            widget.color = new ClockColor(context, cursor.getInt(19),
                    cursor.getString(20), cursor.getInt(21),
                    cursor.getInt(22), cursor.getInt(23));
            widget.showWeather = cursor.getString(24);
            widget.refreshRate = new IntPair(cursor.getInt(25), cursor.getInt(26));
            cursor.close();
        } else
        {
            cursor.close();
            isWidgetNotAvailable = true;
        }
        if (isWidgetNotAvailable)
        {
            // The fallback writes the defaults into widget under the requested id, but the return
            // value still reports true.
            loadDefaultWidget(appWidgetId);
        }
        // This runs on both paths and replaces the three lookup lists with freshly read ones.
        loadOptionLists();
        return isWidgetNotAvailable; // if it fails to load the widget then TRUE
    }

    public final void loadOptionLists()
    {
        //load all date formats
        Cursor cursor = helper.getReadableDatabase().query("DATE_FORMAT",
                new String[]{"_ID", "FORMAT"}, null, null, null, null, null);
        dateFormats = new ArrayList<>();
        // An empty table makes moveToFirst return false, which leaves an empty list rather than
        // null.
        if (cursor.moveToFirst())
            do
                dateFormats.add(new DateFormatEntry(cursor.getInt(0), cursor.getString(1)));
            while (cursor.moveToNext());
        cursor.close();

        // Columns are read by position from select *, so the table's first two columns become the
        // IntPair's two values.
        cursor = helper.getReadableDatabase().rawQuery("select * from REFRESH", null);
        //load all refresh rates
        refreshRates = new ArrayList<>();
        if (cursor.moveToFirst())
            do
                refreshRates.add(new IntPair(cursor.getInt(0), cursor.getInt(1)));
            while (cursor.moveToNext());
        cursor.close();

        // Columns 0 to 4 are passed to ClockColor in the same argument order the joined queries
        // use for c._id, COLOR_NAME, hue, sat and val.
        cursor = helper.getReadableDatabase().rawQuery("select * from COLORS", null);
        //load all colors
        colors = new ArrayList<>();
        if (cursor.moveToFirst())
            do
                colors.add(new ClockColor(context, cursor.getInt(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
            while (cursor.moveToNext());
        cursor.close();
    }

    public final boolean saveWidget(ClockSettings settings)
    {
        // True means the insert path ran.
        return helper.saveWidget(settings);
    }

    /**
     * There is no WHERE clause, so every WIDGET_DEFAULT row gets these values. TAP_ACTION and
     * SAVE_DEFAULT are not written, so tapAction and saveDefault are not stored as defaults.
     */
    public final void updateDefaultWidget(ClockSettings settings)
    {
        SQLiteDatabase database = helper.getReadableDatabase();

        String query = "update WIDGET_DEFAULT set BG_ALPHA = ?, CLOCK = ?,"
                + " LOCATION = ?, LABEL = ?, LABEL_COLOR = ?, SECOND_HAND = ?, DATE = ?, FORMAT_ID"
                + " = ?, DATE_COLOR = ?, BG = ?, ALPHA = ?, BKP_COLOR = ?, AUTO_COLOR = ?,"
                + " COLOR_ID = ?, WEATHER = ?, REFRESH_RATE_ID = ?";
        // Order must follow the placeholders. BG_ALPHA takes dialAlpha and REFRESH_RATE_ID takes
        // refreshRate.first, the same mapping loadDefaultWidget reads back.
        String[] args = new String[]{String.valueOf(settings.dialAlpha),
                settings.showLabel,
                settings.location, settings.label, String.valueOf(settings.labelColor),
                settings.showSecondHand, settings.showDate, String.valueOf(settings.dateFormat.id),
                String.valueOf(settings.dateColor), settings.showBackplate, String.valueOf(settings.backplateAlpha),
                String.valueOf(settings.backplateColor), settings.autoColor, String.valueOf(settings.color.colorId),
                settings.showWeather, String.valueOf(settings.refreshRate.first)};
        database.execSQL(query, args);
    }
}
