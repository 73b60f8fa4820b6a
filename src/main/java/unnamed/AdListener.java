/*
 * Show and hide callbacks that providers hold and expose through setListener and getListener.
 */
package unnamed;

public interface AdListener<E> {
    void onShown();

    void onHidden();
}
