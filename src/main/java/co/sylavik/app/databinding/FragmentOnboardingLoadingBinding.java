/*
 * Holds the onboarding loading screen's views as final fields: a Lottie animation, a progress bar
 * and a linear layout, error text, a retry button and the root frame layout.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentOnboardingLoadingBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final RobotoTextView errorText;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout;
    public final RobotoButton retryButton;
    public final FrameLayout rootLayout;

    /**
     * The argument order differs from the field order, with animationView first and retryButton
     * last. All six types differ, so swapping two arguments fails to compile rather than binding
     * the wrong view.
     */
    protected FragmentOnboardingLoadingBinding(DataBindingComponent _bindingComponent, View _root
        , LottieAnimationView animationView
        , FrameLayout rootLayout
        , RobotoTextView errorText
        , ProgressBar progressBar
        , LinearLayout progressLayout
        , RobotoButton retryButton) {
        // Zero observed fields, so no observable data marks this binding dirty.
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
        this.rootLayout = rootLayout;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.retryButton = retryButton;
    }
}
