/*
 * Lists one row per ritual, each showing the ritual's name, its launch icon and a month calendar
 * of its actions. Rituals come from the keys of the given map and are copied into ritualList in
 * the map's insertion order. notifyDataSetChanged copies the keys again, so changes made to the
 * shared map show up after a notify. getView reuses rows through a holder kept in the view tag and
 * bound by ButterKnife.
 */
package co.sylavik.app.ui.screen.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.views.SimpleMonthView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.util.ImmutablePair;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class RitualMonthViewAdapter extends BaseAdapter {

    final ArrayList<Ritual> ritualList = new ArrayList<>();

    final Context context;
    final Picasso picasso;
    DateTime month;
    final HashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>> ritualDays;

    /**
     * A null map leaves ritualList empty, so getCount returns 0.
     */
    public RitualMonthViewAdapter(Picasso picasso, Context context, LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>> ritualDays, DateTime month) {
        this.picasso = picasso;
        this.context = context;
        this.ritualDays = ritualDays;
        this.month = month;
        if (ritualDays != null) {
            ritualList.addAll(ritualDays.keySet());
        }
    }

    @Override
    public int getCount() {
        return ritualList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        ritualList.clear();
        if (ritualDays!=null){
            ritualList.addAll(ritualDays.keySet());
        }

        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ButterknifeViewHolder holder;
        // A new row gets a fresh holder carrying the shared Picasso instance, is bound once and
        // keeps the holder in its tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = ButterknifeViewHolder.create(picasso);
            convertView = LayoutInflater.from(context).inflate(R.layout.row_calendar, parent, false);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ButterknifeViewHolder) convertView.getTag();
        }

        Ritual ritual = ritualList.get(position);
        // The lookup uses the same Ritual object that came from the map's keys, so it finds that
        // ritual's action list.
        List<ImmutablePair<LocalDate, SimpleActionType>> actions = ritualDays.get(ritual);

        holder.calendarRitualName.setText(ritual.getName());

        holder.simpleMonthView.setActionsForMonth(actions, month);

        // The icon is resized to ritual_circle_size on both sides, and tagging the request with
        // the image view's context lets Picasso pause or cancel it together with other requests
        // carrying that tag.
        holder.picasso.load(ImageHelper.getRitualLaunchIconId(ritual.getImage()))
                .resizeDimen(R.dimen.ritual_circle_size, R.dimen.ritual_circle_size)
                .tag(holder.calendarRitualImage.getContext())
                .into(holder.calendarRitualImage, null);

        return convertView;
    }

    static class ButterknifeViewHolder {
        public static ButterknifeViewHolder create(Picasso picasso) {
            return new ButterknifeViewHolder(picasso);
        }

        Picasso picasso;


        @BindView(R.id.calendarRitualName)
        TextView calendarRitualName;

        @BindView(R.id.calendarRitualImage)
        ImageView calendarRitualImage;

        @BindView(R.id.monthView)
        SimpleMonthView simpleMonthView;

        private ButterknifeViewHolder(Picasso picasso) {
            this.picasso = picasso;
        }
    }

}
