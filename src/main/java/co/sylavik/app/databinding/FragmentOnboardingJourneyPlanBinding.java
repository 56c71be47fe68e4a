/*
 * Gives the journey-plan onboarding screen typed access to eighteen views, from the welcome text
 * and intro group to the habits list, progress bar and reveal container. The constructor takes
 * them all at once and stores each in a final field that never changes afterwards. The zero field
 * count passed to the base means no observable data is watched by this type.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentOnboardingJourneyPlanBinding extends ViewDataBinding {
    public final LinearLayout buttonContainer;
    public final RobotoTextView chipTextView;
    public final FrameLayout containerProgress;
    public final ImageView fog;
    /**
     * A ConstraintLayout Guideline draws nothing; it only serves as an anchor for other views'
     * constraints.
     */
    public final Guideline guideline;
    public final RecyclerView habitsRecyclerView;
    /**
     * LottieAnimationView plays a Lottie animation, and starting, stopping and progress are
     * controlled through this reference.
     */
    public final LottieAnimationView imgAnimation;
    /**
     * A ConstraintLayout Group applies visibility and elevation to every view it references at
     * once, so setting introView's visibility changes all the views it lists.
     */
    public final Group introView;
    public final NestedScrollView nestedScroll;
    public final Button nextButton;
    public final ConstraintLayout planContainer;
    public final RobotoTextView planSubtitleTextView;
    public final RobotoTextView planTitleTextView;
    public final ProgressBar progressBar;
    public final ImageView pulseIndicatorView;
    public final RevealFrameLayout revealContainer;
    public final RobotoTextView weeksBottomTextView;
    public final RobotoTextView welcomeTextView;

    /**
     * The parameters arrive in a different order from the field declarations, with
     * weeksBottomTextView first and introView last. Each is assigned by name, so only callers have
     * to match this sequence.
     */
    protected FragmentOnboardingJourneyPlanBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView weeksBottomTextView
        , RobotoTextView chipTextView
        , LinearLayout buttonContainer
        , FrameLayout containerProgress
        , ConstraintLayout planContainer
        , Button nextButton
        , ImageView pulseIndicatorView
        , ImageView fog
        , Guideline guideline
        , LottieAnimationView imgAnimation
        , NestedScrollView nestedScroll
        , ProgressBar progressBar
        , RecyclerView habitsRecyclerView
        , RevealFrameLayout revealContainer
        , RobotoTextView planSubtitleTextView
        , RobotoTextView planTitleTextView
        , RobotoTextView welcomeTextView
        , Group introView) {
        // Zero observed fields, so no observable object can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.weeksBottomTextView = weeksBottomTextView;
        this.chipTextView = chipTextView;
        this.buttonContainer = buttonContainer;
        this.containerProgress = containerProgress;
        this.planContainer = planContainer;
        this.nextButton = nextButton;
        this.pulseIndicatorView = pulseIndicatorView;
        this.fog = fog;
        this.guideline = guideline;
        this.imgAnimation = imgAnimation;
        this.nestedScroll = nestedScroll;
        this.progressBar = progressBar;
        this.habitsRecyclerView = habitsRecyclerView;
        this.revealContainer = revealContainer;
        this.planSubtitleTextView = planSubtitleTextView;
        this.planTitleTextView = planTitleTextView;
        this.welcomeTextView = welcomeTextView;
        this.introView = introView;
    }
}
