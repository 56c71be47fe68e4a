/*
 * Holds the views of a full-bleed editorial card as final fields: image, label, title, subtitle,
 * action button, gradient and background. It also holds the binding of an included live-challenge
 * badge layout.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.views.CompatCardView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutEditorialFullBleedCardBinding extends ViewDataBinding {
    public final RobotoButton actionButton;
    public final View backgroundView;
    public final CompatCardView cardView;
    public final View gradientView;
    public final ImageView image;
    public final RobotoTextView labelText;
    /**
     * This is a binding rather than a view, so the badge's own views are reached through this
     * object.
     */
    public final LayoutEditorialLiveChallengeBadgeBinding liveChallengeBadgeBinding;
    public final RobotoTextView subtitleText;
    public final RobotoTextView titleText;

    protected LayoutEditorialFullBleedCardBinding(DataBindingComponent _bindingComponent, View _root
        , View backgroundView
        , RobotoButton actionButton
        , CompatCardView cardView
        , View gradientView
        , ImageView image
        , RobotoTextView labelText
        , LayoutEditorialLiveChallengeBadgeBinding liveChallengeBadgeBinding
        , RobotoTextView subtitleText
        , RobotoTextView titleText) {
        // Zero observed fields, so no observable data marks this binding dirty.
        super(_bindingComponent, _root, 0);
        this.backgroundView = backgroundView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.gradientView = gradientView;
        this.image = image;
        this.labelText = labelText;
        this.liveChallengeBadgeBinding = liveChallengeBadgeBinding;
        // Marks the badge binding as contained by this card. Its rebind requests and
        // pending-binding runs are then routed through this card's binding instead of running on
        // their own.
        setContainedBinding(this.liveChallengeBadgeBinding);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
