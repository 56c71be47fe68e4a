/*
 * Binding object that ButterKnife.bind creates for TimelineRitualViewHolder. The constructor looks
 * up the name, image, progress bar and progress label by id in the row view and assigns them to
 * the holder's fields, and unbind clears them again.
 */
package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.SimpleCircularProgressbar;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class TimelineRitualViewHolder_ViewBinding implements Unbinder {
  private TimelineRitualViewHolder target;

  public TimelineRitualViewHolder_ViewBinding(TimelineRitualViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the row
    // layout must contain all four views.
    target.ritualNameTextView = Utils.findRequiredViewAsType(source, R.id.ritualNameTextView, "field 'ritualNameTextView'", RobotoTextView.class);
    target.ritualImageView = Utils.findRequiredViewAsType(source, R.id.ritualImageView, "field 'ritualImageView'", ImageView.class);
    target.ritualProgressBar = Utils.findRequiredViewAsType(source, R.id.ritualProgressBar, "field 'ritualProgressBar'", SimpleCircularProgressbar.class);
    target.ritualProgressTextView = Utils.findRequiredViewAsType(source, R.id.ritualProgressTextView, "field 'ritualProgressTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    TimelineRitualViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ritualNameTextView = null;
    target.ritualImageView = null;
    target.ritualProgressBar = null;
    target.ritualProgressTextView = null;
  }
}
