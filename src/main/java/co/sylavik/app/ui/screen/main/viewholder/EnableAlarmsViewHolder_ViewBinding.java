/*
 * Fills the holder's seven view fields by id from a source view and nulls them again on unbind.
 * Each lookup throws when its id is missing, and the typed lookups also throw when the view has
 * the wrong class, so a layout that lacks a view fails here rather than later. unbind may run only
 * once per binding.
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

public class EnableAlarmsViewHolder_ViewBinding implements Unbinder {
  private EnableAlarmsViewHolder target;

  public EnableAlarmsViewHolder_ViewBinding(EnableAlarmsViewHolder target, View source) {
    this.target = target;

    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardButton = Utils.findRequiredViewAsType(source, R.id.cardButton, "field 'cardButton'", RobotoButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // revealCongrat is looked up as a plain View, so no class check is made for it.
    target.revealCongrat = Utils.findRequiredView(source, R.id.revealCongrat, "field 'revealCongrat'");
    target.cardCongratImageView =
        Utils.findRequiredViewAsType(source, R.id.cardCongratImageView, "field 'cardCongratImageView'", ImageView.class);
    target.cardCongratText =
        Utils.findRequiredViewAsType(source, R.id.cardCongratText, "field 'cardCongratText'", RobotoTextView.class);
  }

  @Override
  public void unbind() {
    EnableAlarmsViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the holder no longer references them after unbind.
    target.cardTitle = null;
    target.cardText = null;
    target.cardButton = null;
    target.cardView = null;
    target.revealCongrat = null;
    target.cardCongratImageView = null;
    target.cardCongratText = null;
  }
}
