/*
 * Base for the flat card layout's binding. It holds seven views as final fields and the card state
 * the layout reacts to, and leaves storing that state and scheduling the rebind to the subclass's
 * setState.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.ui.screen.main.viewholder.FlatCardViewHolder;
import co.sylavik.app.ui.views.CompatCardView;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class CardFlatBinding extends ViewDataBinding {

    /**
     * Null until setState runs; the subclass treats null like any state other than PRE_ADD.
     */
    protected FlatCardViewHolder.State state;
    public final CompatCardView container;
    public final RobotoButton positiveButton;
    public final RobotoButton negativeButton;
    public final ImageView image;
    public final View positionAdjuster;
    public final RobotoTextView subtitle;
    public final RobotoTextView title;

    protected CardFlatBinding(DataBindingComponent _bindingComponent, View _root, RobotoButton positiveButton, RobotoButton negativeButton, ImageView image, CompatCardView container, View positionAdjuster, RobotoTextView title, RobotoTextView subtitle) {
        // Zero reserves no slots for observed objects; the state is a plain value pushed through
        // setState.
        super(_bindingComponent, _root, 0);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.image = image;
        this.container = container;
        this.positionAdjuster = positionAdjuster;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setState(FlatCardViewHolder.State state);

}
