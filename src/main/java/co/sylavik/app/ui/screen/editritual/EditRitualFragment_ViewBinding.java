/*
 * Binds each view field of an EditRitualFragment to the view with the matching id inside a source
 * view, and clears those same fields again on unbind. The constructor does every lookup at once,
 * so the binding can only be created after the layout holding all these ids has been inflated.
 * Unbind may run once per binding: it drops its own reference to the fragment, and a second call
 * throws.
 */
package co.sylavik.app.ui.screen.editritual;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class EditRitualFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private EditRitualFragment target;

  /**
   * Runs all twenty-one lookups in field order; if the source view lacks one of the ids, that
   * lookup throws and the fields after it stay unset.
   */
  public EditRitualFragment_ViewBinding(EditRitualFragment target, View source) {
    this.target = target;

    // Each lookup searches source by resource id and casts the view to the given class; the quoted
    // text names the field in the exception thrown when the view is missing or has another type.
    target.alarmList = Utils.findRequiredViewAsType(source, R.id.alarmList, "field 'alarmList'", LinearListView.class);
    target.addAlarmButton = Utils.findRequiredViewAsType(source, R.id.addAlarmButton, "field 'addAlarmButton'", RobotoButton.class);
    target.simplenotificationButton = Utils.findRequiredViewAsType(source, R.id.simplenotificationButton, "field 'simplenotificationButton'", NotificationStyleButton.class);
    target.fullScreenNotificationButton = Utils.findRequiredViewAsType(source, R.id.fullScreenNotificationButton, "field 'fullScreenNotificationButton'", NotificationStyleButton.class);
    target.sayHabitTextView = Utils.findRequiredViewAsType(source, R.id.sayHabitTextView, "field 'sayHabitTextView'", RobotoTextView.class);
    target.sayHabitCheckBox = Utils.findRequiredViewAsType(source, R.id.sayHabitCheckBox, "field 'sayHabitCheckBox'", RobotoCheckBox.class);
    target.sayHabitCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.sayHabitCheckBoxContainer, "field 'sayHabitCheckBoxContainer'", LinearLayout.class);
    target.sayHabitButton = Utils.findRequiredViewAsType(source, R.id.sayHabitButton, "field 'sayHabitButton'", ImageView.class);
    target.ringtoneTextView = Utils.findRequiredViewAsType(source, R.id.ringtoneTextView, "field 'ringtoneTextView'", RobotoTextView.class);
    target.ritualNameEditText = Utils.findRequiredViewAsType(source, R.id.ritualNameEditText, "field 'ritualNameEditText'", RobotoEditText.class);
    target.ritualImageButton = Utils.findRequiredViewAsType(source, R.id.ritualImageButton, "field 'ritualImageButton'", FrameLayout.class);
    target.ritualImageView = Utils.findRequiredViewAsType(source, R.id.ritualImageView, "field 'ritualImageView'", ImageView.class);
    target.ringInSilentModeCheckBox = Utils.findRequiredViewAsType(source, R.id.ringInSilentModeCheckBox, "field 'ringInSilentModeCheckBox'", RobotoCheckBox.class);
    target.ringInSilentModeCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.ringInSilentModeCheckBoxContainer, "field 'ringInSilentModeCheckBoxContainer'", LinearLayout.class);
    target.ringInSilentModeButton = Utils.findRequiredViewAsType(source, R.id.ringInSilentModeButton, "field 'ringInSilentModeButton'", ImageView.class);
    target.disableRitualDeleteInfoButton = Utils.findRequiredViewAsType(source, R.id.disableRitualDeleteInfoButton, "field 'disableRitualDeleteInfoButton'", RobotoButton.class);
    target.deleteRitualButton = Utils.findRequiredViewAsType(source, R.id.deleteRitualButton, "field 'deleteRitualButton'", RobotoButton.class);
    target.ritualNameErrorLayout = Utils.findRequiredViewAsType(source, R.id.ritualNameErrorLayout, "field 'ritualNameErrorLayout'", ErrorLabelLayout.class);
    target.alarmsContainer = Utils.findRequiredViewAsType(source, R.id.alarmsContainer, "field 'alarmsContainer'", SettingsLinearLayout.class);
    target.notificationStyleContainer = Utils.findRequiredViewAsType(source, R.id.notificationStyleContainer, "field 'notificationStyleContainer'", SettingsLinearLayout.class);
    target.ritualSwitch = Utils.findRequiredViewAsType(source, R.id.ritualSwitch, "field 'ritualSwitch'", SwitchCompat.class);
  }

  @Override
  public final void unbind() {
    EditRitualFragment target = this.target;
    // Reading target into a local lets the check and the clearing below use one value; a null here
    // means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment and any later
    // unbind fails at the check above.
    this.target = null;

    // Sets every field bound in the constructor back to null, so the fragment keeps no references
    // to the old views and code reading these fields afterwards sees null. Each lookup added to
    // the constructor needs a matching line here.
    target.alarmList = null;
    target.addAlarmButton = null;
    target.simplenotificationButton = null;
    target.fullScreenNotificationButton = null;
    target.sayHabitTextView = null;
    target.sayHabitCheckBox = null;
    target.sayHabitCheckBoxContainer = null;
    target.sayHabitButton = null;
    target.ringtoneTextView = null;
    target.ritualNameEditText = null;
    target.ritualImageButton = null;
    target.ritualImageView = null;
    target.ringInSilentModeCheckBox = null;
    target.ringInSilentModeCheckBoxContainer = null;
    target.ringInSilentModeButton = null;
    target.disableRitualDeleteInfoButton = null;
    target.deleteRitualButton = null;
    target.ritualNameErrorLayout = null;
    target.alarmsContainer = null;
    target.notificationStyleContainer = null;
    target.ritualSwitch = null;
  }
}
