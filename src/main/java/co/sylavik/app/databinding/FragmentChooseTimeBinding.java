/*
 * Holds the views of a time-picking step: three preset choice rows and a pick-my-own-time row in a
 * scroll view, top and bottom texts, a label with an icon, a divider and a spacer. A CharSequence
 * input arrives through the abstract setTimeInfo, and the protected text field is available to
 * subclasses.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import co.sylavik.app.ui.views.OnboardingRowLayout;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentChooseTimeBinding extends ViewDataBinding {
    public final RobotoTextView bottomText;
    public final View divider;
    public final OnboardingRowLayout firstChoice;
    public final OnboardingRowLayout pickMyOwnTime;
    public final ScrollView scroll;
    public final OnboardingRowLayout secondChoice;
    public final View spacer;
    public final ImageView textIcon;
    public final RobotoTextView textLabel;
    public final OnboardingRowLayout thirdChoice;
    public final RobotoTextView topText;
    /**
     * The field is named text, while its setter is setTimeInfo. No code in this class writes it.
     */
    protected CharSequence text;

    /**
     * Four OnboardingRowLayout parameters appear in a different order from their fields, so the
     * argument order must be kept exactly. A swap would compile and bind the wrong row.
     */
    protected FragmentChooseTimeBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView bottomText
        , View divider
        , OnboardingRowLayout firstChoice
        , ImageView textIcon
        , RobotoTextView textLabel
        , OnboardingRowLayout pickMyOwnTime
        , ScrollView scroll
        , OnboardingRowLayout secondChoice
        , View spacer
        , OnboardingRowLayout thirdChoice
        , RobotoTextView topText) {
        super(_bindingComponent, _root, 0);
        this.bottomText = bottomText;
        this.divider = divider;
        this.firstChoice = firstChoice;
        this.textIcon = textIcon;
        this.textLabel = textLabel;
        this.pickMyOwnTime = pickMyOwnTime;
        this.scroll = scroll;
        this.secondChoice = secondChoice;
        this.spacer = spacer;
        this.thirdChoice = thirdChoice;
        this.topText = topText;
    }

    public abstract void setTimeInfo(CharSequence text);
}
