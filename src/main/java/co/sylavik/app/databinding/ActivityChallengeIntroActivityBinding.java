/*
 * Holds typed references to the views of the challenge intro screen. It also declares the
 * variables the layout binds: accent and background colours, the ChallengeIntroData and a subtitle
 * string. Subclasses implement the four abstract setters, while this class only stores views and
 * exposes getters for the data and the subtitle. The constructor keeps each view in a final field
 * and attaches the included live challenge badge layout as a contained binding.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroContract;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class ActivityChallengeIntroActivityBinding extends ViewDataBinding {
    public final RobotoButton beginTheChallengeButton;
    public final ImageView beginTheChallengeButtonImage;
    public final ImageView challengeImage;
    public final RobotoTextView challengeIntroDateText;
    public final RobotoTextView challengeIntroDescription;
    public final RobotoTextView challengeIntroTitle;
    public final RobotoTextView challengeTypeText;
    public final ImageButton closeButton;
    public final LinearLayout container;
    public final Guideline leftGuideline;
    /**
     * This is the binding object of the included badge layout rather than a View. The constructor
     * registers it as contained.
     */
    public final LayoutEditorialLiveChallengeBadgeBinding liveChallengeBadge;
    public final Guideline rightGuideline;
    public final View spacer;
    public final RobotoTextView statusText;
    public final RobotoTextView statusTextClosed;
    public final ConstraintLayout toolbarTitle;
    public final RobotoTextView topLabel;
    public final View whiteBackground;
    public final Button whyButton;
    public final ImageView whyButtonIcon;
    public final RobotoTextView whyButtonText;
    /**
     * Backing fields for the bound variables. They are protected so a subclass can read and write
     * them, and they hold Java defaults (0 or null) until assigned.
     */
    protected int accentColor;
    protected int backgroundColor;
    protected ChallengeIntroContract.ChallengeIntroData challengeIntroData;
    protected String title;

    /**
     * Parameters arrive in a different order from the field declarations, and several share a
     * type. Swapping two ImageViews or two RobotoTextViews still compiles but binds the wrong
     * view, so callers must keep this exact order.
     */
    protected ActivityChallengeIntroActivityBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoButton beginTheChallengeButton
        , ImageView challengeImage
        , ImageButton closeButton
        , RobotoTextView challengeIntroDateText
        , ImageView whyButtonIcon
        , RobotoTextView whyButtonText
        , RobotoTextView challengeIntroTitle
        , ImageView beginTheChallengeButtonImage
        , Guideline leftGuideline
        , LayoutEditorialLiveChallengeBadgeBinding liveChallengeBadge
        , Guideline rightGuideline
        , ConstraintLayout toolbarTitle
        , View spacer
        , RobotoTextView statusText
        , RobotoTextView statusTextClosed
        , RobotoTextView challengeIntroDescription
        , LinearLayout container
        , RobotoTextView topLabel
        , View whiteBackground
        , RobotoTextView challengeTypeText
        , Button whyButton) {
        // The last argument is the number of local observable fields the base class tracks. This
        // binding asks for one, while the other bindings here pass 0.
        super(_bindingComponent, _root, 1);
        this.beginTheChallengeButton = beginTheChallengeButton;
        this.challengeImage = challengeImage;
        this.closeButton = closeButton;
        this.challengeIntroDateText = challengeIntroDateText;
        this.whyButtonIcon = whyButtonIcon;
        this.whyButtonText = whyButtonText;
        this.challengeIntroTitle = challengeIntroTitle;
        this.beginTheChallengeButtonImage = beginTheChallengeButtonImage;
        this.leftGuideline = leftGuideline;
        this.liveChallengeBadge = liveChallengeBadge;
        // Registers the included binding with this one so the badge's pending bindings run along
        // with the parent's. It must come after the assignment because it reads the field.
        setContainedBinding(this.liveChallengeBadge);
        this.rightGuideline = rightGuideline;
        this.toolbarTitle = toolbarTitle;
        this.spacer = spacer;
        this.statusText = statusText;
        this.statusTextClosed = statusTextClosed;
        this.challengeIntroDescription = challengeIntroDescription;
        this.container = container;
        this.topLabel = topLabel;
        this.whiteBackground = whiteBackground;
        this.challengeTypeText = challengeTypeText;
        this.whyButton = whyButton;
    }

    /**
     * Takes the call-to-action accent colour as an int. There is no matching getter.
     */
    public abstract void setColorCta(int accentColor);

    public abstract void setBackground(int backgroundColor);

    public abstract void setData(ChallengeIntroContract.ChallengeIntroData challengeIntroData);

    /**
     * Returns the protected field, which nothing in this class writes. It therefore reads null
     * unless a subclass assigns it.
     */
    public ChallengeIntroContract.ChallengeIntroData getData() {
        return challengeIntroData;
    }

    /**
     * The parameter and backing field are named title although the setter is setSubtitle.
     * getSubtitle reads that same field.
     */
    public abstract void setSubtitle(String title);

    public String getSubtitle() {
        return title;
    }
}
