/*
 * Holds direct references to the four views of a badge layout, a background view, an icon and two
 * text views, so callers can reach them without finding them by id. A subclass supplies the views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutEditorialLiveChallengeBadgeBinding extends ViewDataBinding {
    public final View stateBackground;
    public final ImageView icon;
    public final RobotoTextView state;
    public final RobotoTextView info;

    protected LayoutEditorialLiveChallengeBadgeBinding(DataBindingComponent _bindingComponent, View _root
        , View stateBackground
        , ImageView icon
        , RobotoTextView state
        , RobotoTextView info) {
        // The zero tells the base binding that this layout observes no fields.
        super(_bindingComponent, _root, 0);
        this.stateBackground = stateBackground;
        this.icon = icon;
        this.state = state;
        this.info = info;
    }
}
