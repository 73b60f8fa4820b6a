/*
 * Tracks per-widget state keyed by integer widget id. slots maps an id to an OptionValue, which
 * holds a cached value and a rendering flag. pendingOptions collects the option types requested
 * for each id. addPendingOptions merges each request into that id's EnumSet, so repeated types
 * collapse into one entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * In-memory store of option slots and pending option requests.
 */
public final class OptionStore<T>
{
    public HashMap<Integer, OptionValue<T>> slots = new HashMap();

    public HashMap<Integer, EnumSet<OptionType>> pendingOptions = new HashMap<Integer, EnumSet<OptionType>>();

    // Builds the state arguments only; nothing is written out.
    public final void logState(String source) {
        Object[] slotArgs = {source, slots};
        Object[] pendingArgs = {source, pendingOptions};
    }

    public final void addPendingOptions(int widgetId, ArrayList<OptionType> requestedOptions) {
        if (pendingOptions.containsKey(widgetId)) {
            pendingOptions.get(widgetId).addAll(requestedOptions);
        } else {
            EnumSet<OptionType> set = EnumSet.noneOf(OptionType.class);
            set.addAll(requestedOptions);
            pendingOptions.put(widgetId, set);
        }

        logState("addPendingOptions");
    }
}
