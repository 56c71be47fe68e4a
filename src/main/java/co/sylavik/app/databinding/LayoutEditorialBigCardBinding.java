/*
 * Holds the views of a large editorial card as final fields: image, label, title, subtitle, action
 * button, gradient and background. It also holds the binding of an included live-challenge badge
 * layout.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.views.CompatCardView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutEditorialBigCardBinding extends ViewDataBinding {
    public final RobotoButton actionButton;
    public final View backgroundView;
    public final ImageView cardImage;
    public final CompatCardView cardView;
    public final View gradientView;
    public final RobotoTextView labelText;
    /**
     * This is a binding rather than a view, so the badge's views are reached through it.
     */
    public final LayoutEditorialLiveChallengeBadgeBinding liveChallengeBadgeLayout;
    public final RobotoTextView subtitleText;
    public final RobotoTextView titleText;

    protected LayoutEditorialBigCardBinding(DataBindingComponent _bindingComponent, View _root
        , View backgroundView
        , RobotoButton actionButton
        , CompatCardView cardView
        , View gradientView
        , ImageView cardImage
        , RobotoTextView labelText
        , LayoutEditorialLiveChallengeBadgeBinding liveChallengeBadgeLayout
        , RobotoTextView subtitleText
        , RobotoTextView titleText) {
        // Zero observed fields, so no observable data marks this binding dirty.
        super(_bindingComponent, _root, 0);
        this.backgroundView = backgroundView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.gradientView = gradientView;
        this.cardImage = cardImage;
        this.labelText = labelText;
        this.liveChallengeBadgeLayout = liveChallengeBadgeLayout;
        // Registers the badge binding as contained in this one. From then on, rebind requests and
        // pending-binding runs on the badge are forwarded to this card's binding.
        setContainedBinding(this.liveChallengeBadgeLayout);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
