/*
 * Base for ads that live as views inside a RelativeLayout held by a weak reference, adding a
 * running flag on top of the retry timer. attachView swaps a view in after removing every child of
 * exactly the same class, so repeated attaches leave just one such view. Each container access
 * goes through the weak reference and does nothing once the layout has been collected.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public abstract class LayoutAdProvider extends HandlerTimer {
    /**
     * Weak, so the provider does not keep the layout alive.
     */
    protected WeakReference<RelativeLayout> containerRef;
    protected String adUnitId;
    protected AdListener<LayoutAdProvider> listener;
    protected boolean running;

    public LayoutAdProvider(WeakReference<RelativeLayout> layoutHolder, String adUnitId) {
        super();
        this.containerRef = layoutHolder;
        this.listener = null;
        this.adUnitId = adUnitId;
    }

    @Override
    public void start() {
        this.running = true;
        super.start();
    }

    @Override
    public void stop() {
        this.running = false;
        super.stop();
    }

    public final WeakReference<RelativeLayout> getContainerRef() {
        return this.containerRef;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final AdListener<LayoutAdProvider> getListener() {
        return this.listener;
    }

    // Removes every child of the given class, one per pass, until none is left.
    protected final void removeViewsOfClass(Class<?> clazz) {
        View child;
        int index;
        int removed;
        RelativeLayout layout = this.containerRef.get();
        if (layout != null) {
            do {
                index = 0;
                while (true) {
                    // Each pass rescans from index 0 because removeView shifts the indexes of
                    // later children.
                    if (index >= layout.getChildCount()) {
                        child = null;
                        break;
                    }

                    child = layout.getChildAt(index);
                    // Compares classes with ==, so subclasses of the given class are kept.
                    if (child.getClass() == clazz) {
                        break;
                    }

                    ++index;
                }

                if (child != null) {
                    layout.removeView(child);
                    removed = 1;
                } else {
                    removed = 0;
                }
            }
            while (removed != 0);

        }
    }

    protected final void attachView(View view) {
        this.removeViewsOfClass(view.getClass());
        RelativeLayout layout = this.containerRef.get();
        if (layout != null) {
            layout.addView(view);
        }

    }

    protected final boolean hasViews() {
        boolean hasChildren = false;
        RelativeLayout layout = this.containerRef.get();
        // Any child counts, not just ad views, and a collected layout reports false.
        if (layout != null && layout.getChildCount() > 0) {
            hasChildren = true;
        }

        return hasChildren;
    }
}
