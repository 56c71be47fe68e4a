/*
 * Sets up and keeps the toolbar area of the bottom-bar screens. On attach it installs the toolbar
 * as the action bar with an opaque white look, routes the top window inset into the app bar
 * container, and subscribes to feature and user-storage changes, which it drops on detach.
 * Transparency and app-bar visibility are cached in nullable Booleans, so repeated calls with the
 * same value do nothing. Subclasses build the sphere menu item during menu preparation.
 * refreshSphereIcon then shows it only when the feature is on and the user is premium, and
 * relevant storage changes request a menu rebuild.
 */
package co.sylavik.app.ui.screen.main.screen.bottomnavigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import co.sylavik.app.databinding.ActivityMainBottomNavBinding;
import co.sylavik.app.ui.screen.main.screen.ScreensConfig;
import co.sylavik.app.ui.screen.main.screen.TopNavigation;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.compat.Preconditions;

import javax.inject.Inject;

/**
 * The common top navigation of the bottom bar screens.
 */
public abstract class BottomBarTopBaseNavigation
        extends TopNavigation<ActivityMainBottomNavBinding> implements
            Feature.FeatureListener,
            KeyValueStorage.OnKeyValueStorageListener {

    /**
     * Pairs a menu item with a fixed tint. The constructor tints the current icon at once, and
     * applyTint can swap in another icon with the same tint. A null item is rejected.
     */
    public class TintedMenuItem {
        private final MenuItem item;
        private final int tintColor;

        public TintedMenuItem(MenuItem item, int tintColor) {
            Preconditions.checkNotNull(item, "item==null");
            this.item = item;
            this.tintColor = tintColor;
            applyTint(item.getIcon());
        }

        public TintedMenuItem setVisible(boolean visible) {
            item.setVisible(visible);
            return this;
        }

        void applyTint(Drawable icon) {
            icon = ViewUtils.tint(icon, tintColor);
            item.setIcon(icon);
        }
    }

    /**
     * Grey used for the sphere icon while the toolbar is opaque.
     */
    protected static final int inactiveTint = Color.parseColor("#8b8b8b");

    @Inject
    UserStorage userStorage;
    @Inject
    Feature feature;
    @Inject
    PremiumManager premiumManager;

    /**
     * Null until a subclass builds it in menu preparation; refreshSphereIcon does nothing until
     * then.
     */
    TintedMenuItem sphereMenuItem;

    /**
     * Null means never set. It must be non-null when a subclass unboxes it in prepareMenu, and
     * onScreenAttached sets it to false.
     */
    Boolean toolbarTransparent;
    /**
     * Null until the first show or hide, so the first call always applies. Despite the name, it
     * tracks the app bar layout's visibility.
     */
    Boolean bottomBarVisible;

    @Override
    protected void onScreenAttached(final ScreensConfig screensConfig) {
        // Injection must precede the use of feature and userStorage below.
        getActivity().getActivityComponent().inject(this);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        getActivity().setSupportActionBar(toolbar);
        ActionBar ab = getActivity().getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        getActivity().getSupportActionBar().setTitle(R.string.home);
        toolbar.setTitleTextColor(Color.BLACK);
        // Sets a 16dp start inset and keeps the existing end inset.
        toolbar.setContentInsetsRelative(UiUtil.dpToPx(16), toolbar.getContentInsetEnd());
        getBinding().appBarLayout.setBackgroundColor(Color.WHITE);
        // Matches the white background set above. A first setToolbarOpaque is then a no-op, while
        // a first setToolbarTransparent applies.
        toolbarTransparent = false;

        ViewCompat.setOnApplyWindowInsetsListener(getBinding().appBarContainer, BottomBarTopBaseNavigation::applyWindowInsets);

        // Both listeners are removed again in onScreenDetached.
        feature.addListener(this);
        userStorage.addListener(this);
    }

    @Override
    protected void onScreenDetached() {
        userStorage.removeListener(this);
        feature.removeListener(this);
    }

    @Override
    public void refreshSphereIcon() {
        if (sphereMenuItem != null) {
            // The feature flag is checked before premium, so a premium user still gets no icon
            // while the flag is off.
            if (!feature.isEnabled("sphere_features")) {
                sphereMenuItem.setVisible(false);
            } else if (userStorage.isPremium()) {
                // Swaps in the filled sphere icon with the item's own tint, white or grey.
                sphereMenuItem.setVisible(true)
                        .applyTint(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sphere_filled));
            } else {
                sphereMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void setToolbarTransparent() {
        if (toolbarTransparent == null || !toolbarTransparent) {
            toolbarTransparent = true;
            getBinding().appBarLayout.setBackgroundColor(Color.TRANSPARENT);
            getBinding().toolbar.setTitleTextColor(Color.WHITE);
            // Requests a menu rebuild so the sphere item is recreated with the tint for the new
            // toolbar state.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setToolbarOpaque() {
        if (toolbarTransparent == null || toolbarTransparent) {
            toolbarTransparent = false;
            getBinding().appBarLayout.setBackgroundColor(Color.WHITE);
            getBinding().toolbar.setTitleTextColor(Color.BLACK);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showBottomBar() {
        if (bottomBarVisible == null || !bottomBarVisible) {
            bottomBarVisible = true;
            getBinding().appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBottomBar() {
        if (bottomBarVisible == null || bottomBarVisible) {
            bottomBarVisible = false;
            // INVISIBLE keeps the app bar's layout space, unlike the GONE the switcher uses for
            // the navigation view.
            getBinding().appBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitleRes(int titleRes) {
        getActivity().getSupportActionBar().setTitle(titleRes);
    }

    @Override
    public void setTitleText(String title) {
        getActivity().getSupportActionBar().setTitle(title);
    }

    /**
     * Hands the window insets over to the app bar container.
     */
    private static WindowInsetsCompat applyWindowInsets(View appBar, WindowInsetsCompat insets) {
        // Only the top system inset is applied to the container. Returning consumed insets stops
        // them from being passed further down the hierarchy.
        ViewUtils.applyInset(appBar, 1, insets.getSystemWindowInsetTop());
        return insets.consumeSystemWindowInsets();
    }

    //region < Key-value storage >
    @Override
    public void onValueChanged(KeyValueStorage keyValueStorage, String key) {
        // Only the premium and user_source keys request a menu rebuild; other keys are ignored.
        switch (key) {
            case "premium":
            case "user_source":
                getActivity().invalidateOptionsMenu();
                break;
        }
    }
    //endregion
}
