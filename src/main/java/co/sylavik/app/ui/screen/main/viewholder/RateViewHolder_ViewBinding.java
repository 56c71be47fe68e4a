/*
 * Connects a RateViewHolder to its card layout. The constructor finds the image, title, action
 * title, negative and positive buttons, card and button container by id in source and assigns them
 * to the holder's fields, and unbind sets those seven fields back to null. No click listeners are
 * attached here.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class RateViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value makes any later unbind throw.
     */
    private RateViewHolder target;

    public RateViewHolder_ViewBinding(RateViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in the message, when source lacks the id
        // or the view has another type.
        target.cardImage = Utils.findRequiredViewAsType(
                source,
                R.id.cardImage,
                "field 'cardImage'",
                ImageView.class);
        target.cardTitle = Utils.findRequiredViewAsType(
                source,
                R.id.cardTitle,
                "field 'cardTitle'",
                RobotoTextView.class);
        target.cardTitleAction = Utils.findRequiredViewAsType(
                source,
                R.id.cardTitleAction,
                "field 'cardTitleAction'",
                RobotoTextView.class);
        target.cardNegativeButton = Utils.findRequiredViewAsType(
                source,
                R.id.cardNegativeButton,
                "field 'cardNegativeButton'",
                RobotoButton.class);
        target.cardPositiveButton = Utils.findRequiredViewAsType(
                source,
                R.id.cardPositiveButton,
                "field 'cardPositiveButton'",
                RobotoButton.class);
        target.cardView = Utils.findRequiredViewAsType(
                source,
                R.id.cardView,
                "field 'cardView'",
                CardView.class);
        // cardButtonContainer is only checked for presence and is kept as a plain View.
        target.cardButtonContainer = Utils.findRequiredView(
                source,
                R.id.cardButtonContainer,
                "field 'cardButtonContainer'");
    }

    @Override
    public final void unbind() {
        RateViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardImage = null;
        target.cardTitle = null;
        target.cardTitleAction = null;
        target.cardNegativeButton = null;
        target.cardPositiveButton = null;
        target.cardView = null;
        target.cardButtonContainer = null;
    }
}
