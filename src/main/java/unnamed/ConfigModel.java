/*
 * Holds the remote config that Gson reads from the "promo" and "ad" keys, plus a built-in default
 * with no promotion and three ad placements. The static checks accept a null config and delegate
 * to PromotionModel, and readiness also requires a loaded icon.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigModel implements Serializable {

	@SerializedName("promo")
	public PromotionModel promotion;

	@SerializedName("ad")
	ArrayList<AdModel> advertising;

	public static ConfigModel createDefault() {
		ConfigModel config = new ConfigModel();
		config.promotion = null;
		config.advertising = new ArrayList<>();
		config.advertising.add(new AdModel("tutorial", 5));
		config.advertising.add(new AdModel("settings", 2));
		config.advertising.add(new AdModel("wallpapers", 5));
		return config;
	}

	public static boolean hasActivePromotion(ConfigModel config) {
		return config != null && config.promotion != null && config.promotion.isComplete();
	}

	public static boolean hasReadyPromotion(ConfigModel config) {
		return hasActivePromotion(config) && config.promotion.isLoaded();
	}

	/**
	 * The first entry whose place matches, ignoring case, wins; no match or a null count gives 2.
	 * With the default config "Tutorial" gives 5 and "menu" gives 2, and advertising must not be
	 * null.
	 */
	public final int getInterstitialCount(String placement) {
		int count = 2;
		for (AdModel ad : advertising) {
			if (ad.place.equalsIgnoreCase(placement)) {
				count = ad.interstitialCount != null ? ad.interstitialCount : 2;
				break;
			}
		}
		return count;
	}

	@Override
	public String toString() {
		return "ConfigModel{" +
				"promotion=" + promotion +
				", advertising=" + advertising +
				'}';
	}
}
