/*
 * Stores one widget's clock options in public fields and keeps on/off options as strings that the
 * is* helpers read. The copy constructor builds an instance that can be edited apart from its
 * source, and getActionLabel turns a tap-action code into a label string.
 */
package unnamed;

import android.app.Activity;

import com.tellalia.mynameclockwidget.R;

import java.io.Serializable;

public final class ClockSettings implements Serializable {
	public int widgetId;
	public DateFormatEntry dateFormat;
	public int tapAction;
	public int backplateColor;
	public int dialAlpha;
	public int labelColor;
	public int dateColor;
	public int backplateAlpha;
	public IntPair refreshRate;
	public ClockColor color;
	public String layoutName;
	public String location;
	public String label;
	public String showSecondHand;
	public String saveDefault;
	public String showBackplate;
	public String showLabel;
	public String showDate;
	public String showWeather;
	public String autoColor;

	/**
	 * A null source leaves every field at its default; otherwise dateFormat, refreshRate and color
	 * get new objects built from the source's, so right.refreshRate and right.color must be
	 * non-null because their copy constructors read their fields.
	 */
	public ClockSettings(ClockSettings right) {
		if (right != null) {
			widgetId = right.widgetId;
			saveDefault = right.saveDefault;
			showLabel = right.showLabel;
			location = right.location;
			label = right.label;
			showDate = right.showDate;
			dateFormat = new DateFormatEntry(right.dateFormat);
			showWeather = right.showWeather;
			refreshRate = new IntPair(right.refreshRate);
			color = new ClockColor(right.color);
			autoColor = right.autoColor;
			showBackplate = right.showBackplate;
			backplateAlpha = right.backplateAlpha;
			backplateColor = right.backplateColor;
			dialAlpha = right.dialAlpha;
			labelColor = right.labelColor;
			dateColor = right.dateColor;
			layoutName = right.layoutName;
			showSecondHand = right.showSecondHand;
			tapAction = right.tapAction;
		}
	}

	public ClockSettings() {
	}

	/**
	 * Codes 1, 2 and 3 pick the wallpapers, none and alarms labels; 0 and any other code, such as
	 * 7, fall back to the settings label.
	 */
	public static String getActionLabel(Activity activity, int action) {
		String actionName;
		switch (action) {
			case 0: {
				actionName = activity.getResources().getString(R.string.action_settings);
				break;
			}
			case 1: {
				actionName = activity.getResources().getString(R.string.action_wallpapers);
				break;
			}
			case 3:  {
				actionName = activity.getResources().getString(R.string.action_alarms);
				break;
			}
			case 2: {
				actionName = activity.getResources().getString(R.string.action_none);
				break;

			}
			default: {
				actionName = activity.getResources().getString(R.string.action_settings);
			}
		}
		return actionName;
	}

	/**
	 * True for "ON" in any case, such as "on", and false for any other text; a null field throws
	 * NullPointerException, and the other is* methods follow the same rule.
	 */
	public final boolean isShowBackplate() {
		return this.showBackplate.equalsIgnoreCase("ON");
	}

	public final boolean isShowLabel() {
		return this.showLabel.equalsIgnoreCase("ON");
	}

	public final boolean isShowDate() {
		return this.showDate.equalsIgnoreCase("ON");
	}

	public final boolean isShowWeather() {
		return this.showWeather.equalsIgnoreCase("ON");
	}

	public final boolean isAutoColor() {
		return this.autoColor.equalsIgnoreCase("ON");
	}

	public final boolean isShowSecondHand() {
		return this.showSecondHand.equalsIgnoreCase("ON");
	}
}
