/*
 * Closing row of each day's block in the timeline. createView inflates a fixed layout, and bind
 * ignores both item and date because the row carries no data. Instances come only from create.
 */
package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.mmf.app.R;

import org.joda.time.DateTime;

public class TimelineEndViewHolder extends BaseViewHolder {

    public static TimelineEndViewHolder create() {
        return new TimelineEndViewHolder();
    }

    private TimelineEndViewHolder() {
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.timeline_vertical_end, container, false);
    }

    @Override
    public final void bind(Object item, DateTime currentDate) { /* nothing to do */ }
}
