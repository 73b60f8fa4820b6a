/*
 * Two separate services share one lazily created instance. loadDrawable resolves a resource to its
 * file, walks the xml to its root element and hands the parser to the vector or animated-vector
 * compat inflater. tintDrawable looks the id up in CONTROL_NORMAL_TINTED and, on a match, tints a
 * mutated wrapper with the theme's colorControlNormal. Neither method keeps state between calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads vector drawables from xml with the compat classes and tints appcompat's control icons
 * with the theme's colorControlNormal. One shared instance.
 */
public final class DrawableTintManager {
    private static DrawableTintManager instance;
    // Appcompat icons drawn in colorControlNormal.
    private static final int[] CONTROL_NORMAL_TINTED = {R.drawable.abc_ic_commit_search_api_mtrl_alpha,
            R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};

    /**
     * synchronized so that two threads asking at once still share a single instance.
     */
    public static synchronized DrawableTintManager get() {
        if (instance == null) {
            instance = new DrawableTintManager();
        }

        return instance;
    }

    /**
     * Inflates a <vector> or <animated-vector> xml drawable; null for any other resource.
     */
    public final Drawable loadDrawable(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        // A null string means the value is not a file, such as a color; a file not ending in .xml,
        // such as a png, also returns null.
        if (value.string == null || !value.string.toString().endsWith(".xml")) {
            return null;
        }

        try {
            XmlResourceParser parser = resources.getXml(resId);
            int type;
            // Skips the prolog, comments and whitespace so the parser rests on the root element; a
            // document with no elements ends the loop at END_DOCUMENT.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }

            if (type == XmlPullParser.START_TAG && "vector".equals(parser.getName())) {
                return VectorDrawableCompat.createFromXmlInner(resources, parser, Xml.asAttributeSet(parser), context.getTheme());
            }

            if (type == XmlPullParser.START_TAG && "animated-vector".equals(parser.getName())) {
                return AnimatedVectorDrawableCompat.createFromXmlInner(context, resources, parser, Xml.asAttributeSet(parser), context.getTheme());
            }
        } catch (Exception e) {
            // Parse and inflate errors are logged and end in null instead of propagating to the
            // caller.
            Log.e("DrawableTintManager", "Exception while inflating drawable", e);
        }

        return null;
    }

    /**
     * A known icon comes back wrapped with the tint; any other drawable comes back as it is, or null
     * when failIfNotKnown.
     */
    public final Drawable tintDrawable(Context context, int resId, boolean failIfNotKnown, Drawable drawable) {
        for (int id : CONTROL_NORMAL_TINTED) {
            if (id == resId) {
                // The tint is read from this context's theme on each call, so the same icon can
                // come out in different colors under different themes.
                TypedArray attrs = context.obtainStyledAttributes(new int[]{R.attr.colorControlNormal});
                ColorStateList tint = attrs.getColorStateList(0);
                attrs.recycle();
                // mutate keeps the tint off other drawables made from the same resource; drawable
                // must be non-null for a listed id.
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTintList(drawable, tint);
                return drawable;
            }
        }

        return failIfNotKnown ? null : drawable;
    }
}
