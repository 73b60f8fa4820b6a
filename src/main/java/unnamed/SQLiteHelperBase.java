package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database at version 6. onCreate builds the version-6 schema and its seed rows;
 * subclasses migrate older versions in onUpgrade.
 */
public abstract class SQLiteHelperBase extends SQLiteOpenHelper {
	private static final String WIDGET_COLUMNS = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, APP_WD_ID INTEGER UNIQUE,"
			+ " TYPE TEXT, TAP_ACTION INT DEFAULT 0, SAVE_DEFAULT CHAR(3) DEFAULT 'OFF', BG_ALPHA INTEGER, CLOCK CHAR(3),"
			+ " LOCATION TEXT, LABEL TEXT, LABEL_COLOR INTEGER DEFAULT 4294967295, SECOND_HAND CHAR(3) DEFAULT 'OFF',"
			+ " DATE CHAR(3), FORMAT_ID INTEGER, DATE_COLOR INTEGER DEFAULT 4294967295, BG CHAR(3), ALPHA INTEGER,"
			+ " BKP_COLOR INTEGER DEFAULT 4294967295, AUTO_COLOR CHAR(3), COLOR_ID INTEGER, WEATHER CHAR(3),"
			+ " REFRESH_RATE_ID INTEGER)";

	protected SQLiteHelperBase(Context context, String name) {
		super(context, name, null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE COLORS (_id INTEGER PRIMARY KEY AUTOINCREMENT, COLOR_NAME TEXT, HUE INTEGER, SAT INTEGER, VAL INTEGER)");
		db.execSQL("CREATE TABLE DATE_FORMAT (_id INTEGER PRIMARY KEY AUTOINCREMENT, FORMAT TEXT)");
		db.execSQL("CREATE TABLE REFRESH (_id INTEGER PRIMARY KEY AUTOINCREMENT, REFRESH_RATE INTEGER)");
		db.execSQL("CREATE TABLE WIDGET" + WIDGET_COLUMNS);
		db.execSQL("CREATE TABLE WIDGET_DEFAULT" + WIDGET_COLUMNS);

		// COLOR_NAME is a string resource name. Rows 1-4 are the time-of-day colours in the order
		// pickForHour takes them. HUE is 0-360, SAT and VAL 0-100 (ImageUtils.toHsvaFilter).
		Object[][] colors = {
				{"sunrise_color", 30, 75, 100}, {"daylight_color", 50, 25, 100},
				{"sunset_color", 10, 85, 90}, {"night_color", 230, 60, 70},
				{"color_white", 0, 0, 100}, {"color_red", 0, 85, 95}, {"color_orange", 30, 90, 100},
				{"color_yellow", 55, 85, 100}, {"color_green", 120, 70, 80}, {"color_cyan", 185, 75, 90},
				{"color_blue", 215, 80, 95}, {"color_purple", 280, 60, 85}, {"color_pink", 330, 45, 100},
				{"color_grey", 0, 0, 60}};
		for (Object[] color : colors)
			db.execSQL("INSERT INTO COLORS (COLOR_NAME, HUE, SAT, VAL) VALUES (?, ?, ?, ?)", color);
		// "System" is the device's date format; the others are SimpleDateFormat patterns.
		for (String format : new String[]{"System", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd", "EEE, d MMM", "EEEE d MMMM yyyy"})
			db.execSQL("INSERT INTO DATE_FORMAT (FORMAT) VALUES (?)", new Object[]{format});
		for (int rate : new int[]{1, 15, 30, 60})
			db.execSQL("INSERT INTO REFRESH (REFRESH_RATE) VALUES (?)", new Object[]{rate});
		// The one default row: label and date shown, time-of-day dial colour, no backplate.
		db.execSQL("INSERT INTO WIDGET_DEFAULT (TAP_ACTION, SAVE_DEFAULT, BG_ALPHA, CLOCK, LABEL, SECOND_HAND, DATE,"
				+ " FORMAT_ID, BG, ALPHA, AUTO_COLOR, COLOR_ID, WEATHER, REFRESH_RATE_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[]{0, "OFF", 100, "ON", "My Name", "OFF", "ON", 1, "OFF", 128, "ON", 5, "OFF", 1});
	}
}
