/*
 * Holds the views of a challenge-contract screen: top and bottom texts, texts for phases two to
 * four, a fingerprint image, inner and outer circle views, and a bottom spacer. No data is
 * observed and there are no setters, so the binding only exposes final view references.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentChallengeContractBinding extends ViewDataBinding {
    public final View bottomSpacer;
    public final RobotoTextView bottomText;
    public final ImageView fingerprint;
    public final View innerCircle;
    public final View outerCircle;
    public final RobotoTextView phaseFourText;
    public final RobotoTextView phaseThreeText;
    public final RobotoTextView phaseTwoText;
    public final RobotoTextView topText;

    protected FragmentChallengeContractBinding(DataBindingComponent _bindingComponent, View _root
        , View bottomSpacer
        , RobotoTextView bottomText
        , ImageView fingerprint
        , View innerCircle
        , View outerCircle
        , RobotoTextView phaseFourText
        , RobotoTextView phaseThreeText
        , RobotoTextView phaseTwoText
        , RobotoTextView topText) {
        // Nothing is observed (count 0). The nine views are then stored in the same order as the
        // parameters.
        super(_bindingComponent, _root, 0);
        this.bottomSpacer = bottomSpacer;
        this.bottomText = bottomText;
        this.fingerprint = fingerprint;
        this.innerCircle = innerCircle;
        this.outerCircle = outerCircle;
        this.phaseFourText = phaseFourText;
        this.phaseThreeText = phaseThreeText;
        this.phaseTwoText = phaseTwoText;
        this.topText = topText;
    }
}
