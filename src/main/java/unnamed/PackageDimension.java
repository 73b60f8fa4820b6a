/*
 * Maps a Gson record of a package name, a tag and integer "w"/"h" sizes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class PackageDimension {
	@SerializedName("packagename")
	public String packageName;
	@SerializedName("tag")
	public String tag;
	@SerializedName("w")
	public int width;
	@SerializedName("h")
	public int height;
}
