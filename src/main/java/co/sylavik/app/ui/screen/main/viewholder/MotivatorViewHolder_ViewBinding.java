/*
 * Connects a MotivatorViewHolder to its card layout. The constructor looks up each view by id in
 * source and stores it in the matching holder field, and unbind nulls those fields so the holder
 * no longer references the views. ButterKnife.bind in the holder's constructor creates this
 * object, and unbind may be called only once.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class MotivatorViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; a null value afterwards marks the bindings as cleared.
     */
    private MotivatorViewHolder target;

    public MotivatorViewHolder_ViewBinding(MotivatorViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when source has no view with
        // that id or the view is of the wrong type.
        target.cardImage = Utils.findRequiredViewAsType(
                source,
                R.id.cardImage,
                "field 'cardImage'",
                ImageView.class);
        target.cardIcon = Utils.findRequiredViewAsType(
                source,
                R.id.cardIcon,
                "field 'cardIcon'",
                ImageView.class);
        target.cardTitle = Utils.findRequiredViewAsType(
                source,
                R.id.cardTitle,
                "field 'cardTitle'",
                RobotoTextView.class);
        target.cardText = Utils.findRequiredViewAsType(
                source,
                R.id.cardText,
                "field 'cardText'",
                RobotoTextView.class);
        // revealCongrat is kept as a plain View, so only its presence is checked and no type check
        // is made.
        target.revealCongrat = Utils.findRequiredView(
                source,
                R.id.revealCongrat,
                "field 'revealCongrat'");
        target.cardCongratImageView = Utils.findRequiredViewAsType(
                source,
                R.id.cardCongratImageView,
                "field 'cardCongratImageView'",
                ImageView.class);
        target.cardCongratText = Utils.findRequiredViewAsType(
                source,
                R.id.cardCongratText,
                "field 'cardCongratText'",
                RobotoTextView.class);
        target.cardView = Utils.findRequiredViewAsType(
                source,
                R.id.cardView,
                "field 'cardView'",
                CardView.class);
    }

    @Override
    public final void unbind() {
        MotivatorViewHolder target = this.target;
        // A second unbind throws here instead of nulling the fields of a holder that is already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardImage = null;
        target.cardIcon = null;
        target.cardTitle = null;
        target.cardText = null;
        target.revealCongrat = null;
        target.cardCongratImageView = null;
        target.cardCongratText = null;
        target.cardView = null;
    }
}
