/*
 * Holds references to a text view and an image view for each of two habits, supplied by a
 * subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutJourneyPlanHabitsBinding extends ViewDataBinding {
    public final ImageView firstHabitImageView;
    public final RobotoTextView firstHabitTextView;
    public final ImageView secondHabitImageView;
    public final RobotoTextView secondHabitTextView;

    /**
     * Texts come before images in the parameters, unlike the field order. Both pairs share a type,
     * so swapped arguments compile but put content in the wrong slot.
     */
    protected LayoutJourneyPlanHabitsBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView firstHabitTextView
        , RobotoTextView secondHabitTextView
        , ImageView firstHabitImageView
        , ImageView secondHabitImageView) {
        super(_bindingComponent, _root, 0);
        this.firstHabitTextView = firstHabitTextView;
        this.secondHabitTextView = secondHabitTextView;
        this.firstHabitImageView = firstHabitImageView;
        this.secondHabitImageView = secondHabitImageView;
    }
}
