/*
 * Holds the single text view of a plan header layout for callers to use directly. The zero passed
 * to the base binding means no observable fields are tracked.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutJourneyPlanHeaderBinding extends ViewDataBinding {
    public final RobotoTextView weekNameTextView;

    protected LayoutJourneyPlanHeaderBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView weekNameTextView) {
        super(_bindingComponent, _root, 0);
        this.weekNameTextView = weekNameTextView;
    }
}
