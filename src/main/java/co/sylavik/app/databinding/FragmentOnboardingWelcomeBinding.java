/*
 * Exposes nineteen views of the onboarding welcome screen: a background image, a title, a subtitle
 * and four journey cards. The focus, sleep and weight journeys each have a card container, a
 * lock-mask image, a reveal layout, a hint view and a hint text, which is five views per journey.
 * The energy journey has only its card. All are final fields set once in the constructor, and the
 * zero field count means no observable data is watched.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentOnboardingWelcomeBinding extends ViewDataBinding {
    public final ImageView backgroundImageView;
    public final RobotoTextView focusHintRevealText;
    public final View focusHintRevealView;
    public final RevealFrameLayout focusRevealLayout;
    /**
     * Energy is the only journey with no lock mask, reveal layout or hint views, so code handling
     * journeys through those five fields cannot treat it the same way.
     */
    public final CardView journeyEnergyContainer;
    public final CardView journeyFocusContainer;
    public final ImageView journeyFocusLockMask;
    public final CardView journeySleepContainer;
    public final ImageView journeySleepLockMask;
    public final CardView journeyWeightContainer;
    public final ImageView journeyWeightLockMask;
    public final RobotoTextView sleepHintRevealText;
    public final View sleepHintRevealView;
    public final RevealFrameLayout sleepRevealLayout;
    public final RobotoTextView subtitleTextView;
    public final RobotoTextView titleTextView;
    public final RobotoTextView weightHintRevealText;
    public final View weightHintRevealView;
    public final RevealFrameLayout weightRevealLayout;

    /**
     * The arguments follow the field order, and many share a type: four CardView, four ImageView,
     * five RobotoTextView and three plain View. Swapping, say, titleTextView and subtitleTextView
     * still compiles but binds the wrong view.
     */
    protected FragmentOnboardingWelcomeBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView backgroundImageView
        , RobotoTextView focusHintRevealText
        , View focusHintRevealView
        , RevealFrameLayout focusRevealLayout
        , CardView journeyEnergyContainer
        , CardView journeyFocusContainer
        , ImageView journeyFocusLockMask
        , CardView journeySleepContainer
        , ImageView journeySleepLockMask
        , CardView journeyWeightContainer
        , ImageView journeyWeightLockMask
        , RobotoTextView sleepHintRevealText
        , View sleepHintRevealView
        , RevealFrameLayout sleepRevealLayout
        , RobotoTextView subtitleTextView
        , RobotoTextView titleTextView
        , RobotoTextView weightHintRevealText
        , View weightHintRevealView
        , RevealFrameLayout weightRevealLayout) {
        // Zero observed fields, so no observable data marks this binding dirty.
        super(_bindingComponent, _root, 0);
        this.backgroundImageView = backgroundImageView;
        this.focusHintRevealText = focusHintRevealText;
        this.focusHintRevealView = focusHintRevealView;
        this.focusRevealLayout = focusRevealLayout;
        this.journeyEnergyContainer = journeyEnergyContainer;
        this.journeyFocusContainer = journeyFocusContainer;
        this.journeyFocusLockMask = journeyFocusLockMask;
        this.journeySleepContainer = journeySleepContainer;
        this.journeySleepLockMask = journeySleepLockMask;
        this.journeyWeightContainer = journeyWeightContainer;
        this.journeyWeightLockMask = journeyWeightLockMask;
        this.sleepHintRevealText = sleepHintRevealText;
        this.sleepHintRevealView = sleepHintRevealView;
        this.sleepRevealLayout = sleepRevealLayout;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
        this.weightHintRevealText = weightHintRevealText;
        this.weightHintRevealView = weightHintRevealView;
        this.weightRevealLayout = weightRevealLayout;
    }
}
