/*
 * Gives typed access to the views of a challenge-completed screen: a card container with a track
 * image and title, a goal description and value, success and well-done texts, a star separator, a
 * confetti image and a close button. It observes no data, and every field is a final view
 * reference set once in the constructor.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentChallengeCompletedBinding extends ViewDataBinding {
    public final ConstraintLayout cardContainer;
    public final ImageButton closeButton;
    public final ImageView confetti;
    public final RobotoTextView goalDescription;
    public final RobotoTextView goalValue;
    public final ImageView starSeparator;
    public final RobotoTextView successfulChallengeText;
    public final ImageView trackImage;
    public final RobotoTextView trackTitle;
    public final RobotoTextView wellDoneText;

    /**
     * The parameters come in a different order from the field declarations. Several are
     * RobotoTextView or ImageView, so two swapped arguments of the same type would still compile
     * and bind the wrong views.
     */
    protected FragmentChallengeCompletedBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView trackTitle
        , ImageButton closeButton
        , ImageView confetti
        , RobotoTextView goalDescription
        , ImageView trackImage
        , RobotoTextView goalValue
        , ImageView starSeparator
        , RobotoTextView successfulChallengeText
        , RobotoTextView wellDoneText
        , ConstraintLayout cardContainer) {
        super(_bindingComponent, _root, 0);
        this.trackTitle = trackTitle;
        this.closeButton = closeButton;
        this.confetti = confetti;
        this.goalDescription = goalDescription;
        this.trackImage = trackImage;
        this.goalValue = goalValue;
        this.starSeparator = starSeparator;
        this.successfulChallengeText = successfulChallengeText;
        this.wellDoneText = wellDoneText;
        this.cardContainer = cardContainer;
    }
}
