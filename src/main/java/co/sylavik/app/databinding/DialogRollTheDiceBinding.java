/*
 * Holds the views of a dialog with a root frame and a reveal container, a Lottie animation view,
 * an image, body text, and positive and negative buttons. It observes no data, so it only gives
 * typed access to the views of one inflated layout.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class DialogRollTheDiceBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final RobotoTextView body;
    public final FrameLayout dialogRoot;
    public final ImageView image;
    public final RobotoButton negativeButton;
    public final RobotoButton positiveButton;
    public final RevealFrameLayout revealContainer;

    protected DialogRollTheDiceBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView body
        , LottieAnimationView animationView
        , ImageView image
        , RobotoButton negativeButton
        , RobotoButton positiveButton
        , RevealFrameLayout revealContainer
        , FrameLayout dialogRoot) {
        // No observable slots are reserved. The constructor only stores the seven views, each in
        // the field of the same name.
        super(_bindingComponent, _root, 0);
        this.body = body;
        this.animationView = animationView;
        this.image = image;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.revealContainer = revealContainer;
        this.dialogRoot = dialogRoot;
    }
}
