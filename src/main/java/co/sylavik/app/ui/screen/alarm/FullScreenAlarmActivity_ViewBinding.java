/*
 * Connects the views of a FullScreenAlarmActivity layout to the activity's fields, and clears them
 * again later. The constructor looks up each id under the given source view and writes the typed
 * view into the matching field on the target. unbind drops the held target and then nulls the same
 * fields. The constructor must run first, and unbind may run only once, because a second call
 * finds the target already null and throws.
 */
package co.sylavik.app.ui.screen.alarm;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.GoalProgressCardView;
import co.sylavik.app.ui.views.QuitRitualView;
import co.sylavik.app.ui.views.ScaleFloatingActionButton;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.mmf.app.R;

public class FullScreenAlarmActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private FullScreenAlarmActivity target;

  /**
   * Every lookup here is required. If an id is missing under source, or the view found is not of
   * the named class, the ButterKnife helper throws an IllegalStateException whose message carries
   * the quoted field description. The layout therefore has to contain all fourteen ids.
   */
  public FullScreenAlarmActivity_ViewBinding(FullScreenAlarmActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.launcherGreeting = Utils.findRequiredViewAsType(source, R.id.launcherGreeting, "field 'launcherGreeting'", TextView.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'backgroundImageView'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.streakViewContainer = Utils.findRequiredViewAsType(source, R.id.streakViewContainer, "field 'streakViewContainer'", FrameLayout.class);
    target.streakView = Utils.findRequiredViewAsType(source, R.id.streakView, "field 'streakView'", StreakView.class);
    // bottomMenu is taken as a plain View with no class check, so any view type at that id is
    // accepted.
    target.bottomMenu = Utils.findRequiredView(source, R.id.bottomMenu, "field 'bottomMenu'");
    target.quitRitualView = Utils.findRequiredViewAsType(source, R.id.quitRitualView, "field 'quitRitualView'", QuitRitualView.class);
    target.ritualName = Utils.findRequiredViewAsType(source, R.id.ritualName, "field 'ritualName'", TextView.class);
    target.goalProgressCardView = Utils.findRequiredViewAsType(source, R.id.goalProgressCardView, "field 'goalProgressCardView'", GoalProgressCardView.class);
    target.buttonLaunchBig = Utils.findRequiredViewAsType(source, R.id.buttonLaunchBig, "field 'buttonLaunchBig'", ScaleFloatingActionButton.class);
    target.habitName = Utils.findRequiredViewAsType(source, R.id.habitName, "field 'habitName'", TextView.class);
    target.buttonHabitList = Utils.findRequiredViewAsType(source, R.id.buttonHabitList, "field 'buttonHabitList'", AppCompatImageButton.class);
    target.buttonSnoozeHabit = Utils.findRequiredViewAsType(source, R.id.buttonSnoozeHabit, "field 'buttonSnoozeHabit'", AppCompatImageButton.class);
  }

  @Override
  public final void unbind() {
    FullScreenAlarmActivity target = this.target;
    // Guards against a second unbind, since the first call has already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The reference is cleared before the fields, so this binding stops holding the activity even
    // though the fields are reset through the local copy.
    this.target = null;

    // Nulls each field the constructor set, so the activity no longer holds references to the
    // layout's views.
    target.rootLayout = null;
    target.launcherGreeting = null;
    target.backgroundImageView = null;
    target.toolbar = null;
    target.streakViewContainer = null;
    target.streakView = null;
    target.bottomMenu = null;
    target.quitRitualView = null;
    target.ritualName = null;
    target.goalProgressCardView = null;
    target.buttonLaunchBig = null;
    target.habitName = null;
    target.buttonHabitList = null;
    target.buttonSnoozeHabit = null;
  }
}
