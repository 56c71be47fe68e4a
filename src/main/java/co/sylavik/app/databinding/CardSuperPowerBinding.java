/*
 * Holds direct references to the views of a super-power card (card, content layout, image, label
 * and title text) and keeps protected slots for a view model and an item click listener. The
 * constructor receives each view once and stores it in a final field, so a binding stays tied to
 * one inflated layout.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.OnItemClickListener;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerViewModel;
import co.sylavik.app.ui.views.CompatCardView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class CardSuperPowerBinding extends ViewDataBinding {
    public final CompatCardView card;
    public final ConstraintLayout contentLayout;
    public final ImageView image;
    public final RobotoTextView labelText;
    public final RobotoTextView titleText;
    /**
     * The model and listener slots are protected and have no setters here, so only subclasses can
     * write them.
     */
    protected SuperPowerViewModel model;
    protected OnItemClickListener onItemClickListener;

    protected CardSuperPowerBinding(DataBindingComponent _bindingComponent, View _root
        , CompatCardView card
        , ConstraintLayout contentLayout
        , ImageView image
        , RobotoTextView labelText
        , RobotoTextView titleText) {
        // The 1 reserves one observable-field slot in ViewDataBinding, so the binding can watch
        // one observable source and rebind when it changes.
        super(_bindingComponent, _root, 1);
        this.card = card;
        this.contentLayout = contentLayout;
        this.image = image;
        this.labelText = labelText;
        this.titleText = titleText;
    }
}
