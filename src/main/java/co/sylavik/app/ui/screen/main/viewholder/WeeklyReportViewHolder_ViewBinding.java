/*
 * Connects a WeeklyReportViewHolder's four view fields to the views in its layout and lets them be
 * released again. The constructor looks each one up by id. unbind clears them and can run only
 * once.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class WeeklyReportViewHolder_ViewBinding implements Unbinder {
  private WeeklyReportViewHolder target;

  public WeeklyReportViewHolder_ViewBinding(WeeklyReportViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.cardIcon, "field 'cardIcon'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public final void unbind() {
    WeeklyReportViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.cardText = null;
    target.cardIcon = null;
    target.cardView = null;
  }
}
