/*
 * Start row of each day's block, showing that day's date. The Joda pattern comes from the
 * day_format string resource, so the text follows whatever that resource holds for the current
 * configuration. createView binds dateTextView with ButterKnife and must run before bind.
 */
package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.StartTimelineItem;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimelineStartViewHolder extends BaseViewHolder {

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    public static TimelineStartViewHolder create() {
        return new TimelineStartViewHolder();
    }

    TimelineStartViewHolder() {
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.timeline_vertical_start, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final void bind(Object item, DateTime currentDate) {
        StartTimelineItem startItem = (StartTimelineItem) item;
        // The formatter is rebuilt from the resource pattern on every bind; currentDate is not
        // used here.
        String formatPattern = dateTextView.getContext().getString(R.string.day_format);
        DateTimeFormatter fmt = DateTimeFormat.forPattern(formatPattern);
        dateTextView.setText(startItem.date.toString(fmt));
    }
}
