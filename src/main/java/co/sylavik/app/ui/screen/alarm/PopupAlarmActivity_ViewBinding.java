/*
 * Connects the views of a PopupAlarmActivity layout to the activity's fields, and clears them
 * again on unbind. Eleven lookups are required and fail when the layout lacks them. Four are
 * optional, so the activity has to cope with habitIconImageView, habitTitle, habitContainer and
 * goalProgressView being null. unbind nulls all fifteen fields and throws if it is called a second
 * time.
 */
package co.sylavik.app.ui.screen.alarm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.GlowFloatingActionButton;
import co.sylavik.app.ui.views.GoalProgressView;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class PopupAlarmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which marks this binding as spent.
   */
  private PopupAlarmActivity target;

  /**
   * Required lookups throw an IllegalStateException naming the field when the id is missing or the
   * view has another class.
   */
  public PopupAlarmActivity_ViewBinding(PopupAlarmActivity target, View source) {
    this.target = target;

    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", ViewGroup.class);
    // dimView is bound as a plain View, so no class check is made on it.
    target.dimView = Utils.findRequiredView(source, R.id.dimView, "field 'dimView'");
    target.buttonSnooze = Utils.findRequiredViewAsType(source, R.id.buttonSnooze, "field 'buttonSnooze'", RobotoButton.class);
    target.buttonList = Utils.findRequiredViewAsType(source, R.id.buttonList, "field 'buttonList'", RobotoButton.class);
    target.buttonLaunch = Utils.findRequiredViewAsType(source, R.id.buttonLaunch, "field 'buttonLaunch'", GlowFloatingActionButton.class);
    target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
    target.headerTip = Utils.findRequiredViewAsType(source, R.id.headerTip, "field 'headerTip'", RobotoTextView.class);
    target.buttonSnoozeFiveMin = Utils.findRequiredViewAsType(source, R.id.buttonSnoozeFiveMin, "field 'buttonSnoozeFiveMin'", FloatingActionButton.class);
    target.buttonSnoozeTenMin = Utils.findRequiredViewAsType(source, R.id.buttonSnoozeTenMin, "field 'buttonSnoozeTenMin'", FloatingActionButton.class);
    target.buttonSnoozeTwentyFiveMin = Utils.findRequiredViewAsType(source, R.id.buttonSnoozeTwentyFiveMin, "field 'buttonSnoozeTwentyFiveMin'", FloatingActionButton.class);
    target.settingButton = Utils.findRequiredViewAsType(source, R.id.settingButton, "field 'settingButton'", ImageButton.class);
    // Optional lookups return null when the id is absent, which lets this binder serve a layout
    // without the habit block. A view that is present but of the wrong class still fails.
    target.habitIconImageView = Utils.findOptionalViewAsType(source, R.id.habitIconImageView, "field 'habitIconImageView'", TintableImageView.class);
    target.habitTitle = Utils.findOptionalViewAsType(source, R.id.habitTitle, "field 'habitTitle'", RobotoTextView.class);
    // Uses plain findViewById, so the result is null if the id is absent, with no class check and
    // no error.
    target.habitContainer = source.findViewById(R.id.habitContainer);
    target.goalProgressView = Utils.findOptionalViewAsType(source, R.id.goalProgressView, "field 'goalProgressView'", GoalProgressView.class);
  }

  @Override
  public final void unbind() {
    PopupAlarmActivity target = this.target;
    // A second unbind finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // The optional fields are nulled too, even though some may already be null.
    target.popupContainer = null;
    target.dimView = null;
    target.buttonSnooze = null;
    target.buttonList = null;
    target.buttonLaunch = null;
    target.headerBackground = null;
    target.headerTip = null;
    target.buttonSnoozeFiveMin = null;
    target.buttonSnoozeTenMin = null;
    target.buttonSnoozeTwentyFiveMin = null;
    target.settingButton = null;
    target.habitIconImageView = null;
    target.habitTitle = null;
    target.habitContainer = null;
    target.goalProgressView = null;
  }
}
