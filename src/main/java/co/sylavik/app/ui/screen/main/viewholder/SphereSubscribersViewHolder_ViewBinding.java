/*
 * Connects SphereSubscribersViewHolder to its card by filling cardTitle, cardText and cardView by
 * id, failing at once on a missing or mistyped view. unbind clears them and may run only once.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class SphereSubscribersViewHolder_ViewBinding implements Unbinder {
  private SphereSubscribersViewHolder target;

  public SphereSubscribersViewHolder_ViewBinding(SphereSubscribersViewHolder target,
      View source) {
    this.target = target;

    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    // No click listener is installed here; the holder sets one in bind.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public final void unbind() {
    SphereSubscribersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.cardText = null;
    target.cardView = null;
  }
}
