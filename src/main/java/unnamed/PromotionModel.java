/*
 * Describes a promotion read by Gson; iconBitmap is transient, so Gson and Java serialization skip
 * it and it has to be set separately.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public final class PromotionModel {
	@SerializedName("text")
	public String text;
	@SerializedName("summary")
	public String summary;
	@SerializedName("icon")
	public String icon;
	@SerializedName("package_name")
	public String packageName;
	public transient Bitmap iconBitmap;

	/**
	 * Each of the four strings must be non-null and at least two characters long, so an icon of
	 * "x" makes the promotion incomplete.
	 */
	public final boolean isComplete() {
		return !(icon == null || icon.length() <= 1) &&
				!(text == null || text.length() <= 1) &&
				!(packageName == null || packageName.length() <= 1) &&
				!(summary == null || summary.length() <= 1);
	}

	public final boolean isLoaded() {
		return isComplete() && iconBitmap != null;
	}

	@Override
	public String toString() {
		return "PromotionModel{" +
				"text='" + text + '\'' +
				", summary='" + summary + '\'' +
				", icon='" + icon + '\'' +
				", packageName='" + packageName + '\'' +
				", iconBitmap=" + iconBitmap +
				'}';
	}
}
