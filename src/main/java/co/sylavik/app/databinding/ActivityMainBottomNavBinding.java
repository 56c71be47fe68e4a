/*
 * References the views of the main screen with bottom navigation: the navigation bar, content
 * container, two CoordinatorLayouts, a floating action menu, a foreground frame, app bar views, a
 * ritual bubble and a toolbar. The layout binds no variables, so the base class tracks 0
 * observable fields. The class only stores the views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import co.sylavik.app.ui.views.FloatingActionMenu;
import co.sylavik.app.ui.views.RitualBubble;
import co.sylavik.app.ui.views.bottomnavigation.SimpleBottomNavigationView;
import co.sylavik.app.ui.views.foreground.ForegroundFrameLayout;

public abstract class ActivityMainBottomNavBinding extends ViewDataBinding {
    public final FrameLayout appBarContainer;
    public final LinearLayout appBarLayout;
    public final SimpleBottomNavigationView bottomNavigation;
    public final FrameLayout container;
    public final CoordinatorLayout coordinator;
    public final FloatingActionMenu fab;
    public final ForegroundFrameLayout foregroundView;
    public final RitualBubble ritualBubble;
    public final CoordinatorLayout rootLayout;
    public final Toolbar toolbar;

    /**
     * rootLayout and coordinator share a type, and so do container and appBarContainer. Mixing up
     * their positions compiles but binds the wrong views, so callers must match this parameter
     * order exactly.
     */
    protected ActivityMainBottomNavBinding(DataBindingComponent _bindingComponent, View _root
        , SimpleBottomNavigationView bottomNavigation
        , FrameLayout container
        , CoordinatorLayout rootLayout
        , CoordinatorLayout coordinator
        , FloatingActionMenu fab
        , ForegroundFrameLayout foregroundView
        , FrameLayout appBarContainer
        , LinearLayout appBarLayout
        , RitualBubble ritualBubble
        , Toolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.fab = fab;
        this.foregroundView = foregroundView;
        this.appBarContainer = appBarContainer;
        this.appBarLayout = appBarLayout;
        this.ritualBubble = ritualBubble;
        this.toolbar = toolbar;
    }
}
