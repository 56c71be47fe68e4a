/*
 * Builds the sphere menu item on each menu preparation, tinted white on a transparent toolbar or
 * grey otherwise, then refreshes its visibility.
 */
package co.sylavik.app.ui.screen.main.screen.bottomnavigation;

import android.graphics.Color;
import android.view.Menu;

import co.sylavik.mmf.app.R;

public final class BottomBarTopNavigation extends BottomBarTopBaseNavigation {

    @Override
    public boolean prepareMenu(Menu menu) {
        sphereMenuItem = new TintedMenuItem(menu.findItem(R.id.action_fabulous_sphere),
                toolbarTransparent ? Color.WHITE : inactiveTint);

        refreshSphereIcon();
        return true;
    }

    @Override
    public void onFeatureChanged(String feature) {
        // Either sphere flag requests a menu rebuild.
        if ("sphere_features".equals(feature)
                || "sphere_icon".equals(feature)) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
