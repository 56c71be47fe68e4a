/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and wires a
 * debounced click on the alarm time view to handleAlarmTextViewClick. The constructor fills every
 * field at once and fails as soon as a view is missing or has the wrong type. unbind() nulls the
 * same fields and detaches the click listener, and may run only once per binding. The alarm view
 * is kept in its own field so its listener can still be removed after the fragment's fields are
 * cleared.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import co.sylavik.mmf.app.R;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.DrawShadowFrameLayout;
import co.sylavik.app.ui.views.RippleAnimatedRobotoTextView;
import co.sylavik.app.ui.views.WrapContentViewPager;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class RitualDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); once it is null, the binding counts as cleared.
   */
  private RitualDetailFragment target;

  /**
   * Held apart from target.alarmTimeTextView so unbind() can detach the click listener after that
   * field has been nulled.
   */
  private View alarmTimeTextViewHolder;

  public RitualDetailFragment_ViewBinding(final RitualDetailFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException naming the field when the view is
    // missing or of another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.container, "field 'scrollView'", ObservableScrollView.class);
    target.habitsPager = Utils.findRequiredViewAsType(source, R.id.habitsPager, "field 'habitsPager'", WrapContentViewPager.class);
    target.habitsListHeader = Utils.findRequiredViewAsType(source, R.id.habitsListHeader, "field 'habitsListHeader'", DrawShadowFrameLayout.class);
    target.habitsListHeaderBar = Utils.findRequiredViewAsType(source, R.id.habitsListHeaderBar, "field 'habitsListHeaderBar'", RelativeLayout.class);
    // fakeHeaderView, fakeHabitsListHeader and dayTextViewLayout are bound as plain View, so no
    // type check runs for them.
    target.fakeHeaderView = Utils.findRequiredView(source, R.id.fakeHeaderView, "field 'fakeHeaderView'");
    target.fakeHabitsListHeader = Utils.findRequiredView(source, R.id.fakeHabitsListHeader, "field 'fakeHabitsListHeader'");
    target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
    target.addHabitDescriptionEmptyState = Utils.findRequiredViewAsType(source, R.id.addHabitDescriptionEmptyState, "field 'addHabitDescriptionEmptyState'", TextView.class);
    target.addHabitButtonEmptyState = Utils.findRequiredViewAsType(source, R.id.addHabitButtonEmptyState, "field 'addHabitButtonEmptyState'", RobotoButton.class);
    target.ritualEmptyStateContainer = Utils.findRequiredViewAsType(source, R.id.ritualEmptyStateContainer, "field 'ritualEmptyStateContainer'", LinearLayout.class);
    // Looked up untyped first so the same View can receive both the typed field and the click
    // listener. The description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.alarmTimeTextView, "field 'alarmTimeTextView' and method 'handleAlarmTextViewClick'");
    // castView throws IllegalStateException naming the field when the view is not a
    // RippleAnimatedRobotoTextView.
    target.alarmTimeTextView = Utils.castView(view, R.id.alarmTimeTextView, "field 'alarmTimeTextView'", RippleAnimatedRobotoTextView.class);
    alarmTimeTextViewHolder = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's post to the
    // main thread has run, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        // This uses the final constructor parameter, not this.target, so the click would still
        // reach the fragment after unbind() clears the field. Detaching the listener in unbind is
        // what stops that.
        target.handleAlarmTextViewClick(clickedView);
      }
    });
    target.ritualDuration = Utils.findRequiredViewAsType(source, R.id.ritualDuration, "field 'ritualDuration'", RobotoTextView.class);
    target.launchRitualButton = Utils.findRequiredViewAsType(source, R.id.launchRitualButton, "field 'launchRitualButton'", FloatingActionButton.class);
    // The field name differs from the layout id habitCountAndDayViewLayout it is bound to.
    target.dayTextViewLayout = Utils.findRequiredView(source, R.id.habitCountAndDayViewLayout, "field 'dayTextViewLayout'");
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", RobotoTextView.class);
    target.goTodayButton = Utils.findRequiredViewAsType(source, R.id.goTodayButton, "field 'goTodayButton'", RobotoButton.class);
    target.goNextDayButton = Utils.findRequiredViewAsType(source, R.id.goNextDayButton, "field 'goNextDayButton'", ImageButton.class);
    target.goPreviousDayButton = Utils.findRequiredViewAsType(source, R.id.goPreviousDayButton, "field 'goPreviousDayButton'", ImageButton.class);
    target.userHabitsCount = Utils.findRequiredViewAsType(source, R.id.userHabitsCount, "field 'userHabitsCount'", RobotoTextView.class);
    target.addHabitImageButton = Utils.findRequiredViewAsType(source, R.id.addHabitImageButton, "field 'addHabitImageButton'", ImageButton.class);
    target.actionsMenuImageButton = Utils.findRequiredViewAsType(source, R.id.actionsMenuImageButton, "field 'actionsMenuImageButton'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    RitualDetailFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    // Nulling the view fields lets the fragment object outlive its view hierarchy without holding
    // those views.
    target.scrollView = null;
    target.habitsPager = null;
    target.habitsListHeader = null;
    target.habitsListHeaderBar = null;
    target.fakeHeaderView = null;
    target.fakeHabitsListHeader = null;
    target.headerBackground = null;
    target.addHabitDescriptionEmptyState = null;
    target.addHabitButtonEmptyState = null;
    target.ritualEmptyStateContainer = null;
    target.alarmTimeTextView = null;
    target.ritualDuration = null;
    target.launchRitualButton = null;
    target.dayTextViewLayout = null;
    target.dayTextView = null;
    target.goTodayButton = null;
    target.goNextDayButton = null;
    target.goPreviousDayButton = null;
    target.userHabitsCount = null;
    target.addHabitImageButton = null;
    target.actionsMenuImageButton = null;

    // The listener captures the fragment, so detaching it releases the fragment from the old view.
    alarmTimeTextViewHolder.setOnClickListener(null);
    alarmTimeTextViewHolder = null;
  }
}
