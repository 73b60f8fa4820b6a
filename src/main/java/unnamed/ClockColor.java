/*
 * Carries a clock color as an id plus hue, saturation and value, with a display name read from
 * string resources; equality and hashing use colorId alone, so two colors with the same id but
 * different hues compare equal.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;

/**
 * Represents color of clock
 */
public final class ClockColor implements Serializable {
	public int colorId;
	public String name;
	public int hue;
	public int saturation;
	public int value;

	public ClockColor(Context context, int colorId, String name, int hue, int sat, int val) {
		this.colorId = colorId;
		// A null name skips the lookup and leaves name null; otherwise it is a string resource's
		// entry name resolved in the app package, and an unknown entry gives id 0, which getString
		// rejects.
		if (name != null) {
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			this.name = context.getString(id);
		}
		this.hue = hue;
		this.saturation = sat;
		this.value = val;
	}

	public ClockColor(ClockColor c) {
		colorId = c.colorId;
		name = c.name;
		hue = c.hue;
		saturation = c.saturation;
		value = c.value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ClockColor && colorId == ((ClockColor)obj).colorId;
	}

	@Override
	public int hashCode() {
		return colorId;
	}

	@Override
	public String toString() {
		return "ClockColor{" +
				"id=" + colorId +
				", name='" + name + '\'' +
				", hue=" + hue +
				", sat=" + saturation +
				", val=" + value +
				'}';
	}
}
