/*
 * Connects a RitualViewHolder's image, progress ring and percentage text fields to the matching
 * views inside an inflated ritual row. unbind clears them again.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class TimelineView$TimelineTodayAdapter$RitualViewHolder_ViewBinding implements Unbinder {
    private TimelineView.TimelineTodayAdapter.RitualViewHolder target;

    public TimelineView$TimelineTodayAdapter$RitualViewHolder_ViewBinding(TimelineView.TimelineTodayAdapter.RitualViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.ritualImageView = Utils.findRequiredViewAsType(source, R.id.ritualImageView, "field 'ritualImageView'", ImageView.class);
        target.ritualProgressBar = Utils.findRequiredViewAsType(source, R.id.ritualProgressBar, "field 'ritualProgressBar'", SimpleCircularProgressbar.class);
        target.ritualProgressTextView = Utils.findRequiredViewAsType(source, R.id.ritualProgressTextView, "field 'ritualProgressTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        // The stored target is read and then nulled before the fields are cleared. A second unbind
        // therefore finds null and throws instead of clearing twice. Clearing the fields drops the
        // holder's references to the views.
        TimelineView.TimelineTodayAdapter.RitualViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ritualImageView = null;
        target.ritualProgressBar = null;
        target.ritualProgressTextView = null;
    }
}
