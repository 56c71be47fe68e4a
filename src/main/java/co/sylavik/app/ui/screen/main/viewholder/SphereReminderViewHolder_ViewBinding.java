/*
 * Connects SphereReminderViewHolder to its card. The constructor fills five view fields by id and
 * gives the card and the flat button debounced listeners that call checkNews. unbind may run only
 * once. It clears the fields and removes both listeners through the two saved view references.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SphereReminderViewHolder_ViewBinding implements Unbinder {
  private SphereReminderViewHolder target;

  private View viewCardView;

  private View viewFlatCardButton;

  public SphereReminderViewHolder_ViewBinding(final SphereReminderViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    // findRequiredView throws IllegalStateException if the id is missing, and castView fails if
    // the view is not a CardView. The raw view is kept so unbind can clear its listener after the
    // field is nulled.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'checkNews'");
    target.cardView = Utils.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
    viewCardView = view;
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
    // A burst of taps on the button produces one checkNews call, because the debouncer ignores
    // clicks until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.checkNews();
      }
    });
  }

  @Override
  public final void unbind() {
    SphereReminderViewHolder target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.cardText = null;
    target.cardView = null;
    target.flatButtonView = null;
    target.flatCardButton = null;

    viewCardView.setOnClickListener(null);
    viewCardView = null;
    viewFlatCardButton.setOnClickListener(null);
    viewFlatCardButton = null;
  }
}
