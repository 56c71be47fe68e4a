package co.sylavik.app.ui.screen.main.screen.bottomnavigation;

import co.sylavik.app.ui.screen.main.screen.MainScreen;
import co.sylavik.app.ui.screen.main.screen.ScreenSwitcher;
import co.sylavik.app.ui.screen.main.screen.TopNavigation;
import co.sylavik.mmf.app.R;

/**
 * The home screen with a toolbar on top and the tabs in a bar at the bottom.
 */
public final class BottomBarMainScreen extends MainScreen {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_bottom_nav;
    }

    @Override
    protected TopNavigation<?> createTopNavigation() {
        return new BottomBarTopNavigation();
    }

    @Override
    protected ScreenSwitcher<?> createScreenSwitcher() {
        return new BottomBarScreenSwitcher();
    }
}
