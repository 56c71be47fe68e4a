/*
 * Holds the views of a confirmation step: rows for ritual, days, time and location inside a scroll
 * view, a top text, a call-to-action button, a divider and a spacer. It observes no data and only
 * exposes final view references.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;
import co.sylavik.app.ui.views.OnboardingRowLayout;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentConfirmChallengeBinding extends ViewDataBinding {
    public final RobotoButton ctaButton;
    public final OnboardingRowLayout daysRow;
    public final View divider;
    public final OnboardingRowLayout locationRow;
    public final OnboardingRowLayout ritualRow;
    public final ScrollView scroll;
    public final View spacer;
    public final OnboardingRowLayout timeRow;
    public final RobotoTextView topText;

    /**
     * Four parameters are OnboardingRowLayout. The order matters because same-typed arguments can
     * be swapped without any compile error.
     */
    protected FragmentConfirmChallengeBinding(DataBindingComponent _bindingComponent, View _root
        , OnboardingRowLayout daysRow
        , View divider
        , OnboardingRowLayout locationRow
        , RobotoButton ctaButton
        , OnboardingRowLayout ritualRow
        , ScrollView scroll
        , View spacer
        , OnboardingRowLayout timeRow
        , RobotoTextView topText) {
        super(_bindingComponent, _root, 0);
        this.daysRow = daysRow;
        this.divider = divider;
        this.locationRow = locationRow;
        this.ctaButton = ctaButton;
        this.ritualRow = ritualRow;
        this.scroll = scroll;
        this.spacer = spacer;
        this.timeRow = timeRow;
        this.topText = topText;
    }
}
