/*
 * Looks up the title, text and card view of an InternetRequiredViewHolder by id and stores them in
 * its fields; unbind nulls them again. unbind throws if called a second time because it clears the
 * target reference before the fields.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class InternetRequiredViewHolder_ViewBinding implements Unbinder {
  private InternetRequiredViewHolder target;

  public InternetRequiredViewHolder_ViewBinding(InternetRequiredViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes this required lookup throw.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public final void unbind() {
    InternetRequiredViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.cardText = null;
    target.cardView = null;
  }
}
