/*
 * Connects a success-rate row's holder to its title text and progress bar, looked up by id in the
 * row and failing if either is missing or of another type. unbind nulls both fields and the
 * target, and calling it twice throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.ProgressBar;
import co.sylavik.mmf.app.R;

public class RitualSuccessRateAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private RitualSuccessRateAdapter.ButterknifeViewHolder target;

  public RitualSuccessRateAdapter$ButterknifeViewHolder_ViewBinding(RitualSuccessRateAdapter.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    target.ritualTitle = Utils.findRequiredViewAsType(source, R.id.ritualTitle, "field 'ritualTitle'", TextView.class);
    target.ritualSuccessBar = Utils.findRequiredViewAsType(source, R.id.ritualSuccessBar, "field 'ritualSuccessBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RitualSuccessRateAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ritualTitle = null;
    target.ritualSuccessBar = null;
  }
}
