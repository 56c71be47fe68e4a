/*
 * Backs a list view with a flat list of mixed items. Each item's class picks one of four row
 * types, and getView builds or reuses a holder for that type, then binds the item together with
 * currentDate. The owner fills items and currentDate directly, since both are package-visible.
 * This class sends no change notification itself, so the owner has to do that after editing them.
 */
package co.sylavik.app.ui.screen.ritualtimeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.sylavik.app.ui.screen.ritualtimeline.viewholder.BaseViewHolder;
import co.sylavik.app.ui.screen.ritualtimeline.viewholder.TimelineEndViewHolder;
import co.sylavik.app.ui.screen.ritualtimeline.viewholder.TimelineHeaderViewHolder;
import co.sylavik.app.ui.screen.ritualtimeline.viewholder.TimelineRitualViewHolder;
import co.sylavik.app.ui.screen.ritualtimeline.viewholder.TimelineStartViewHolder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.HeaderTimelineItem;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.RitualTimelineItem;
import co.sylavik.shared.mvp.ritualtimeline.domain.model.StartTimelineItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Rows of the timeline: per day a header, a start marker, its rituals and an end marker.
 */
class RitualTimelineAdapter extends BaseAdapter {
    /**
     * The four type values must stay within 0 to getViewTypeCount()-1, because the list uses them
     * to choose which recycled view to hand back.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_START = 1;
    private static final int TYPE_RITUAL = 2;
    private static final int TYPE_END = 3;

    /**
     * Holds header, start, ritual and end items in display order. For example, a day with two
     * rituals is header, start, ritual, ritual, end, giving types 0, 1, 2, 2, 3.
     */
    final List<Object> items = new ArrayList<>();
    /**
     * Passed unchanged to every bind call; a null value is forwarded as null.
     */
    DateTime currentDate;
    private final LayoutInflater inflater;
    private final Picasso picasso;

    RitualTimelineAdapter(Context context, Picasso picasso) {
        this.inflater = LayoutInflater.from(context);
        this.picasso = picasso;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay attached to an item when items change.
        return position;
    }

    /** The ritual of a ritual row, null for the other rows. */
    Ritual getRitual(int position) {
        Object item = items.get(position);
        return item instanceof RitualTimelineItem ? ((RitualTimelineItem) item).ritual : null;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is four here.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof HeaderTimelineItem) {
            return TYPE_HEADER;
        } else if (item instanceof StartTimelineItem) {
            return TYPE_START;
        } else if (item instanceof RitualTimelineItem) {
            return TYPE_RITUAL;
        }
        // Anything that is none of the three known classes, including null, is drawn as an end
        // row.
        return TYPE_END;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only ritual rows are clickable; in the example above, that is positions 2 and 3.
        return getItemViewType(position) == TYPE_RITUAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A new view gets a holder of the type for this position, stored in its tag. A recycled
        // view already carries a holder of the same type, because the list only reuses views of
        // matching view type.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    holder = TimelineHeaderViewHolder.create();
                    break;
                case TYPE_START:
                    holder = TimelineStartViewHolder.create();
                    break;
                case TYPE_RITUAL:
                    holder = TimelineRitualViewHolder.create(picasso);
                    break;
                default:
                    holder = TimelineEndViewHolder.create();
                    break;
            }
            convertView = holder.createView(inflater, parent);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled views, so a holder has to overwrite everything
        // the previous item showed.
        holder.bind(items.get(position), currentDate);
        return convertView;
    }
}
