/*
 * Connects a HabitDetailHolder to the first page's views, filling its tip text, tip container,
 * streak view and scroll-up image from the source view; unbind releases them again by setting
 * those fields to null.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.mmf.app.R;

public class PlayHabitAdapter$HabitDetailHolder_ViewBinding implements Unbinder {
  private PlayHabitAdapter.HabitDetailHolder target;

  public PlayHabitAdapter$HabitDetailHolder_ViewBinding(PlayHabitAdapter.HabitDetailHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a mismatched type throws, so the layout must
    // contain all four views.
    target.habitTip = Utils.findRequiredViewAsType(source, R.id.habitTip, "field 'habitTip'", HtmlTextView.class);
    target.habitTipContainer = Utils.findRequiredViewAsType(source, R.id.habitTipContainer, "field 'habitTipContainer'", RelativeLayout.class);
    target.streakView = Utils.findRequiredViewAsType(source, R.id.streakView, "field 'streakView'", StreakView.class);
    target.scrollUpImageView = Utils.findRequiredViewAsType(source, R.id.scrollUpImageView, "field 'scrollUpImageView'", ImageView.class);
  }

  @Override
  public final void unbind() {
    PlayHabitAdapter.HabitDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.habitTip = null;
    target.habitTipContainer = null;
    target.streakView = null;
    target.scrollUpImageView = null;
  }
}
