/*
 * List adapter that shows one row for each pair of user habit and integer success rate. The
 * constructor sorts the caller's list in place, from the highest rate down, so positions follow
 * that order. getView inflates a row only when there is no view to recycle, and stores the bound
 * holder in the view's tag for reuse. Each row shows the habit name, the rate as a percent, the
 * habit icon loaded with Picasso, and a progress bar whose color depends on which band the rate
 * falls in.
 */
package co.sylavik.app.ui.screen.ritualstat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.views.ProgressBar;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserHabitSuccessRateAdapter extends BaseAdapter {

    final Picasso picasso;
    final Context context;

    /**
     * Each pair holds the habit on the left and its success rate as a percent on the right; the
     * progress bar and text treat it as 0 to 100.
     */
    final List<ImmutablePair<UserHabit, Integer>> habits;

    public UserHabitSuccessRateAdapter(Picasso picasso, Context context, List<ImmutablePair<UserHabit, Integer>> habits) {
        this.picasso = picasso;
        this.context = context;
        this.habits = habits;

        // The sort changes the list the caller passed in, not a copy, so the caller also sees the
        // new order.
        Collections.sort(habits, new SuccesRateComparator());
    }

    @Override
    public int getCount() {
        return habits.size();
    }

    @Override
    public Object getItem(int position) {
        return habits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ButterknifeViewHolder holder;
        // With no view to recycle, a new row is inflated and bound, and its holder is stored in
        // the tag; a recycled row returns that holder through getTag.
        if (convertView == null) {
            holder = ButterknifeViewHolder.create(picasso);
            view = LayoutInflater.from(context).inflate(R.layout.row_success_rate_habit, parent, false);
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ButterknifeViewHolder) convertView.getTag();
        }
        final ImmutablePair<UserHabit, Integer> habitWithRate = habits.get(position);
        final UserHabit userHabit = habitWithRate.left;
        // Unboxing the Integer throws NullPointerException if a pair has a null rate.
        final int successRate = habitWithRate.right;
        holder.habitTitle.setText(UserHabitSpec.getName(userHabit));
        // For example, a rate of 72 shows as "72%"; the doubled percent sign writes a literal
        // percent character.
        holder.habitProgressTextView.setText(String.format("%d%%", successRate));
        RequestCreator requestCreator = holder.picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(userHabit)));
        // fit() scales the image to the ImageView's measured size, and into() gets a null
        // callback, so load results are not reported.
        requestCreator.fit();
        requestCreator.into(holder.habitIconImageView, null);
        holder.habitSuccessBar.setProgress(successRate);
        // The int rate widens to the float parameter, so for example 72 picks the third color
        // band.
        holder.habitSuccessBar.setReachedBarColor(ButterknifeViewHolder.getSuccessRateColor(holder.habitSuccessBar.getContext(), successRate));

        return view;
    }

    static class SuccesRateComparator implements Comparator<ImmutablePair<UserHabit, Integer>> {

        @Override
        public int compare(ImmutablePair<UserHabit, Integer> left, ImmutablePair<UserHabit, Integer> right) {
            // descending by success rate
            return Utils.compare(left.right, right.right) * -1;
        }
    }

    /**
     * Holds the row's views, filled by the generated binding, plus the Picasso instance used to
     * load the icon.
     */
    static class ButterknifeViewHolder {
        @BindView(R.id.habitTitleTextView) RobotoTextView habitTitle;
        @BindView(R.id.habitIconImageView) TintableImageView habitIconImageView;
        @BindView(R.id.habitSuccessBar) ProgressBar habitSuccessBar;
        @BindView(R.id.habitProgressTextView) RobotoTextView habitProgressTextView;
        Picasso picasso;

        public static ButterknifeViewHolder create(Picasso picasso) {
            return new ButterknifeViewHolder(picasso);
        }

        private ButterknifeViewHolder(Picasso picasso) {
            this.picasso = picasso;
        }

        /**
         * Bands for whole numbers: below 35 is level 1, 35 to 60 level 2, 61 to 99 level 3, and
         * 100 or more level 4. Fractions fall through without gaps, for example 34.5 gives level 1
         * and 60.5 gives level 2.
         */
        static int getSuccessRateColor(Context context, float habitSuccessRate) {
            if (habitSuccessRate < 35) {
                return context.getResources().getColor(R.color.StatSuccessRateLevel1);
            } else if (habitSuccessRate > 34 && habitSuccessRate < 61) {
                return context.getResources().getColor(R.color.StatSuccessRateLevel2);
            } else if (habitSuccessRate > 60 && habitSuccessRate < 100) {
                return context.getResources().getColor(R.color.StatSuccessRateLevel3);
            } else {
                // Reached for 100 and above, so a full success rate gets the level 4 color.
                return context.getResources().getColor(R.color.StatSuccessRateLevel4);
            }
        }
    }

}
