/*
 * Looks up the views of AlarmHeadViewHolder's layout and stores them in the holder's fields when
 * ButterKnife.bind is called for that holder; unbind clears them again.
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

public class AlarmHeadViewHolder_ViewBinding implements Unbinder {
  private AlarmHeadViewHolder target;

  public AlarmHeadViewHolder_ViewBinding(AlarmHeadViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or its view has another type, so a
    // layout change fails at bind time rather than leaving a null field.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardButton = Utils.findRequiredViewAsType(source, R.id.cardButton, "field 'cardButton'", RobotoButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // revealCongrat is only needed as a plain View, so it is fetched without a type check.
    target.revealCongrat = Utils.findRequiredView(source, R.id.revealCongrat, "field 'revealCongrat'");
    target.cardCongratImageView = Utils.findRequiredViewAsType(source, R.id.cardCongratImageView, "field 'cardCongratImageView'", ImageView.class);
    target.cardCongratText = Utils.findRequiredViewAsType(source, R.id.cardCongratText, "field 'cardCongratText'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    AlarmHeadViewHolder target = this.target;
    // Clearing target makes any second unbind throw; the holder's fields are then nulled so it no
    // longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.cardText = null;
    target.cardButton = null;
    target.cardView = null;
    target.revealCongrat = null;
    target.cardCongratImageView = null;
    target.cardCongratText = null;
  }
}
