/*
 * Exposes the views of a day-picking step: one OnboardingRowLayout per weekday from Monday to
 * Sunday inside a scroll view, a text view, a divider, a spacer and a floating action button. It
 * takes one CharSequence input through the abstract setDaysInfo, and the protected mText field is
 * available to subclasses for it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.OnboardingRowLayout;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentChooseDaysBinding extends ViewDataBinding {
    public final View divider;
    public final FloatingActionButton fab;
    public final OnboardingRowLayout friday;
    public final OnboardingRowLayout monday;
    public final OnboardingRowLayout saturday;
    public final ScrollView scroll;
    public final View spacer;
    public final OnboardingRowLayout sunday;
    public final RobotoTextView textView;
    public final OnboardingRowLayout thursday;
    public final OnboardingRowLayout tuesday;
    public final OnboardingRowLayout wednesday;
    /**
     * Protected, and nothing in this class writes it. The value comes only from a subclass.
     */
    protected CharSequence mText;

    /**
     * Seven parameters share the OnboardingRowLayout type. Passing them out of order would
     * silently attach the wrong weekday row to a field.
     */
    protected FragmentChooseDaysBinding(DataBindingComponent _bindingComponent, View _root
        , View divider
        , FloatingActionButton fab
        , OnboardingRowLayout friday
        , OnboardingRowLayout monday
        , OnboardingRowLayout saturday
        , ScrollView scroll
        , View spacer
        , OnboardingRowLayout sunday
        , RobotoTextView textView
        , OnboardingRowLayout thursday
        , OnboardingRowLayout tuesday
        , OnboardingRowLayout wednesday) {
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.fab = fab;
        this.friday = friday;
        this.monday = monday;
        this.saturday = saturday;
        this.scroll = scroll;
        this.spacer = spacer;
        this.sunday = sunday;
        this.textView = textView;
        this.thursday = thursday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
    }

    /**
     * Abstract, so the implementing subclass decides how the text reaches the views.
     */
    public abstract void setDaysInfo(CharSequence text);
}
