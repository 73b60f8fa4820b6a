/*
 * Static helpers that load per-widget settings through WidgetManager, pack update arguments into a
 * Bundle while leaving out null ones, and check widgets for a second hand.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class WidgetUtils {

	/**
	 * loadWidget must run first because settings are then read from manager.widget; when it
	 * returns true, className is stored as layoutName and saved.
	 */
	public static ClockSettings loadOrCreateSettings(int widgetId, String className, Context context) {
		WidgetManager manager = WidgetManager.getInstance(context);
		boolean newAdded = manager.loadWidget(widgetId);
		ClockSettings settings = manager.widget;
		if (newAdded) {
			settings.layoutName = className;
			manager.saveWidget(settings);
		}
		return settings;
	}

	public static Bundle buildBundle(WidgetRefList widgets, ArrayList<OptionType> options) {
		Bundle bundle = new Bundle();
		if (widgets != null) bundle.putSerializable("appWidgetIds", widgets);
		if (options != null) bundle.putSerializable("SW_UPDATE_OPTIONS_KEY", options);
		return bundle;
	}

	/**
	 * Stops at the first widget that shows a second hand; loading may save new settings along the
	 * way.
	 */
	public static boolean anyShowsSecondHand(Context context, WidgetRefList widgets) {
		for (WidgetRef widget : widgets)
			if (WidgetUtils.loadOrCreateSettings(widget.widgetId, widget.widgetType, context).isShowSecondHand())
				return true;
		return false;
	}

}
