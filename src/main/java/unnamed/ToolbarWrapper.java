/*
 * Adapts a Toolbar to the ToolbarDecor interface. It keeps its own copies of title, subtitle,
 * icons and custom view, plus a bitmask of display options, and pushes each value to the toolbar
 * only as far as the mask allows. Setters store a value and then call an update helper that reads
 * the mask. setDisplayOptions compares the old and new masks and redoes only the parts whose bits
 * changed. The constructor either applies the ActionBar style attributes or derives a default mask
 * from the toolbar's current state, and it wires navigation clicks to the window callback as a
 * home menu item. Most other methods pass straight through to the toolbar.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.appcompat.R;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.ScrollingTabContainerView;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class ToolbarWrapper implements ToolbarDecor {
    Toolbar toolbar;
    /**
     * The last title given, kept while bit 8 hides it so it can be restored later.
     */
    CharSequence title;
    Window.Callback callback;
    boolean menuPrepared;
    private CharSequence subtitle;
    private Drawable navIcon;
    /**
     * logoDrawable holds what setLogoDrawable sets and logo holds what setIconDrawable sets;
     * updateLogo chooses between them.
     */
    private Drawable logoDrawable;
    private Drawable logo;
    /**
     * Fallback used when navIcon is null: the style's up indicator, or, without styles, the icon
     * the toolbar already had.
     */
    private Drawable defaultNavIcon;
    private View tabContainer;
    private View customView;
    private int displayOptions;
    private CharSequence navDescription;
    /**
     * Only mode 2 lets setTabContainer add the tabs.
     */
    private int navigationMode = 0;
    private boolean titleSet;
    /**
     * Resource id used as the navigation description whenever navDescription is empty; it stays 0
     * until the constructor sets it.
     */
    private int homeDescriptionRes = 0;

    private ToolbarWrapper(Toolbar toolbar, boolean setBar, int defaultNavigationContentDescription) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        // A title already on the toolbar counts as set, so a later window title will not replace
        // it.
        this.titleSet = this.title != null;
        this.navIcon = toolbar.getNavigationIcon();
        // ActionBar attributes resolved through actionBarStyle against the toolbar's theme; the
        // array is recycled after both branches finish.
        TintTypedArray attrs = TintTypedArray.obtainStyledAttributes(toolbar.getContext(), null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        this.defaultNavIcon = attrs.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        // While styles are read, displayOptions is still 0. So title and subtitle are only stored,
        // and the logo and navigation icon are cleared on the toolbar. The setDisplayOptions call
        // below pushes them once their bits count as changed.
        if (setBar) {
            CharSequence text = attrs.getText(R.styleable.ActionBar_title);
            if (!TextUtils.isEmpty(text)) {
                this.titleSet = true;
                this.setTitleInternal(text);
            }

            text = attrs.getText(R.styleable.ActionBar_subtitle);
            if (!TextUtils.isEmpty(text)) {
                this.subtitle = text;
                if ((this.displayOptions & 8) != 0) {
                    this.toolbar.setSubtitle(text);
                }
            }

            Drawable drawable = attrs.getDrawable(R.styleable.ActionBar_logo);
            if (drawable != null) {
                this.setLogoDrawable(drawable);
            }

            drawable = attrs.getDrawable(R.styleable.ActionBar_icon);
            if (drawable != null) {
                this.setIconDrawable(drawable);
            }

            // Keeps a navigation icon already on the toolbar and falls back to the style's up
            // indicator only when there is none.
            if (this.navIcon == null && this.defaultNavIcon != null) {
                this.setNavigationIcon(this.defaultNavIcon);
            }

            // Example: a style mask of 12 changes bits 4 and 8 from 0. The navigation description
            // and icon are applied, then the title and subtitle. Bits 1 and 2 are unchanged, so
            // the logo stays cleared.
            this.setDisplayOptions(attrs.getInt(R.styleable.ActionBar_displayOptions, 0));
            int styleValue = attrs.getResourceId(R.styleable.ActionBar_customNavigationLayout, 0);
            if (styleValue != 0) {
                // Inflated without attaching to the toolbar. Adding bit 16 afterwards makes
                // setDisplayOptions add the view. If the mask already had 16, setCustomView adds
                // it instead and the mask does not change, so the view is not added twice.
                this.setCustomView(LayoutInflater.from(this.toolbar.getContext()).inflate(styleValue, this.toolbar, false));
                this.setDisplayOptions(this.displayOptions | 16);
            }

            int dimension = attrs.getLayoutDimension(R.styleable.ActionBar_height, 0);
            // Only a positive height replaces the layout params; 0 means the style gave none.
            if (dimension > 0) {
                ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
                layoutParams.height = dimension;
                this.toolbar.setLayoutParams(layoutParams);
            }

            // -1 marks an inset as unset. If either side is set, the other becomes 0: start 16
            // with end unset gives (16, 0).
            styleValue = attrs.getDimensionPixelOffset(R.styleable.ActionBar_contentInsetStart, -1);
            dimension = attrs.getDimensionPixelOffset(R.styleable.ActionBar_contentInsetEnd, -1);
            if (styleValue >= 0 || dimension >= 0) {
                this.toolbar.setContentInsetsRelative(Math.max(styleValue, 0), Math.max(dimension, 0));
            }

            // The variable is reused for each style resource, and 0 means the attribute is absent.
            styleValue = attrs.getResourceId(R.styleable.ActionBar_titleTextStyle, 0);
            if (styleValue != 0) {
                this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), styleValue);
            }

            styleValue = attrs.getResourceId(R.styleable.ActionBar_subtitleTextStyle, 0);
            if (styleValue != 0) {
                this.toolbar.setSubtitleTextAppearance(this.toolbar.getContext(), styleValue);
            }

            styleValue = attrs.getResourceId(R.styleable.ActionBar_popupTheme, 0);
            if (styleValue != 0) {
                this.toolbar.setPopupTheme(styleValue);
            }
        } else {
            // Without styles the mask is 1|2|8 = 11. It becomes 15 when the toolbar already has a
            // navigation icon, and that icon also becomes the fallback.
            int options = 11;
            if (this.toolbar.getNavigationIcon() != null) {
                this.defaultNavIcon = this.toolbar.getNavigationIcon();
                options = 15;
            }

            this.displayOptions = options;
        }

        attrs.recycle();
        // homeDescriptionRes starts at 0, so any nonzero default is stored. It is applied only
        // when the toolbar has no description of its own and bit 4 is on.
        if (defaultNavigationContentDescription != this.homeDescriptionRes) {
            this.homeDescriptionRes = defaultNavigationContentDescription;
            if (TextUtils.isEmpty(this.toolbar.getNavigationContentDescription())) {
                this.setNavigationContentDescription(this.homeDescriptionRes);
            }
        }

        // Re-read from the toolbar, so navDescription matches what the toolbar actually holds.
        this.navDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            final ActionMenuItem menuBuilder;

            {
                // Built once, with the title as it stands at construction; later title changes do
                // not reach this item.
                this.menuBuilder = new ActionMenuItem(ToolbarWrapper.this.toolbar.getContext(), 0, android.R.id.home, 0, 0, ToolbarWrapper.this.title);
            }

            @Override
            public final void onClick(View view) {
                // Clicks are dropped until both a window callback and setMenuPrepared exist.
                if (ToolbarWrapper.this.callback != null && ToolbarWrapper.this.menuPrepared) {
                    ToolbarWrapper.this.callback.onMenuItemSelected(0, this.menuBuilder);
                }
            }
        });
    }

    /**
     * Uses the appcompat up-button description as the default navigation content description.
     */
    public ToolbarWrapper(Toolbar toolbar, boolean setBar) {
        this(toolbar, setBar, R.string.abc_action_bar_up_description);
    }

    @Override
    public final ViewGroup getViewGroup() {
        return this.toolbar;
    }

    @Override
    public final Context getContext() {
        return this.toolbar.getContext();
    }

    @Override
    public final boolean hasExpandedActionView() {
        return this.toolbar.hasExpandedActionView();
    }

    @Override
    public final void collapseActionView() {
        this.toolbar.collapseActionView();
    }

    @Override
    public final void setWindowCallback(Window.Callback windowCallback) {
        this.callback = windowCallback;
    }

    @Override
    public final void setWindowTitle(CharSequence title) {
        if (!this.titleSet) {
            this.setTitleInternal(title);
        }
    }

    @Override
    public final CharSequence getTitle() {
        // Reads the toolbar rather than the title field, and the two differ while bit 8 is off.
        return this.toolbar.getTitle();
    }

    /**
     * The field always takes the title, but the toolbar sees it only while bit 8 is on.
     */
    private void setTitleInternal(CharSequence title) {
        this.title = title;
        if ((this.displayOptions & 8) != 0) {
            this.toolbar.setTitle(title);
        }
    }

    @Override
    public final void setIcon(int resId) {
        // resId 0 clears the icon.
        Drawable drawable = resId != 0 ? AppCompatResources.getDrawable(this.toolbar.getContext(), resId) : null;
        this.setIconDrawable(drawable);
    }

    @Override
    public final void setIconDrawable(Drawable drawable) {
        this.logo = drawable;
        this.updateLogo();
    }

    @Override
    public final void setLogo(int resId) {
        Drawable drawable = resId != 0 ? AppCompatResources.getDrawable(this.toolbar.getContext(), resId) : null;
        this.setLogoDrawable(drawable);
    }

    private void setLogoDrawable(Drawable drawable) {
        this.logoDrawable = drawable;
        this.updateLogo();
    }

    /**
     * Example: mask 3 with no logo drawable falls back to the icon; mask 2 always uses the icon;
     * without bit 2 the toolbar logo is cleared.
     */
    private void updateLogo() {
        Drawable drawable = null;
        if ((this.displayOptions & 2) != 0) {
            drawable = (this.displayOptions & 1) != 0 ? this.logoDrawable != null ? this.logoDrawable : this.logo : this.logo;
        }

        this.toolbar.setLogo(drawable);
    }

    @Override
    public final boolean canShowOverflowMenu() {
        return this.toolbar.canShowOverflowMenu();
    }

    @Override
    public final boolean showOverflowMenu() {
        return this.toolbar.showOverflowMenu();
    }

    @Override
    public final boolean isOverflowMenuShowPending() {
        return this.toolbar.isOverflowMenuShowPending();
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.toolbar.hideOverflowMenu();
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        return this.toolbar.isOverflowMenuShowing();
    }

    @Override
    public final void setMenuPrepared() {
        this.menuPrepared = true;
    }

    @Override
    public final void setMenu(Menu menu, MenuPresenter.Callback callback) {
        // ActionMenuPresenter is not public, so the toolbar keeps its own menu and presenter, and
        // the callback is handed to that presenter.
        this.toolbar.setMenuCallbacks(callback, null);
    }

    @Override
    public final void dismissPopupMenus() {
        this.toolbar.dismissPopupMenus();
    }

    @Override
    public final int getDisplayOptions() {
        return this.displayOptions;
    }

    // Option bits: 1 prefers the logo, 2 shows logo or icon, 4 shows the navigation icon,
    // 8 shows title and subtitle, 16 shows the custom view.
    @Override
    public final void setDisplayOptions(int newDisplayOptions) {
        // XOR marks the bits that differ: going from 11 to 15 gives 4, so only the navigation icon
        // and its description are redone.
        int changed = this.displayOptions ^ newDisplayOptions;
        this.displayOptions = newDisplayOptions;
        if (changed != 0) {
            if ((changed & 4) != 0) {
                // The description is refreshed only when bit 4 turns on; turning it off just
                // clears the icon.
                if ((newDisplayOptions & 4) != 0) {
                    this.updateNavigationContentDescription();
                }

                this.updateNavigationIcon();
            }

            // Bits 1 and 2 both feed updateLogo.
            if ((changed & 3) != 0) {
                this.updateLogo();
            }

            if ((changed & 8) != 0) {
                if ((newDisplayOptions & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }

            // A custom view is added or removed only when bit 16 flips. This matches
            // setCustomView, which adds the view only while the bit is on.
            if ((changed & 16) != 0 && this.customView != null) {
                if ((newDisplayOptions & 16) != 0) {
                    this.toolbar.addView(this.customView);
                } else {
                    this.toolbar.removeView(this.customView);
                }
            }
        }
    }

    @Override
    public final void setTabContainer(ScrollingTabContainerView tabContainer) {
        // The old container is removed only if the toolbar is still its parent.
        if (this.tabContainer != null && this.tabContainer.getParent() == this.toolbar) {
            this.toolbar.removeView(this.tabContainer);
        }

        this.tabContainer = tabContainer;
        // The new container goes first in child order and wraps its content (-2 is WRAP_CONTENT),
        // but only in navigation mode 2.
        if (tabContainer != null && this.navigationMode == 2) {
            this.toolbar.addView(this.tabContainer, 0);
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) this.tabContainer.getLayoutParams();
            layoutParams.width = -2;
            layoutParams.height = -2;
            layoutParams.gravity = 8388691;
            tabContainer.setAllowCollapse(true);
        }
    }

    @Override
    public final void setCollapsible(boolean collapsible) {
        this.toolbar.setCollapsible(collapsible);
    }

    @Override
    public final int getNavigationMode() {
        return this.navigationMode;
    }

    @Override
    public final void setCustomView(View view) {
        // The old view was attached only while bit 16 was on, so it is removed only then.
        if (this.customView != null && (this.displayOptions & 16) != 0) {
            this.toolbar.removeView(this.customView);
        }

        this.customView = view;
        if (view != null && (this.displayOptions & 16) != 0) {
            this.toolbar.addView(this.customView);
        }
    }

    @Override
    public final ViewPropertyAnimatorCompat setupAnimatorToVisibility(final int visibility, long duration) {
        // Visibility 0 (VISIBLE) fades to full alpha, and any other value fades to 0.
        return ViewCompat.animate(this.toolbar).alpha(visibility == 0 ? 1.0F : 0.0F).setDuration(duration).setListener(new ViewPropertyAnimatorListener() {
            private boolean cancelled;

            @Override
            public final void onAnimationStart(View view) {
                // Made visible at the start so a fade-in can be seen.
                ToolbarWrapper.this.toolbar.setVisibility(0);
            }

            @Override
            public final void onAnimationEnd(View view) {
                // After a cancel the target visibility is not applied, so it is set only when the
                // fade completes.
                if (!this.cancelled) {
                    ToolbarWrapper.this.toolbar.setVisibility(visibility);
                }
            }

            @Override
            public final void onAnimationCancel(View view) {
                this.cancelled = true;
            }
        });
    }

    @Override
    public final void setNavigationIcon(Drawable icon) {
        this.navIcon = icon;
        this.updateNavigationIcon();
    }

    private void updateNavigationIcon() {
        if ((this.displayOptions & 4) != 0) {
            // With bit 4 on, shows navIcon or else the default; with it off, clears the toolbar
            // icon but keeps navIcon stored.
            this.toolbar.setNavigationIcon(this.navIcon != null ? this.navIcon : this.defaultNavIcon);
        } else {
            this.toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public final void setNavigationContentDescription(int resId) {
        // resId 0 clears the custom description, so the home description resource is used again.
        CharSequence description = resId == 0 ? null : this.toolbar.getContext().getString(resId);
        this.navDescription = description;
        this.updateNavigationContentDescription();
    }

    private void updateNavigationContentDescription() {
        if ((this.displayOptions & 4) != 0) {
            // An empty or null description falls back to homeDescriptionRes, and nothing happens
            // while bit 4 is off.
            if (TextUtils.isEmpty(this.navDescription)) {
                this.toolbar.setNavigationContentDescription(this.homeDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navDescription);
            }
        }
    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        ViewCompat.setBackground(this.toolbar, drawable);
    }

    @Override
    public final void setVisibility(int visibility) {
        this.toolbar.setVisibility(visibility);
    }

    @Override
    public final int getVisibility() {
        return this.toolbar.getVisibility();
    }

    @Override
    public final void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback) {
        this.toolbar.setMenuCallbacks(presenterCallback, menuCallback);
    }

    @Override
    public final Menu getMenu() {
        return this.toolbar.getMenu();
    }
}
