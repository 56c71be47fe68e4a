/*
 * Gives typed access to a commit step: yes and no rows, a hold button, top and bottom texts, and a
 * divider and spacer in a scroll view. Nothing is observed and there are no setters, so the
 * binding is only a set of final view references.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.OnboardingRowLayout;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentCommitToAChallengeBinding extends ViewDataBinding {
    public final RobotoTextView bottomText;
    public final View divider;
    public final FloatingActionButton holdButton;
    public final OnboardingRowLayout noButton;
    public final ScrollView scroll;
    public final View spacer;
    public final RobotoTextView topText;
    public final OnboardingRowLayout yesButton;

    protected FragmentCommitToAChallengeBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView bottomText
        , View divider
        , FloatingActionButton holdButton
        , OnboardingRowLayout noButton
        , ScrollView scroll
        , View spacer
        , RobotoTextView topText
        , OnboardingRowLayout yesButton) {
        // Zero observable slots. Each of the eight views goes into the field of the same name.
        super(_bindingComponent, _root, 0);
        this.bottomText = bottomText;
        this.divider = divider;
        this.holdButton = holdButton;
        this.noButton = noButton;
        this.scroll = scroll;
        this.spacer = spacer;
        this.topText = topText;
        this.yesButton = yesButton;
    }
}
