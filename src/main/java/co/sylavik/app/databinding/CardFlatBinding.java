package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.ui.screen.main.viewholder.FlatCardViewHolder;
import co.sylavik.app.ui.views.CompatCardView;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

/**
 * Flat card views. In the subclass, state decides whether the text and buttons are visible.
 */
public abstract class CardFlatBinding extends ViewDataBinding {

    protected FlatCardViewHolder.State state;
    public final CompatCardView card;
    public final RobotoButton primaryButton;
    public final RobotoButton secondaryButton;
    public final ImageView image;
    public final View positionAdjuster;
    public final RobotoTextView subtitleText;
    public final RobotoTextView titleText;

    /**
     * The parameter order differs from the field order. Subclasses must pass the views in this
     * constructor's order.
     */
    protected CardFlatBinding(DataBindingComponent _bindingComponent, View _root, RobotoButton primaryButton, RobotoButton secondaryButton, ImageView image, CompatCardView card, View positionAdjuster, RobotoTextView titleText, RobotoTextView subtitleText) {
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.card = card;
        this.positionAdjuster = positionAdjuster;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations store the state, mark it dirty and request a rebind.
     */
    public abstract void setState(FlatCardViewHolder.State state);

}
