/*
 * Connects the view fields of a ReminderViewHolder to the views of its layout, and releases them
 * again. The constructor looks up each field's view by id inside source and assigns it to the
 * target. unbind nulls the same fields so the holder no longer holds the views, and it may be
 * called only once.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class ReminderViewHolder_ViewBinding implements Unbinder {
  private ReminderViewHolder target;

  public ReminderViewHolder_ViewBinding(ReminderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the expected class; the quoted field name appears in that error message.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardButton = Utils.findRequiredViewAsType(source, R.id.cardButton, "field 'cardButton'", RobotoButton.class);
    target.cardContentContainer = Utils.findRequiredView(source, R.id.cardContentContainer, "field 'cardContentContainer'");
    target.revealCongrat = Utils.findRequiredView(source, R.id.revealCongrat, "field 'revealCongrat'");
    target.cardCongratImageView = Utils.findRequiredViewAsType(source, R.id.cardCongratImageView, "field 'cardCongratImageView'", ImageView.class);
    target.cardCongratText = Utils.findRequiredViewAsType(source, R.id.cardCongratText, "field 'cardCongratText'", RobotoTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.cardReminder = Utils.findRequiredViewAsType(source, R.id.cardReminder, "field 'cardReminder'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    ReminderViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added to one place must
    // be added to the other.
    target.cardTitle = null;
    target.cardText = null;
    target.cardButton = null;
    target.cardContentContainer = null;
    target.revealCongrat = null;
    target.cardCongratImageView = null;
    target.cardCongratText = null;
    target.cardView = null;
    target.cardReminder = null;
  }
}
