/*
 * Binds an interstitial screen with an HtmlTextView top text, title and subtitle texts, an image
 * and a Lottie animation, a container, a call-to-action button, a close button, a progress bar and
 * a reveal view. A listener and a view model come in through abstract setters. Concrete getters
 * read them back from the protected fields, and one observable slot is reserved.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel;
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener;
import co.sylavik.app.ui.views.HtmlTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentInterstitialWordOnlyBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final ImageButton closeButton;
    public final LinearLayout container;
    public final RobotoButton ctaButton;
    public final ImageView imageView;
    public final ProgressBar progress;
    public final View reveal;
    public final RobotoTextView subtitleTextView;
    public final RobotoTextView titleTextView;
    public final HtmlTextView topTextView;
    /**
     * The field names differ from the setter names (actionListener for setListener). The getters
     * below read these fields directly.
     */
    protected OnActionClickListener actionListener;
    protected InterstitialViewModel viewModel;

    protected FragmentInterstitialWordOnlyBinding(DataBindingComponent _bindingComponent, View _root
        , LottieAnimationView animation
        , ImageView imageView
        , LinearLayout container
        , ImageButton closeButton
        , RobotoButton ctaButton
        , ProgressBar progress
        , View reveal
        , RobotoTextView subtitleTextView
        , RobotoTextView titleTextView
        , HtmlTextView topTextView) {
        // One observable slot, so a single observable source can mark the binding dirty and cause
        // a rebind.
        super(_bindingComponent, _root, 1);
        this.animation = animation;
        this.imageView = imageView;
        this.container = container;
        this.closeButton = closeButton;
        this.ctaButton = ctaButton;
        this.progress = progress;
        this.reveal = reveal;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
        this.topTextView = topTextView;
    }

    public abstract void setListener(OnActionClickListener actionListener);

    /**
     * Returns actionListener as it is. Because setListener is abstract, the value is whatever a
     * subclass last stored, or null if nothing has been stored yet.
     */
    public OnActionClickListener getListener() {
        return actionListener;
    }

    public abstract void setViewModel(InterstitialViewModel viewModel);

    /**
     * Works like getListener: it returns the protected viewModel field, which is null until a
     * subclass writes it.
     */
    public InterstitialViewModel getViewModel() {
        return viewModel;
    }
}
