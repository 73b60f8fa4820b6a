/*
 * Resources built from another Resources' assets, display metrics and configuration. While the
 * context is still reachable, getDrawable routes loading and tinting through DrawableTintManager.
 * The context is held weakly, so this object does not keep it alive. Once the context is
 * collected, getDrawable behaves like the base class. shouldUseVectorDrawables gates vector use on
 * the AppCompat flag and the API level.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import java.lang.ref.WeakReference;

public final class TintResources extends Resources {
    private final WeakReference<Context> contextRef;

    public static boolean shouldUseVectorDrawables() {
        boolean enabled;
        // True only with the AppCompat flag on and an SDK level no higher than KITKAT_WATCH.
        if (!AppCompatDelegate.isCompatVectorFromResourcesEnabled() || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            enabled = false;
        } else {
            enabled = true;
        }

        return enabled;
    }

    public TintResources(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final Drawable getDrawable(int id) throws Resources.NotFoundException {
        Drawable result;
        Context context = this.contextRef.get();
        if (context != null) {
            DrawableTintManager manager = DrawableTintManager.get();
            Drawable drawable = manager.loadDrawable(context, id);
            // The manager's drawable wins, and the base lookup is only a fallback.
            if (drawable == null) {
                drawable = super.getDrawable(id);
            }

            // Whatever was found goes through tintDrawable with false; when both lookups give
            // null, null is returned.
            if (drawable != null) {
                result = manager.tintDrawable(context, id, false, drawable);
                return result;
            }

            result = null;
        } else {
            result = super.getDrawable(id);
        }

        return result;
    }
}
