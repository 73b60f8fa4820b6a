/*
 * Pairs a boolean enabled flag with a ConfigModel in one object.
 */
package unnamed;

public final class PromoState {
	public boolean enabled;
	public ConfigModel config;

	public PromoState(boolean enabled, ConfigModel config) {
		this.enabled = enabled;
		this.config = config;
	}
}
