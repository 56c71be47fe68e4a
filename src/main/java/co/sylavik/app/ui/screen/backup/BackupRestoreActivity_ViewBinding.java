/*
 * Connects ten views of a BackupRestoreActivity layout to the activity's fields and clears them on
 * unbind: the two buttons, a header with progress icon, text and bar, the toolbar, and the content
 * and result texts. All ten lookups are required, so a layout that lacks any id, or holds a view
 * of another class there, fails when the binder is built. unbind may run only once; it clears the
 * target reference first, then each field.
 */
package co.sylavik.app.ui.screen.backup;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class BackupRestoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run.
   */
  private BackupRestoreActivity target;

  /**
   * Each lookup checks both that the id exists under source and that the view there is of the
   * given class.
   */
  public BackupRestoreActivity_ViewBinding(BackupRestoreActivity target, View source) {
    this.target = target;

    target.restoreNowButton = Utils.findRequiredViewAsType(source, R.id.restoreNowButton, "field 'restoreNowButton'", RobotoButton.class);
    target.backupResultButton = Utils.findRequiredViewAsType(source, R.id.backupResultButton, "field 'backupResultButton'", RobotoButton.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
    target.iconProgress = Utils.findRequiredViewAsType(source, R.id.iconProgress, "field 'iconProgress'", ImageView.class);
    target.textProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'textProgress'", RobotoTextView.class);
    target.indicatorProgress = Utils.findRequiredViewAsType(source, R.id.indicatorProgress, "field 'indicatorProgress'", ProgressBar.class);
    // The expected class is the support-library Toolbar, so a platform android.widget.Toolbar at
    // this id would fail the class check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.backupText = Utils.findRequiredViewAsType(source, R.id.backupText, "field 'backupText'", RobotoTextView.class);
    target.textResult = Utils.findRequiredViewAsType(source, R.id.textResult, "field 'textResult'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    BackupRestoreActivity target = this.target;
    // Rejects a repeated unbind, because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.restoreNowButton = null;
    target.backupResultButton = null;
    target.headerLayout = null;
    target.iconProgress = null;
    target.textProgress = null;
    target.indicatorProgress = null;
    target.toolbar = null;
    target.contentLayout = null;
    target.backupText = null;
    target.textResult = null;
  }
}
