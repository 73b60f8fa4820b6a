/*
 * SecondTicker calls onTick once a second on the main looper.
 */
package unnamed;

public interface TickListener {
	void onTick();
}
