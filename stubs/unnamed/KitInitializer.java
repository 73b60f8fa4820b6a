/*
 * Stand-in for the crash-reporting kit's initializer (not served): it only logs that the kit
 * was started.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class KitInitializer {
    private KitInitializer() {
    }

    public static void init(Context context, CrashKit kit) {
        Log.i("KitInitializer", "crash kit stand-in started for " + context.getPackageName());
    }
}
