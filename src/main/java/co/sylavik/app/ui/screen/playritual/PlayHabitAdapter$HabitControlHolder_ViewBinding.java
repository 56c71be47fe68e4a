/*
 * Wires a HabitControlHolder to its inflated control row. The constructor finds the timer view and
 * the skip, done and snooze buttons in the source view and stores them in the holder's fields, and
 * unbind later sets those same fields to null.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.CountDownTimerView;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class PlayHabitAdapter$HabitControlHolder_ViewBinding implements Unbinder {
  private PlayHabitAdapter.HabitControlHolder target;

  public PlayHabitAdapter$HabitControlHolder_ViewBinding(PlayHabitAdapter.HabitControlHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the quoted field
    // name goes into that error message.
    target.habitTimer = Utils.findRequiredViewAsType(source, R.id.habitTimer, "field 'habitTimer'", CountDownTimerView.class);
    target.mButtonHabitSkip = Utils.findRequiredViewAsType(source, R.id.buttonHabitSkip, "field 'mButtonHabitSkip'", RobotoButton.class);
    target.mButtonHabitDone = Utils.findRequiredViewAsType(source, R.id.buttonHabitDone, "field 'mButtonHabitDone'", FloatingActionButton.class);
    target.mButtonHabitSnooze = Utils.findRequiredViewAsType(source, R.id.buttonHabitSnooze, "field 'mButtonHabitSnooze'", RobotoButton.class);
  }

  @Override
  public final void unbind() {
    PlayHabitAdapter.HabitControlHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.habitTimer = null;
    target.mButtonHabitSkip = null;
    target.mButtonHabitDone = null;
    target.mButtonHabitSnooze = null;
  }
}
