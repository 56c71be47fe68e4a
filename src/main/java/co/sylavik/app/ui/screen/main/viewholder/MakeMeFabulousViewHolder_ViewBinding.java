/*
 * Fills the seven view fields of a MakeMeFabulousViewHolder from the inflated card by resource id
 * and clears them on unbind. The constructor must run before unbind. unbind nulls its own target
 * reference first, so it can succeed only once.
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

public class MakeMeFabulousViewHolder_ViewBinding implements Unbinder {
  private MakeMeFabulousViewHolder target;

  public MakeMeFabulousViewHolder_ViewBinding(MakeMeFabulousViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, quoting the field name, if the id is missing or the view is not
    // of the requested class; cardButton, cardTitle and cardText are checked only as plain Button
    // and TextView.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.cardButton = Utils.findRequiredViewAsType(source, R.id.cardButton, "field 'cardButton'", Button.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", TextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", TextView.class);
    target.revealCongrat = Utils.findRequiredView(source, R.id.revealCongrat, "field 'revealCongrat'");
    target.cardCongratImageView = Utils.findRequiredViewAsType(source, R.id.cardCongratImageView, "field 'cardCongratImageView'", ImageView.class);
    target.cardCongratText = Utils.findRequiredViewAsType(source, R.id.cardCongratText, "field 'cardCongratText'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    MakeMeFabulousViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder outlive its views without keeping them referenced.
    target.cardView = null;
    target.cardButton = null;
    target.cardTitle = null;
    target.cardText = null;
    target.revealCongrat = null;
    target.cardCongratImageView = null;
    target.cardCongratText = null;
  }
}
