/*
 * Lazily creates one shared instance that holds a single ClockSettings reference, which stays null
 * until a caller assigns it.
 */
package unnamed;

public final class CurrentWidget
{
    private static CurrentWidget instance;
    public ClockSettings widget;

    public static CurrentWidget getInstance()
    {
        if (instance == null)
            instance = new CurrentWidget();
        return instance;
    }
}
