package co.sylavik.app.ui.screen.main.screen;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.app.ui.screen.main.MainActivity;

/**
 * The layout of the home screen: it sets the activity's content and joins its top navigation and
 * its screen switcher.
 */
public abstract class MainScreen {
    MainActivity activity;
    ViewDataBinding binding;
    private TopNavigation<?> topNavigation;
    private ScreenSwitcher<?> screenSwitcher;

    protected abstract int getLayoutId();

    protected abstract TopNavigation<?> createTopNavigation();

    protected abstract ScreenSwitcher<?> createScreenSwitcher();

    public void init(MainActivity activity, ScreensConfig screensConfig) {
        this.activity = activity;
        binding = DataBindingUtil.setContentView(activity, getLayoutId());
        topNavigation = createTopNavigation();
        screenSwitcher = createScreenSwitcher();
        // The switcher selects its first tab on attach, which sets the toolbar: the top navigation
        // must be attached first.
        topNavigation.attach(this, screensConfig);
        screenSwitcher.attach(this, screensConfig);
    }

    public TopNavigation<?> getTopNavigation() {
        return topNavigation;
    }

    public ScreenSwitcher<?> getScreenSwitcher() {
        return screenSwitcher;
    }

    public View getRootView() {
        return binding.getRoot();
    }

    public void destroy() {
        screenSwitcher.detach();
        topNavigation.detach();
    }
}
