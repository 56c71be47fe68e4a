/*
 * Connects SphereBulletinViewHolder to its card. The constructor finds each required view by id,
 * stores it in the holder's field, and gives the card and both buttons debounced click listeners
 * that call checkNews. unbind reverses this exactly once: it nulls the fields and removes the
 * listeners. The three private view fields keep the clickable views so unbind can still reach them
 * after the holder's fields are cleared.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SphereBulletinViewHolder_ViewBinding implements Unbinder {
  private SphereBulletinViewHolder target;

  private View viewCardView;

  private View viewFlatCardButton;

  private View viewRaisedCardButton;

  public SphereBulletinViewHolder_ViewBinding(final SphereBulletinViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source,
    // naming the field from the description string. It also fails if the view is not of the given
    // class.
    target.cardMainTitle = Utils.findRequiredViewAsType(source, R.id.cardMainTitle, "field 'cardMainTitle'", RobotoTextView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    // For clickable views the lookup and the cast are separate steps, so the raw view can be kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'checkNews'");
    target.cardView = Utils.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
    viewCardView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted re-enable
    // runs, so a double tap calls checkNews once. SphereBulletinViewHolder.bind replaces this
    // listener with its own on every bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.checkNews();
      }
    });
    target.flatButtonView = Utils.findRequiredView(source, R.id.flatButtonView, "field 'flatButtonView'");
    view = Utils.findRequiredView(source, R.id.flatCardButton, "field 'flatCardButton' and method 'checkNews'");
    target.flatCardButton = Utils.castView(view, R.id.flatCardButton, "field 'flatCardButton'", RobotoButton.class);
    viewFlatCardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.checkNews();
      }
    });
    target.raisedButtonView = Utils.findRequiredView(source, R.id.raisedButtonView, "field 'raisedButtonView'");
    view = Utils.findRequiredView(source, R.id.raisedCardButton, "field 'raisedCardButton' and method 'checkNews'");
    target.raisedCardButton = Utils.castView(view, R.id.raisedCardButton, "field 'raisedCardButton'", RobotoButton.class);
    viewRaisedCardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.checkNews();
      }
    });
    target.revealCongrat = Utils.findRequiredView(source, R.id.revealCongrat, "field 'revealCongrat'");
    target.cardCongratImageView = Utils.findRequiredViewAsType(source, R.id.cardCongratImageView, "field 'cardCongratImageView'", ImageView.class);
    target.cardCongratText = Utils.findRequiredViewAsType(source, R.id.cardCongratText, "field 'cardCongratText'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    SphereBulletinViewHolder target = this.target;
    // Makes a second unbind fail. target is cleared first, so the guard holds even if a later step
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardMainTitle = null;
    target.cardTitle = null;
    target.cardText = null;
    target.cardView = null;
    target.flatButtonView = null;
    target.flatCardButton = null;
    target.raisedButtonView = null;
    target.raisedCardButton = null;
    target.revealCongrat = null;
    target.cardCongratImageView = null;
    target.cardCongratText = null;

    // Listeners are removed through the saved views because the holder's fields were nulled above.
    viewCardView.setOnClickListener(null);
    viewCardView = null;
    viewFlatCardButton.setOnClickListener(null);
    viewFlatCardButton = null;
    viewRaisedCardButton.setOnClickListener(null);
    viewRaisedCardButton = null;
  }
}
