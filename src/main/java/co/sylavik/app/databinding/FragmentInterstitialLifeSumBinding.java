/*
 * Binds an interstitial screen made of a Lottie animation, an image, title, subtitle and badge
 * texts, a call-to-action button, a close button, a progress bar and a reveal view. It takes a
 * view model and an action listener through abstract setters. It reserves one observable slot, so
 * one source can trigger rebinding.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel;
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener;
import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentInterstitialLifeSumBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final AppCompatImageButton closeButton;
    public final RobotoButton ctaButton;
    public final ImageView imageView;
    public final RobotoTextView offerBadge;
    public final ProgressBar progressBarView;
    public final View reveal;
    public final RobotoTextView subtitle;
    public final RobotoTextView title;
    /**
     * These back setListener and setViewModel. They are protected, and only subclasses write them.
     */
    protected OnActionClickListener mListener;
    protected InterstitialViewModel mViewModel;

    protected FragmentInterstitialLifeSumBinding(DataBindingComponent _bindingComponent, View _root
        , LottieAnimationView animation
        , ImageView imageView
        , AppCompatImageButton closeButton
        , RobotoButton ctaButton
        , RobotoTextView offerBadge
        , ProgressBar progressBarView
        , View reveal
        , RobotoTextView subtitle
        , RobotoTextView title) {
        // The 1 reserves one observable slot in ViewDataBinding, unlike most sibling bindings
        // here, which pass 0.
        super(_bindingComponent, _root, 1);
        this.animation = animation;
        this.imageView = imageView;
        this.closeButton = closeButton;
        this.ctaButton = ctaButton;
        this.offerBadge = offerBadge;
        this.progressBarView = progressBarView;
        this.reveal = reveal;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Abstract, so the implementing subclass decides how the listener is stored and attached to
     * the views.
     */
    public abstract void setListener(OnActionClickListener listener);

    public abstract void setViewModel(InterstitialViewModel viewModel);
}
