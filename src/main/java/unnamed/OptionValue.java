package unnamed;

/**
 * A widget's cached value and whether a render of it is running
 */
public final class OptionValue<T> {
    /**
     * Set when a render for this slot starts and cleared when it ends.
     */
    public boolean rendering;
    public T value;
}
