/*
 * Connects a month-view row's holder to its views: the constructor looks up the name text, ritual
 * image and month view in the row by id and stores them in the holder, failing if one is missing
 * or of the wrong type. unbind clears those fields and the stored target, and a second unbind
 * throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.SimpleMonthView;
import co.sylavik.mmf.app.R;

public class RitualMonthViewAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private RitualMonthViewAdapter.ButterknifeViewHolder target;

  public RitualMonthViewAdapter$ButterknifeViewHolder_ViewBinding(RitualMonthViewAdapter.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    // The field description is used in the error message when a lookup fails.
    target.calendarRitualName = Utils.findRequiredViewAsType(source, R.id.calendarRitualName, "field 'calendarRitualName'", TextView.class);
    target.calendarRitualImage = Utils.findRequiredViewAsType(source, R.id.calendarRitualImage, "field 'calendarRitualImage'", ImageView.class);
    target.simpleMonthView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'simpleMonthView'", SimpleMonthView.class);
  }

  @Override
  public void unbind() {
    RitualMonthViewAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRitualName = null;
    target.calendarRitualImage = null;
    target.simpleMonthView = null;
  }
}
