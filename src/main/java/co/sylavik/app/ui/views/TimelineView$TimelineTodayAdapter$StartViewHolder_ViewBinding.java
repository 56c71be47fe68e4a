/*
 * Binds the start row's date TextView into a StartViewHolder when constructed, and clears it on
 * unbind.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class TimelineView$TimelineTodayAdapter$StartViewHolder_ViewBinding implements Unbinder {
    private TimelineView.TimelineTodayAdapter.StartViewHolder target;

    public TimelineView$TimelineTodayAdapter$StartViewHolder_ViewBinding(TimelineView.TimelineTodayAdapter.StartViewHolder target, View source) {
        this.target = target;

        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        TimelineView.TimelineTodayAdapter.StartViewHolder target = this.target;
        // unbind may run only once: the target is forgotten before its field is cleared, so a
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTextView = null;
    }
}
