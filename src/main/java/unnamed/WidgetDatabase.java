/*
 * Stores per-widget clock settings in the WIDGET table of a SQLite file and migrates the schema on
 * upgrade. saveWidget counts the rows for the widget's id. It inserts a full row when the count is
 * not one and otherwise updates every column except the id and TYPE, then reports whether the
 * insert path ran. resetTapActions sets TAP_ACTION to 0 on all rows. onUpgrade adds the columns of
 * each later version in turn and renames four entries in COLORS.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

public final class WidgetDatabase extends SQLiteHelperBase
{
    public WidgetDatabase(Context context)
    {
        super(context, "widgetDB.db");
    }

    /**
     * Returns true whenever the insert path runs, even if the insert hits a constraint error.
     * Returns false on the update path, whether the update succeeds or fails. Other exceptions
     * propagate to the caller.
     */
    public final boolean saveWidget(ClockSettings settings)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        boolean isNewWidget = true;
        int widgetId = settings.widgetId;
        // The id is bound as a string argument; count(*) always returns exactly one row, so
        // moveToFirst succeeds.
        Cursor countCursor = this.getReadableDatabase().rawQuery("select count(*) from WIDGET where APP_WD_ID = ?",
                new String[]{String.valueOf(widgetId)});
        countCursor.moveToFirst();
        int count = countCursor.getInt(0);
        boolean exists = false;
        // Only a count of exactly one counts as existing; zero, or two or more matching rows,
        // sends the call down the insert path.
        if (count == 1)
            exists = true;
        countCursor.close();
        if (!exists)
        {
            // A missing layout name defaults to 4x4 on insert only; the update path never writes
            // TYPE.
            if (settings.layoutName == null)
                settings.layoutName = "4x4";
            try
            {
                // The column mapping is not one-to-one by name: showLabel goes to CLOCK, dialAlpha
                // to BG_ALPHA, backplateAlpha to ALPHA, showBackplate to BG, dateFormat.id to
                // FORMAT_ID, color.colorId to COLOR_ID and refreshRate.first to REFRESH_RATE_ID.
                String query = "insert into WIDGET (APP_WD_ID, TYPE, SAVE_DEFAULT, BG_ALPHA, CLOCK, LOCATION, LABEL, LABEL_COLOR, SECOND_HAND, DATE, FORMAT_ID, DATE_COLOR, BG, ALPHA, BKP_COLOR, AUTO_COLOR, COLOR_ID, TAP_ACTION, WEATHER, REFRESH_RATE_ID) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // Order must follow the column list, matching how loadWidget reads them back.
                String[] args = new String[]{String.valueOf(settings.widgetId),
                        settings.layoutName,
                        settings.saveDefault,
                        String.valueOf(settings.dialAlpha),
                        settings.showLabel,
                        settings.location,
                        settings.label,
                        String.valueOf(settings.labelColor),
                        settings.showSecondHand,
                        settings.showDate,
                        String.valueOf(settings.dateFormat.id),
                        String.valueOf(settings.dateColor),
                        settings.showBackplate,
                        String.valueOf(settings.backplateAlpha),
                        String.valueOf(settings.backplateColor),
                        settings.autoColor,
                        String.valueOf(settings.color.colorId),
                        String.valueOf(settings.tapAction),
                        settings.showWeather,
                        String.valueOf(settings.refreshRate.first)};
                database.execSQL(query, args);
            } catch (SQLiteConstraintException e)
            {
                e.printStackTrace();
            }
        } else
        {
            try
            {
                // There are eighteen SET placeholders followed by the WHERE placeholder, so the
                // widget id must be the last of the nineteen arguments.
                String query = "update WIDGET set SAVE_DEFAULT = ?, BG_ALPHA = ?, CLOCK = ?, LOCATION = ?, LABEL = ?, LABEL_COLOR = ?, SECOND_HAND = ?, DATE = ?, FORMAT_ID = ?, DATE_COLOR = ?, BG = ?, ALPHA = ?, BKP_COLOR = ?, AUTO_COLOR = ?, COLOR_ID = ?, TAP_ACTION = ?, WEATHER = ?, REFRESH_RATE_ID = ? where APP_WD_ID = ?";
                String[] args = new String[]{settings.saveDefault,
                        String.valueOf(settings.dialAlpha),

                        settings.showLabel,
                        settings.location,
                        settings.label,
                        String.valueOf(settings.labelColor),
                        settings.showSecondHand,
                        settings.showDate,
                        String.valueOf(settings.dateFormat.id),
                        String.valueOf(settings.dateColor),
                        settings.showBackplate,
                        String.valueOf(settings.backplateAlpha),
                        String.valueOf(settings.backplateColor),
                        settings.autoColor,
                        String.valueOf(settings.color.colorId),
                        String.valueOf(settings.tapAction),
                        settings.showWeather,
                        String.valueOf(settings.refreshRate.first),

                        String.valueOf(settings.widgetId)};
                database.execSQL(query, args);

                isNewWidget = false;
            } catch (SQLiteConstraintException e)
            {
                e.printStackTrace();
                // A constraint error on update also reports false, so callers cannot tell a failed
                // update from a successful one.
                isNewWidget = false;
            }
        }
        return isNewWidget;
    }

    public final boolean resetTapActions()
    {
        SQLiteDatabase database = this.getReadableDatabase();
        boolean success = true;
        try
        {
            // With no WHERE clause, every stored widget gets tap action 0.
            String query = "update WIDGET set TAP_ACTION = ?";
            String[] args = new String[]{"0"};
            database.execSQL(query, args);

        } catch (Exception e)
        {
            success = false;
        }
        return success;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Each step falls through to apply all later migrations.
        switch(oldVersion)
        {
            // An old version of 3 runs only the SECOND_HAND, TAP_ACTION and COLORS steps, while
            // version 1 runs all five.
            case 1:
                // Each step adds the same column to both WIDGET and WIDGET_DEFAULT so the two
                // tables keep the same shape.
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET ADD COLUMN BKP_COLOR INTEGER DEFAULT 4294967295");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET_DEFAULT ADD COLUMN BKP_COLOR INTEGER DEFAULT 4294967295");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET ADD COLUMN LABEL_COLOR INTEGER DEFAULT 4294967295");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET_DEFAULT ADD COLUMN LABEL_COLOR INTEGER DEFAULT 4294967295");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET ADD COLUMN DATE_COLOR INTEGER DEFAULT 4294967295");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET_DEFAULT ADD COLUMN DATE_COLOR INTEGER DEFAULT 4294967295");

            case 2:
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET ADD COLUMN SAVE_DEFAULT CHAR(3) DEFAULT 'OFF'");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET_DEFAULT ADD COLUMN SAVE_DEFAULT CHAR(3) DEFAULT 'OFF'");

            case 3:
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET ADD COLUMN SECOND_HAND CHAR(3) DEFAULT 'OFF'");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET_DEFAULT ADD COLUMN SECOND_HAND CHAR(3) DEFAULT 'OFF'");

            case 4:
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET ADD COLUMN TAP_ACTION INT DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE WIDGET_DEFAULT ADD COLUMN TAP_ACTION INT DEFAULT 0");

            case 5:
                // Each UPDATE matches only the exact old name, so running it again, or running it
                // on rows with other names, changes nothing.
                sqLiteDatabase.execSQL("UPDATE COLORS set COLOR_NAME=\"sunrise_color\" where COLOR_NAME = \"Sunrise color\"");
                sqLiteDatabase.execSQL("UPDATE COLORS set COLOR_NAME=\"daylight_color\" where COLOR_NAME = \"Daylight color\"");
                sqLiteDatabase.execSQL("UPDATE COLORS set COLOR_NAME=\"sunset_color\" where COLOR_NAME = \"Sunset color\"");
                sqLiteDatabase.execSQL("UPDATE COLORS set COLOR_NAME=\"night_color\" where COLOR_NAME = \"Night color\"");
                break;

            // Any other old version, such as 0 or 6 and above, runs no statements.
            default:
                break;
        }
    }
}
