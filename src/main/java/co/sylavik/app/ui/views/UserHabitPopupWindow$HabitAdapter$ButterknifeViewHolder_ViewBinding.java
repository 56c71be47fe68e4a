/*
 * Binds the holder's text field to the row's R.id.text view when constructed, and clears it again
 * on unbind. A binding can be unbound only once, because target is nulled on the first call.
 */
package co.sylavik.app.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import co.sylavik.mmf.app.R;

public class UserHabitPopupWindow$HabitAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private UserHabitPopupWindow.HabitAdapter.ButterknifeViewHolder target;

  public UserHabitPopupWindow$HabitAdapter$ButterknifeViewHolder_ViewBinding(UserHabitPopupWindow.HabitAdapter.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    // Throws if the source has no R.id.text view or that view is not a RobotoTextView, so a layout
    // mismatch shows up when the row is bound.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    UserHabitPopupWindow.HabitAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
