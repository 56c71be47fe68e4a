/*
 * Connects a NewSkillTrackViewHolder to its card layout. The constructor finds each view by id in
 * source and assigns it to the holder's field, and unbind clears the same eight fields. No click
 * listeners are set here, because the holder sets them itself in bind.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class NewSkillTrackViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and refuses a second call.
     */
    private NewSkillTrackViewHolder target;

    public NewSkillTrackViewHolder_ViewBinding(NewSkillTrackViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the requested
        // class, and the message names the field.
        target.cardView = Utils.findRequiredViewAsType(
                source,
                R.id.cardView,
                "field 'cardView'",
                CardView.class);
        target.cardButton = Utils.findRequiredViewAsType(
                source,
                R.id.cardButton,
                "field 'cardButton'",
                Button.class);
        // cardTitle is looked up as a plain TextView, so any TextView subclass in the layout fits.
        target.cardTitle = Utils.findRequiredViewAsType(
                source,
                R.id.cardTitle,
                "field 'cardTitle'",
                TextView.class);
        target.cardText = Utils.findRequiredViewAsType(
                source,
                R.id.cardText,
                "field 'cardText'",
                TextView.class);
        // Only presence is checked for revealCongrat, with no cast.
        target.revealCongrat = Utils.findRequiredView(
                source,
                R.id.revealCongrat,
                "field 'revealCongrat'");
        target.cardImageView = Utils.findRequiredViewAsType(
                source,
                R.id.cardImageView,
                "field 'cardImageView'",
                ImageView.class);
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
    }

    @Override
    public final void unbind() {
        NewSkillTrackViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the null check above catches any later call.
        this.target = null;

        target.cardView = null;
        target.cardButton = null;
        target.cardTitle = null;
        target.cardText = null;
        target.revealCongrat = null;
        target.cardImageView = null;
        target.cardCongratImageView = null;
        target.cardCongratText = null;
    }
}
