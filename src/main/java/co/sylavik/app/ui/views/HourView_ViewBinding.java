/*
 * ButterKnife binding that fills HourView's five view fields by id when constructed and nulls them
 * again in unbind. The HourView reference is cleared on the first unbind, so each binding can be
 * released only once.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class HourView_ViewBinding implements Unbinder {
  private HourView target;

  /**
   * findRequiredViewAsType throws if a view with that id is missing or has another type, so the
   * layout must contain all five views.
   */
  public HourView_ViewBinding(HourView target, View source) {
    this.target = target;

    target.alarmFirstChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmFirstChoiceButton, "field 'alarmFirstChoiceButton'", GreyableToggleButton.class);
    target.alarmSecondChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmSecondChoiceButton, "field 'alarmSecondChoiceButton'", GreyableToggleButton.class);
    target.alarmThirdChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmThirdChoiceButton, "field 'alarmThirdChoiceButton'", GreyableToggleButton.class);
    target.alarmCustomChoiceImage = Utils.findRequiredViewAsType(source, R.id.alarmCustomChoiceImage, "field 'alarmCustomChoiceImage'", ImageView.class);
    target.alarmCustomChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmCustomChoiceButton, "field 'alarmCustomChoiceButton'", GreyableToggleButton.class);
  }

  @Override
  public final void unbind() {
    HourView target = this.target;
    // A second unbind finds target already null and throws; HourView avoids this by dropping its
    // unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmFirstChoiceButton = null;
    target.alarmSecondChoiceButton = null;
    target.alarmThirdChoiceButton = null;
    target.alarmCustomChoiceImage = null;
    target.alarmCustomChoiceButton = null;
  }
}
