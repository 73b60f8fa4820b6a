package unnamed;

import android.app.Activity;

import com.tellalia.mynameclockwidget.R;

import java.io.Serializable;

public final class ClockSettings implements Serializable {
	public int widgetId;
	public ClockKey identity;
	public int alpha;
	public int marginX;
	public int marginY;
	public int width;
	public int height;
	public int textSize;
	public IntPair position;
	public ClockColor color;
	public String layoutName;
	public String textColor;
	public String backgroundColor;
	public String showNotification;
	public String fontName;
	public String showBattery;
	public String showSeconds;
	public String showDate;
	public String showWeekday;
	public String showWeather;

	public ClockSettings(ClockSettings right) {
		if (right != null) {
			widgetId = right.widgetId;
			fontName = right.fontName;
			showSeconds = right.showSeconds;
			textColor = right.textColor;
			backgroundColor = right.backgroundColor;
			showDate = right.showDate;
			identity = new ClockKey(right.identity);
			showWeekday = right.showWeekday;
			position = new IntPair(right.position);
			color = new ClockColor(right.color);
			showWeather = right.showWeather;
			showBattery = right.showBattery;
			textSize = right.textSize;
			marginX = right.marginX;
			marginY = right.marginY;
			width = right.width;
			height = right.height;
			layoutName = right.layoutName;
			showNotification = right.showNotification;
			alpha = right.alpha;
		}
	}

	public ClockSettings() {
	}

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

	public final boolean isShowBattery() {
		return this.showBattery.equalsIgnoreCase("ON");
	}

	public final boolean isShowSeconds() {
		return this.showSeconds.equalsIgnoreCase("ON");
	}

	public final boolean isShowDate() {
		return this.showDate.equalsIgnoreCase("ON");
	}

	public final boolean isShowWeekday() {
		return this.showWeekday.equalsIgnoreCase("ON");
	}

	public final boolean isShowWeather() {
		return this.showWeather.equalsIgnoreCase("ON");
	}

	public final boolean isShowNotification() {
		return this.showNotification.equalsIgnoreCase("ON");
	}
}
