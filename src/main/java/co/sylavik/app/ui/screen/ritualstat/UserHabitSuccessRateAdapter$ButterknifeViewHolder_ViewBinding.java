/*
 * ButterKnife binding for the adapter's row holder. The constructor, reached through
 * ButterKnife.bind, looks up four views by id in the row and stores them in the holder's fields.
 * unbind nulls those fields and allows only one call.
 */
package co.sylavik.app.ui.screen.ritualstat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.ProgressBar;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class UserHabitSuccessRateAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private UserHabitSuccessRateAdapter.ButterknifeViewHolder target;

  public UserHabitSuccessRateAdapter$ButterknifeViewHolder_ViewBinding(UserHabitSuccessRateAdapter.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the message
    // names the holder field involved.
    target.habitTitle = Utils.findRequiredViewAsType(source, R.id.habitTitleTextView, "field 'habitTitle'", RobotoTextView.class);
    target.habitIconImageView = Utils.findRequiredViewAsType(source, R.id.habitIconImageView, "field 'habitIconImageView'", TintableImageView.class);
    target.habitSuccessBar = Utils.findRequiredViewAsType(source, R.id.habitSuccessBar, "field 'habitSuccessBar'", ProgressBar.class);
    target.habitProgressTextView = Utils.findRequiredViewAsType(source, R.id.habitProgressTextView, "field 'habitProgressTextView'", RobotoTextView.class);
  }

  @Override
  public void unbind() {
    UserHabitSuccessRateAdapter.ButterknifeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.habitTitle = null;
    target.habitIconImageView = null;
    target.habitSuccessBar = null;
    target.habitProgressTextView = null;
  }
}
