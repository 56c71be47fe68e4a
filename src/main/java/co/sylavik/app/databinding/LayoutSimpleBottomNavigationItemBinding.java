/*
 * Holds references to a bottom navigation item's TabIconView and title text, passed in by a
 * subclass. The zero given to the base binding means no observable fields are tracked.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import co.sylavik.app.ui.views.bottomnavigation.TabIconView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutSimpleBottomNavigationItemBinding extends ViewDataBinding {
    public final TabIconView icon;
    public final RobotoTextView title;

    protected LayoutSimpleBottomNavigationItemBinding(DataBindingComponent _bindingComponent, View _root
        , TabIconView icon
        , RobotoTextView title) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.title = title;
    }
}
