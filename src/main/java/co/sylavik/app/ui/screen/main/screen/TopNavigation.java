/*
 * Base for the toolbar part of the home screen. Subclasses supply the menu, title, toolbar look
 * and bottom bar. refresh, show and hide combine these, and ScreenSwitcher's show and hide reach
 * the bottom bar through them.
 */
package co.sylavik.app.ui.screen.main.screen;

import android.databinding.ViewDataBinding;
import android.view.Menu;

/**
 * The toolbar of the home screen.
 */
public abstract class TopNavigation<B extends ViewDataBinding> extends ScreenPart<B> {

    public abstract boolean prepareMenu(Menu menu);

    public abstract void refreshSphereIcon();

    public abstract void setToolbarTransparent();

    public abstract void setToolbarOpaque();

    public abstract void showBottomBar();

    public abstract void hideBottomBar();

    public abstract void setTitleRes(int titleRes);

    public abstract void setTitleText(String title);

    public void refresh() {
        refreshSphereIcon();
        // Makes the system rebuild the options menu after the sphere icon is refreshed.
        getActivity().invalidateOptionsMenu();
    }

    public void show() {
        showBottomBar();
    }

    public void hide() {
        hideBottomBar();
    }
}
