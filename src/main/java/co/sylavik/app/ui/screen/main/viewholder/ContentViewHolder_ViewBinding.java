/*
 * Connects a ContentViewHolder to its inflated layout by finding each of its ten views by id in
 * source, checking the type where one is given, and storing it in the holder's field. No click
 * listeners are attached here; the holder sets its own card listener in bind. unbind clears the
 * fields and may run only once; a second call throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class ContentViewHolder_ViewBinding implements Unbinder {
    private ContentViewHolder target;

    /**
     * Each lookup fails when its id is missing from source, so the layout must contain all ten
     * views.
     */
    public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
        this.target = target;
        target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
        target.cardImageMask = Utils.findRequiredView(source, R.id.cardImageMask, "field 'cardImageMask'");
        target.cardIcon = Utils.findRequiredViewAsType(source, R.id.cardIcon, "field 'cardIcon'", ImageView.class);
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
        target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
        target.cardContentContainer = Utils.findRequiredView(source, R.id.cardContentContainer, "field 'cardContentContainer'");
        target.revealCongrat = Utils.findRequiredView(source, R.id.revealCongrat, "field 'revealCongrat'");
        target.cardCongratImageView = Utils.findRequiredViewAsType(source, R.id.cardCongratImageView, "field 'cardCongratImageView'", ImageView.class);
        target.cardCongratText = Utils.findRequiredViewAsType(source, R.id.cardCongratText, "field 'cardCongratText'", RobotoTextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public final void unbind() {
        ContentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields makes any later unbind fail the null check above.
        this.target = null;
        target.cardImage = null;
        target.cardImageMask = null;
        target.cardIcon = null;
        target.cardTitle = null;
        target.cardText = null;
        target.cardContentContainer = null;
        target.revealCongrat = null;
        target.cardCongratImageView = null;
        target.cardCongratText = null;
        target.cardView = null;
    }
}
