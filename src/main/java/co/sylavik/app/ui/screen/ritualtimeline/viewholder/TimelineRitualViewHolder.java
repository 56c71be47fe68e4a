/*
 * Binds one ritual row of the timeline: its name, its launch icon loaded through Picasso, and a
 * circular progress bar with a percent label. createView binds the four views with ButterKnife and
 * must run before bind. Zero progress hides the bar and label and greys the icon with the inactive
 * filter; any other value shows them and tints the icon with black_20pc.
 */
package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.ui.views.SimpleCircularProgressbar;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.RitualTimelineItem;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

public class TimelineRitualViewHolder extends BaseViewHolder {

    @BindView(R.id.ritualNameTextView)
    RobotoTextView ritualNameTextView;
    @BindView(R.id.ritualImageView)
    ImageView ritualImageView;
    @BindView(R.id.ritualProgressBar)
    SimpleCircularProgressbar ritualProgressBar;
    @BindView(R.id.ritualProgressTextView)
    TextView ritualProgressTextView;

    /**
     * Shared image loader passed in through create; every icon load of this holder goes through
     * it.
     */
    private Picasso picasso;

    public static TimelineRitualViewHolder create(Picasso picasso) {
        return new TimelineRitualViewHolder(picasso);
    }

    private TimelineRitualViewHolder(Picasso picasso) {
        this.picasso = picasso;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.timeline_vertical_ritual, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final void bind(Object item, DateTime currentDate) {
        RitualTimelineItem ritualItem = (RitualTimelineItem) item;
        ritualNameTextView.setText(ritualItem.ritual.getName());


        // The comparison with zero is exact, so a progress of 0.4 already takes the visible branch
        // and shows 0%. Each branch sets visibility, filter and image itself, so a rebind keeps
        // nothing from the earlier state.
        if (ritualItem.progress.floatValue() == 0f) {
            ritualProgressTextView.setVisibility(View.INVISIBLE);
            ritualProgressBar.setVisibility(View.INVISIBLE);
            ritualImageView.setColorFilter(ImageUtils.getInactiveColorFilter());
            // The icon is picked from the ritual image.
            picasso.load(ImageHelper.getRitualLaunchIconId(ritualItem.ritual.getImage()))
                    .resizeDimen(R.dimen.todaytimelineview_item_width, R.dimen.todaytimelineview_item_height)
                    .tag(ritualImageView.getContext())
                    .into(ritualImageView, null);
        }
        else {
            ritualProgressTextView.setVisibility(View.VISIBLE);
            ritualProgressBar.setVisibility(View.VISIBLE);
            ritualProgressBar.setProgress(ritualItem.progress);
            // intValue truncates, so 72.9 shows as 72%.
            ritualProgressTextView.setText(ritualItem.progress.intValue() + "%");
            ritualImageView.setColorFilter(null);
            // The request is tagged with the view's context so Picasso can pause or cancel it
            // together with others of that tag; no callback is passed.
            picasso.load(ImageHelper.getRitualLaunchIconId(ritualItem.ritual.getImage()))
                    .resizeDimen(R.dimen.todaytimelineview_item_width, R.dimen.todaytimelineview_item_height)
                    .tag(ritualImageView.getContext())
                    .into(ritualImageView, null);
            // Applied after the load is queued, so the final filter on a row with progress is this
            // tint, not the null set above.
            ritualImageView.setColorFilter(ritualImageView.getResources().getColor(R.color.black_20pc));
        }
    }
}
