/*
 * Maps one Gson record of a package name and its dpi string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class PackageDensity {
	@SerializedName("packagename")
	public String packageName;
	@SerializedName("dpi")
	public String dpi;
}
