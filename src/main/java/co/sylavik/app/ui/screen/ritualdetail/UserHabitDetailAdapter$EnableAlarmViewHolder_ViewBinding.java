/*
 * Attaches one click handler to both the enable-alarm button and the card, each calling the
 * holder's changeAlarmTime, so a tap on either asks for the alarm time. Both views are kept in
 * fields only so unbind can detach their listeners later.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class UserHabitDetailAdapter$EnableAlarmViewHolder_ViewBinding implements Unbinder {
  private UserHabitDetailAdapter.EnableAlarmViewHolder target;

  private View enableAlarmButton;

  private View cardView;

  public UserHabitDetailAdapter$EnableAlarmViewHolder_ViewBinding(final UserHabitDetailAdapter.EnableAlarmViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enableAlarmButton, "method 'changeAlarmTime'");
    enableAlarmButton = view;
    // The debouncing listener drops taps that arrive while a previous tap is still being handled,
    // so a fast double tap does not call changeAlarmTime twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.changeAlarmTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView, "method 'changeAlarmTime'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.changeAlarmTime();
      }
    });
  }

  @Override
  public final void unbind() {
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    enableAlarmButton.setOnClickListener(null);
    enableAlarmButton = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
