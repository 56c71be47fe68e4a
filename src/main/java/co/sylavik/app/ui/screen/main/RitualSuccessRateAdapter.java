/*
 * Lists rituals with their success rates, each as a title and a coloured progress bar, highest
 * rate first. The given list is sorted in place in the constructor and again on every
 * notifyDataSetChanged, so the caller's list is reordered too. Rows are reused through a holder
 * kept in the view tag and bound by ButterKnife.
 */
package co.sylavik.app.ui.screen.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.views.ProgressBar;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.util.ImmutablePair;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RitualSuccessRateAdapter extends ArrayAdapter<ImmutablePair<Ritual, Float>> {
    private final LayoutInflater inflater;
    private List<ImmutablePair<Ritual, Float>> rates;

    public RitualSuccessRateAdapter(Context context, List<ImmutablePair<Ritual, Float>> ratesList) {
        super(context, R.layout.row_success_rate, ratesList);
        inflater = LayoutInflater.from(context);
        rates = ratesList;
        Collections.sort(rates, comparator);
    }

    @Override
    public void notifyDataSetChanged() {
        Collections.sort(rates, comparator);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ButterknifeViewHolder holder;
        if (convertView == null) {
            holder = ButterknifeViewHolder.create();
            convertView = inflater.inflate(R.layout.row_success_rate, parent, false);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ButterknifeViewHolder) convertView.getTag();
        }

        ImmutablePair<Ritual, Float> value = rates.get(position);

        holder.ritualTitle.setText(value.left.getName());

        // The rate is rounded to a whole number before it sets the progress and picks the colour;
        // for example 60.5 rounds to 61, which falls in level 3.
        int rate = Math.round(value.right);
        holder.ritualSuccessBar.setProgress(rate);
        holder.ritualSuccessBar.setReachedBarColor(successRateColor(rate, holder.ritualSuccessBar.getContext()));
        return convertView;
    }

    /**
     * Picks one of four bands: below 35 is level 1, 35 to 60 is level 2, 61 to 99 is level 3, and
     * 100 or more is level 4. For example, 34 gives level 1, 35 gives level 2 and 100 gives level
     * 4.
     */
    private int successRateColor(int rate, Context context) {
        if (rate < 35) {
            return context.getResources().getColor(R.color.StatSuccessRateLevel1);
        } else if ((rate > 34) && (rate < 61)) {
            return context.getResources().getColor(R.color.StatSuccessRateLevel2);
        } else if ((rate > 60) && (rate < 100)) {
            return context.getResources().getColor(R.color.StatSuccessRateLevel3);
        } else {
            return context.getResources().getColor(R.color.StatSuccessRateLevel4);
        }
    }

    static class ButterknifeViewHolder {
        public static ButterknifeViewHolder create() {
            return new ButterknifeViewHolder();
        }

        @BindView(R.id.ritualTitle)
        TextView        ritualTitle;
        @BindView(R.id.ritualSuccessBar)
        ProgressBar ritualSuccessBar;


    }

    private final Comparator<ImmutablePair<Ritual, Float>> comparator = new Comparator<ImmutablePair<Ritual, Float>>() {
        @Override
        public int compare(ImmutablePair<Ritual, Float> lhs, ImmutablePair<Ritual, Float> rhs) {
            // Negating the natural Float order sorts rates in descending order; equal rates
            // compare as 0, and since Collections.sort is stable they keep their relative order.
            int result = lhs.right.compareTo(rhs.right);
            return result * -1;
        }
    };
}
