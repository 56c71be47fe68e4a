/*
 * Binds and clears the text view of the snooze row holder. The constructor looks the view up by id
 * in the row and assigns it to the holder's field, and unbind sets that field back to null.
 */
package co.sylavik.app.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import co.sylavik.mmf.app.R;

public class SnoozeListPopupWindow$SnoozeAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private SnoozeListPopupWindow.SnoozeAdapter.ButterknifeViewHolder target;

  public SnoozeListPopupWindow$SnoozeAdapter$ButterknifeViewHolder_ViewBinding(SnoozeListPopupWindow.SnoozeAdapter.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    SnoozeListPopupWindow.SnoozeAdapter.ButterknifeViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
