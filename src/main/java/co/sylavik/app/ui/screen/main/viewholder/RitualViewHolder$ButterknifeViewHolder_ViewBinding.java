/*
 * Looks up the habit row's icon and title views by id in a given root view and stores them on a
 * RitualViewHolder.ButterknifeViewHolder, and unbind later clears them; each lookup fails if the
 * id is missing or the view has the wrong type.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class RitualViewHolder$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private RitualViewHolder.ButterknifeViewHolder target;

  public RitualViewHolder$ButterknifeViewHolder_ViewBinding(RitualViewHolder.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    target.userhabitIcon = Utils.findRequiredViewAsType(source, R.id.userhabitIcon, "field 'userhabitIcon'", ImageView.class);
    target.userhabitTitle = Utils.findRequiredViewAsType(source, R.id.userhabitTitle, "field 'userhabitTitle'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    RitualViewHolder.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first means a second unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.userhabitIcon = null;
    target.userhabitTitle = null;
  }
}
