/*
 * Header row of each day's block, labelling the day relative to the current date. createView must
 * run before bind, because it stores the inflated RobotoTextView that bind writes to.
 */
package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.HeaderTimelineItem;
import co.sylavik.shared.time.DateUtils;

import com.devspark.robototextview.widget.RobotoTextView;

import org.joda.time.DateTime;

public class TimelineHeaderViewHolder extends BaseViewHolder {

    private RobotoTextView headerTextView;

    private TimelineHeaderViewHolder() {
    }

    @Override
    public final void bind(Object object, DateTime currentDate) {
        // Labels today and yesterday with string resources; any other day gets its weekday name
        // from TextHelper, in upper case. With currentDate on a Wednesday, a Tuesday item shows
        // the yesterday string, and a Monday item passes day-of-week 1 to getDayName.
        HeaderTimelineItem item = (HeaderTimelineItem) object;

        if (DateUtils.isSameDay(currentDate, item.date)) {
            headerTextView.setText(headerTextView.getContext().getString(R.string.day_today));
        } else if (DateUtils.isSameDay(item.date, currentDate.minusDays(1))) {
            headerTextView.setText(headerTextView.getContext().getString(R.string.day_yesterday));
        } else {
            String day = TextHelper.getDayName(headerTextView.getResources(), item.date.dayOfWeek().get());
            headerTextView.setText(day.toUpperCase());
        }
    }

    public static TimelineHeaderViewHolder create() {
        return new TimelineHeaderViewHolder();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        headerTextView = (RobotoTextView) inflater.inflate(R.layout.timeline_vertical_header, container, false);

        return headerTextView;
    }
}
