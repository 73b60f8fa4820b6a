/*
 * Holds one ad placement that Gson parses from the config's "ad" list; a null interstitialCount
 * makes ConfigModel.getInterstitialCount fall back to 2.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class AdModel {
	@SerializedName("place")
	String place;
	@SerializedName("interstitial_count")
	Integer interstitialCount;

	public AdModel(String place, Integer interstitialCount) {
		this.place = place;
		this.interstitialCount = interstitialCount;
	}

	@Override
	public String toString() {
		return "AdModel{" +
				"place='" + place + '\'' +
				", interstitialCount=" + interstitialCount +
				'}';
	}
}
