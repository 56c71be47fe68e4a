/*
 * Copies views out of an inflated card layout into the fields of a GoalViewHolder, and later
 * clears them again. The constructor looks up each view by its resource id in the given source
 * view and stores it in the matching field of the target. unbind then nulls every one of those
 * fields. Construction must come before unbind, and unbind can succeed only once per binding
 * because it drops its own reference to the target first.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.DaysView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class GoalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GoalViewHolder target;

  public GoalViewHolder_ViewBinding(GoalViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the lookup throw,
    // with the quoted field name in the message.
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardButton = Utils.findRequiredViewAsType(source, R.id.cardButton, "field 'cardButton'", RobotoButton.class);
    target.goalCardView = Utils.findRequiredViewAsType(source, R.id.goalCardView, "field 'goalCardView'", CardView.class);
    target.cardButtonContainer = Utils.findRequiredView(source, R.id.cardButtonContainer, "field 'cardButtonContainer'");
    // The daysView field is read from the cardDaysView id, so the field name and the id name
    // differ here.
    target.daysView = Utils.findRequiredViewAsType(source, R.id.cardDaysView, "field 'daysView'", DaysView.class);
    target.cardButtonClose = Utils.findRequiredViewAsType(source, R.id.cardButtonClose, "field 'cardButtonClose'", ImageButton.class);
    target.cardContainer = Utils.findRequiredView(source, R.id.cardConatiner, "field 'cardContainer'");
    target.revealRemove = Utils.findRequiredView(source, R.id.revealRemove, "field 'revealRemove'");
    target.cardButtonCancel = Utils.findRequiredViewAsType(source, R.id.cardButtonCancel, "field 'cardButtonCancel'", RobotoButton.class);
    target.cardButtonRemove = Utils.findRequiredViewAsType(source, R.id.cardButtonRemove, "field 'cardButtonRemove'", RobotoButton.class);
  }

  @Override
  public final void unbind() {
    GoalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer references these views after unbind.
    target.cardImage = null;
    target.cardTitle = null;
    target.cardText = null;
    target.cardButton = null;
    target.goalCardView = null;
    target.cardButtonContainer = null;
    target.daysView = null;
    target.cardButtonClose = null;
    target.cardContainer = null;
    target.revealRemove = null;
    target.cardButtonCancel = null;
    target.cardButtonRemove = null;
  }
}
