package co.sylavik.app.ui.screen.ritualdetail;

import android.support.design.R;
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

/**
 * Copies views from the fragment's layout into its fields and wires the alarm-time click. unbind()
 * undoes both and may run only once.
 */
public class RitualDetailFragment_ViewBinding implements Unbinder {
  private RitualDetailFragment target;

  private View alarmTimeTextViewHolder;

  public RitualDetailFragment_ViewBinding(final RitualDetailFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException naming the field when the view is
    // missing or of another type. Unqualified R here is the design library's R from the import, so
    // this id resolves there; every other id names the app's R explicitly.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.container, "field 'scrollView'", ObservableScrollView.class);
    target.habitsPager = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.habitsPager, "field 'habitsPager'", WrapContentViewPager.class);
    target.habitsListHeader = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.habitsListHeader, "field 'habitsListHeader'", DrawShadowFrameLayout.class);
    target.habitsListHeaderBar = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.habitsListHeaderBar, "field 'habitsListHeaderBar'", RelativeLayout.class);
    target.fakeHeaderView = Utils.findRequiredView(source, co.sylavik.mmf.app.R.id.fakeHeaderView, "field 'fakeHeaderView'");
    target.fakeHabitsListHeader = Utils.findRequiredView(source, co.sylavik.mmf.app.R.id.fakeHabitsListHeader, "field 'fakeHabitsListHeader'");
    target.headerBackground = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.headerBackground, "field 'headerBackground'", ImageView.class);
    target.addHabitDescriptionEmptyState = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.addHabitDescriptionEmptyState, "field 'addHabitDescriptionEmptyState'", TextView.class);
    target.addHabitButtonEmptyState = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.addHabitButtonEmptyState, "field 'addHabitButtonEmptyState'", RobotoButton.class);
    target.ritualEmptyStateContainer = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.ritualEmptyStateContainer, "field 'ritualEmptyStateContainer'", LinearLayout.class);
    // The view is also held here so unbind can detach its click listener after the field is
    // cleared.
    View view = Utils.findRequiredView(source, co.sylavik.mmf.app.R.id.alarmTimeTextView, "field 'alarmTimeTextView' and method 'handleAlarmTextViewClick'");
    target.alarmTimeTextView = Utils.castView(view, co.sylavik.mmf.app.R.id.alarmTimeTextView, "field 'alarmTimeTextView'", RippleAnimatedRobotoTextView.class);
    alarmTimeTextViewHolder = view;
    // Debounced: repeat clicks are dropped until the pending one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.handleAlarmTextViewClick(clickedView);
      }
    });
    target.ritualDuration = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.ritualDuration, "field 'ritualDuration'", RobotoTextView.class);
    target.launchRitualButton = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.launchRitualButton, "field 'launchRitualButton'", FloatingActionButton.class);
    // Field name and view id differ here; renaming either must keep the pair matched.
    target.dayTextViewLayout = Utils.findRequiredView(source, co.sylavik.mmf.app.R.id.habitCountAndDayViewLayout, "field 'dayTextViewLayout'");
    target.dayTextView = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.dayTextView, "field 'dayTextView'", RobotoTextView.class);
    target.goTodayButton = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.goTodayButton, "field 'goTodayButton'", RobotoButton.class);
    target.goNextDayButton = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.goNextDayButton, "field 'goNextDayButton'", ImageButton.class);
    target.goPreviousDayButton = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.goPreviousDayButton, "field 'goPreviousDayButton'", ImageButton.class);
    target.userHabitsCount = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.userHabitsCount, "field 'userHabitsCount'", RobotoTextView.class);
    target.addHabitImageButton = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.addHabitImageButton, "field 'addHabitImageButton'", ImageButton.class);
    target.actionsMenuImageButton = Utils.findRequiredViewAsType(source, co.sylavik.mmf.app.R.id.actionsMenuImageButton, "field 'actionsMenuImageButton'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    RitualDetailFragment target = this.target;
    // A second unbind fails fast.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    // Cleared before the fields, so the binding drops its fragment reference even as the fields
    // are nulled.
    this.target = null;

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

    // The listener captures the fragment; detaching it stops the view from keeping the fragment
    // alive.
    alarmTimeTextViewHolder.setOnClickListener(null);
    alarmTimeTextViewHolder = null;
  }
}
