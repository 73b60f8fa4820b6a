/*
 * Declares what an action bar hands off to a toolbar-like view: its view group and context, title
 * and icons, the overflow menu, display options, navigation mode, custom view and animated
 * visibility. No implementation is shown, so the comments here describe only the signatures.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.ScrollingTabContainerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * An action bar drawn by a toolbar-like view: title, icons, navigation, overflow menu and display
 * option bits.
 */
public interface ToolbarDecor {
    ViewGroup getViewGroup();

    Context getContext();

    boolean hasExpandedActionView();

    void collapseActionView();

    void setWindowCallback(Window.Callback windowCallback);

    void setWindowTitle(CharSequence title);

    CharSequence getTitle();

    void setIcon(int resId);

    void setIconDrawable(Drawable drawable);

    void setLogo(int resId);

    /**
     * Overflow control: whether an overflow can show, requests to show or hide it, and whether a
     * show is pending or the menu is showing; each answers with a boolean.
     */
    boolean canShowOverflowMenu();

    boolean showOverflowMenu();

    boolean isOverflowMenuShowPending();

    boolean hideOverflowMenu();

    boolean isOverflowMenuShowing();

    void setMenuPrepared();

    /**
     * Gives the toolbar a menu to display, together with the presenter callback that receives its
     * menu events.
     */
    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void dismissPopupMenus();

    int getDisplayOptions();

    void setDisplayOptions(int newDisplayOptions);

    void setTabContainer(ScrollingTabContainerView tabContainer);

    void setCollapsible(boolean collapsible);

    int getNavigationMode();

    void setCustomView(View view);

    /**
     * Returns an animator that the caller can run to move the view to the given visibility over
     * the given duration.
     */
    ViewPropertyAnimatorCompat setupAnimatorToVisibility(int visibility, long duration);

    void setNavigationIcon(Drawable icon);

    void setNavigationContentDescription(int resId);

    void setBackgroundDrawable(Drawable drawable);

    void setVisibility(int visibility);

    int getVisibility();

    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    Menu getMenu();
}
