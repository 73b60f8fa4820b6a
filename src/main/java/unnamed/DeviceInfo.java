package unnamed;

/**
 * code is shaped "x-y", e.g. "drawable-xhdpi".
 */
public final class DeviceInfo {
	public final String code;

	public DeviceInfo(String code) {
		this.code = code;
	}
}
