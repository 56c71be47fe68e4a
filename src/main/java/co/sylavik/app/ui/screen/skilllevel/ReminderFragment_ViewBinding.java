/*
 * Binds thirteen views of ReminderFragment's layout to its fields and later clears them. The
 * constructor looks up each id under the given root and casts the view to the field's type,
 * throwing when a view is missing or has the wrong type. unbind sets every one of those fields
 * back to null and can run only once per binding.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.app.ui.views.SimpleReminderView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class ReminderFragment_ViewBinding implements Unbinder {
  private ReminderFragment target;

  /**
   * Must run on the UI thread with the inflated root as source; each description string names the
   * field in the exception message when its lookup fails.
   */
  @UiThread
  public ReminderFragment_ViewBinding(ReminderFragment target, View source) {
    this.target = target;

    target.skillLevelReminderView = Utils.findRequiredViewAsType(source, R.id.skillLevelReminder, "field 'skillLevelReminderView'", SimpleReminderView.class);
    target.reminderContent = Utils.findRequiredViewAsType(source, R.id.reminderContent, "field 'reminderContent'", HtmlTextView.class);
    target.onTimeRemindMe = Utils.findRequiredViewAsType(source, R.id.onTimeRemindMe, "field 'onTimeRemindMe'", RobotoButton.class);
    target.contentTilte = Utils.findRequiredViewAsType(source, R.id.contentTilte, "field 'contentTilte'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", FrameLayout.class);
    target.onTimeRemindMeLayout = Utils.findRequiredViewAsType(source, R.id.onTimeRemindMeLayout, "field 'onTimeRemindMeLayout'", FrameLayout.class);
    target.reminderButtonContainer = Utils.findRequiredViewAsType(source, R.id.reminderButtonContainer, "field 'reminderButtonContainer'", LinearLayout.class);
    target.reminderCompletedTextView = Utils.findRequiredViewAsType(source, R.id.reminderCompletedTextView, "field 'reminderCompletedTextView'", TextView.class);
    target.reminderContentIntroTextView = Utils.findRequiredViewAsType(source, R.id.reminderContentIntroTextView, "field 'reminderContentIntroTextView'", TextView.class);
    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.contentImageView, "field 'contentImageView'", ImageView.class);
    target.oneTimeDoneText = Utils.findRequiredViewAsType(source, R.id.oneTimeDoneText, "field 'oneTimeDoneText'", TextView.class);
    target.oneTimeDoneIcon = Utils.findRequiredViewAsType(source, R.id.oneTimeDoneIcon, "field 'oneTimeDoneIcon'", ImageView.class);
    target.oneTimeDoneLayout = Utils.findRequiredViewAsType(source, R.id.oneTimeDoneLayout, "field 'oneTimeDoneLayout'", LinearLayout.class);
  }

  @UiThread
  @Override
  public void unbind() {
    ReminderFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which onHtmlLoaded guards against when
    // content arrives late.
    target.skillLevelReminderView = null;
    target.reminderContent = null;
    target.onTimeRemindMe = null;
    target.contentTilte = null;
    target.headerView = null;
    target.onTimeRemindMeLayout = null;
    target.reminderButtonContainer = null;
    target.reminderCompletedTextView = null;
    target.reminderContentIntroTextView = null;
    target.contentImageView = null;
    target.oneTimeDoneText = null;
    target.oneTimeDoneIcon = null;
    target.oneTimeDoneLayout = null;
  }
}
