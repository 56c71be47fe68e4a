/*
 * Stores the views of the sphere letter screen in final fields: a bottom sheet layout, a
 * container, a header bar, a status bar view and a toolbar. There are no bound variables, so the
 * base class is given 0 observable fields and the constructor does nothing else.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.flipboard.bottomsheet.BottomSheetLayout;

public abstract class ActivitySphereLetterBinding extends ViewDataBinding {
    public final BottomSheetLayout bottomSheet;
    public final FrameLayout container;
    public final RelativeLayout headerbar;
    public final View statusBar;
    public final Toolbar toolbar;

    protected ActivitySphereLetterBinding(DataBindingComponent _bindingComponent, View _root
        , BottomSheetLayout bottomSheet
        , FrameLayout container
        , RelativeLayout headerbar
        , View statusBar
        , Toolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.bottomSheet = bottomSheet;
        this.container = container;
        this.headerbar = headerbar;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
    }
}
