/*
 * Fills each view field of CreateRitualFragment by finding its id in the inflated root and casting
 * the view to the field's declared type; ButterKnife throws, naming the field in its message, if
 * the id is absent. unbind clears the same fields again. The fragment gets this object from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package co.sylavik.app.ui.screen.createritual;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.NotificationStyleButton;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;

/**
 * Holds the fragment only from construction until unbind; a null target marks that unbind has
 * already run.
 */
public class CreateRitualFragment_ViewBinding implements Unbinder {
  private CreateRitualFragment target;

  /**
   * Assigns every BindView field of the fragment; each quoted string names its field for the error
   * message.
   */
  public CreateRitualFragment_ViewBinding(CreateRitualFragment target, View source) {
    this.target = target;

    // Each lookup stands alone, so the order of these assignments does not matter, even where it
    // differs from the order of the fragment's declarations.
    target.alarmList = Utils.findRequiredViewAsType(source, R.id.alarmList, "field 'alarmList'", LinearListView.class);
    target.addAlarmButton = Utils.findRequiredViewAsType(source, R.id.addAlarmButton, "field 'addAlarmButton'", RobotoButton.class);
    target.simplenotificationButton = Utils.findRequiredViewAsType(source, R.id.simplenotificationButton, "field 'simplenotificationButton'", NotificationStyleButton.class);
    target.fullScreenNotificationButton = Utils.findRequiredViewAsType(source, R.id.fullScreenNotificationButton, "field 'fullScreenNotificationButton'", NotificationStyleButton.class);
    target.sayHabitTextView = Utils.findRequiredViewAsType(source, R.id.sayHabitTextView, "field 'sayHabitTextView'", RobotoTextView.class);
    target.sayHabitCheckBox = Utils.findRequiredViewAsType(source, R.id.sayHabitCheckBox, "field 'sayHabitCheckBox'", RobotoCheckBox.class);
    target.sayHabitButton = Utils.findRequiredViewAsType(source, R.id.sayHabitButton, "field 'sayHabitButton'", ImageView.class);
    target.ringtoneTextView = Utils.findRequiredViewAsType(source, R.id.ringtoneTextView, "field 'ringtoneTextView'", RobotoTextView.class);
    target.ritualNameEditText = Utils.findRequiredViewAsType(source, R.id.ritualNameEditText, "field 'ritualNameEditText'", RobotoEditText.class);
    target.ritualNameErrorLayout = Utils.findRequiredViewAsType(source, R.id.ritualNameErrorLayout, "field 'ritualNameErrorLayout'", ErrorLabelLayout.class);
    target.ritualImageButton = Utils.findRequiredViewAsType(source, R.id.ritualImageButton, "field 'ritualImageButton'", FrameLayout.class);
    target.ritualImageView = Utils.findRequiredViewAsType(source, R.id.ritualImageView, "field 'ritualImageView'", ImageView.class);
    target.ringInSilentModeCheckBox = Utils.findRequiredViewAsType(source, R.id.ringInSilentModeCheckBox, "field 'ringInSilentModeCheckBox'", RobotoCheckBox.class);
    target.ringInSilentModeButton = Utils.findRequiredViewAsType(source, R.id.ringInSilentModeButton, "field 'ringInSilentModeButton'", ImageView.class);
    target.ritualSwitch = Utils.findRequiredViewAsType(source, R.id.ritualSwitch, "field 'ritualSwitch'", SwitchCompat.class);
    target.notificationStyleContainer = Utils.findRequiredViewAsType(source, R.id.notificationStyleContainer, "field 'notificationStyleContainer'", SettingsLinearLayout.class);
    target.alarmsContainer = Utils.findRequiredViewAsType(source, R.id.alarmsContainer, "field 'alarmsContainer'", SettingsLinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException instead of clearing again, so unbind must run
   * exactly once per bind; the fragment calls it once per onDestroyView.
   */
  @Override
  public void unbind() {
    CreateRitualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    else this.target = null;

    // Setting the fields to null drops the fragment's references to the old view tree, and any use
    // of these fields after this point sees null until the next bind.
    target.alarmList = null;
    target.addAlarmButton = null;
    target.simplenotificationButton = null;
    target.fullScreenNotificationButton = null;
    target.sayHabitTextView = null;
    target.sayHabitCheckBox = null;
    target.sayHabitButton = null;
    target.ringtoneTextView = null;
    target.ritualNameEditText = null;
    target.ritualNameErrorLayout = null;
    target.ritualImageButton = null;
    target.ritualImageView = null;
    target.ringInSilentModeCheckBox = null;
    target.ringInSilentModeButton = null;
    target.ritualSwitch = null;
    target.notificationStyleContainer = null;
    target.alarmsContainer = null;
  }
}
