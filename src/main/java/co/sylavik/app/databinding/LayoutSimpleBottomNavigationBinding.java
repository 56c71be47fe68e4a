/*
 * Holds references to a bottom navigation layout's touch area and its five tab views, supplied in
 * that order by a subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import co.sylavik.app.ui.views.bottomnavigation.SimpleBottomNavigationSingleTabView;

public abstract class LayoutSimpleBottomNavigationBinding extends ViewDataBinding {
    public final View touchArea;
    public final SimpleBottomNavigationSingleTabView firstTab;
    public final SimpleBottomNavigationSingleTabView secondTab;
    public final SimpleBottomNavigationSingleTabView thirdTab;
    public final SimpleBottomNavigationSingleTabView fourthTab;
    public final SimpleBottomNavigationSingleTabView fifthTab;

    /**
     * All five tabs share one type, so the compiler cannot catch a swapped pair. Arguments must
     * run from firstTab to fifthTab, after touchArea.
     */
    protected LayoutSimpleBottomNavigationBinding(DataBindingComponent _bindingComponent, View _root
        , View touchArea
        , SimpleBottomNavigationSingleTabView firstTab
        , SimpleBottomNavigationSingleTabView secondTab
        , SimpleBottomNavigationSingleTabView thirdTab
        , SimpleBottomNavigationSingleTabView fourthTab
        , SimpleBottomNavigationSingleTabView fifthTab) {
        // This layout tracks zero observable fields.
        super(_bindingComponent, _root, 0);
        this.touchArea = touchArea;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
        this.fifthTab = fifthTab;
    }
}
