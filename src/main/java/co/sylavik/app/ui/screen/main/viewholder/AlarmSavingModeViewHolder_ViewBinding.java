/*
 * Fills AlarmSavingModeViewHolder's four view fields from its layout for ButterKnife.bind and
 * nulls them again in unbind.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class AlarmSavingModeViewHolder_ViewBinding implements Unbinder {
  private AlarmSavingModeViewHolder target;

  public AlarmSavingModeViewHolder_ViewBinding(AlarmSavingModeViewHolder target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or its view has another type.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
    target.cardButton = Utils.findRequiredViewAsType(source, R.id.cardButton, "field 'cardButton'", RobotoButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public final void unbind() {
    AlarmSavingModeViewHolder target = this.target;
    // A second call throws, since the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.cardText = null;
    target.cardButton = null;
    target.cardView = null;
  }
}
