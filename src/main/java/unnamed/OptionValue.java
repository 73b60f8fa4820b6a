package unnamed;

/**
 * Wrapper around a value and whether it was loaded
 */
public final class OptionValue<T> {
    /**
     * Tells an unloaded slot apart from one whose loaded value is null.
     */
    public boolean loaded;
    public T value;
}
