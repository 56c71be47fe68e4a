/*
 * Binding object that ButterKnife.bind creates for TimelineStartViewHolder; it looks up the date
 * label by id and clears it again on unbind.
 */
package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class TimelineStartViewHolder_ViewBinding implements Unbinder {
  private TimelineStartViewHolder target;

  public TimelineStartViewHolder_ViewBinding(TimelineStartViewHolder target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    TimelineStartViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
  }
}
