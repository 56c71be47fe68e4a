/*
 * Backs the add-habit screen's list of habits and builds each row in code as an icon, a name and
 * an action button. setHabitItems replaces the whole item list and records whether it holds the
 * full list or search results. getView reads that flag to choose between the plain name and the
 * highlighted HTML name. The mode given at construction decides whether rows show the add or
 * remove button, and that button's clicks go to the listener with the row's item.
 */
package co.sylavik.app.ui.screen.addhabit;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.mvp.addhabit.domain.model.HabitItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the add-habit list: icon, name (with the search match marked) and, for a ritual, a
 * button that adds or removes the habit.
 */
class HabitAdapter extends BaseAdapter {
    /**
     * Package-visible; setHabitItems clears and refills it in place rather than replacing the list
     * object.
     */
    final List<HabitItem> items = new ArrayList<>();
    private final RemoteConfig.HabitAddMode.Mode mode;
    private final HabitItemListener listener;
    private final Picasso picasso;
    /**
     * Starts true, so names show plainly until search results are set.
     */
    private boolean fullList = true;

    HabitAdapter(RemoteConfig.HabitAddMode.Mode mode, HabitItemListener listener, Picasso picasso) {
        this.mode = mode;
        this.listener = listener;
        this.picasso = picasso;
    }

    /** fullList is false for search results, whose names show the match. */
    void setHabitItems(List<HabitItem> habitItems, boolean fullList) {
        this.fullList = fullList;
        items.clear();
        items.addAll(habitItems);
    }

    HabitItem getHabitItem(int position) {
        return items.get(position);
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
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // habit.
        return position;
    }

    private static int dp(Context context, int value) {
        // Example: on a screen with density 2.0, dp 16 gives 32 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row = (LinearLayout) convertView;
        // A recycled row already has its three children, so they are created only for a new row
        // and found by index below.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
            TextView name = new TextView(context);
            name.setPadding(dp(context, 16), 0, dp(context, 16), 0);
            // Zero width with weight 1 makes the name fill the space between the two fixed 40 dp
            // images.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        }
        final HabitItem item = items.get(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        ImageView button = (ImageView) row.getChildAt(2);

        String highlighted = HabitSpec.getHighlightedName(item.habit);
        // Search results show the highlighted HTML when the habit has it; otherwise, and always in
        // the full list, the plain name is shown.
        name.setText(!fullList && highlighted != null ? Html.fromHtml(highlighted) : item.habit.getName());
        String iconPath = HabitSpec.getIcon(item.habit);
        if (iconPath != null && !iconPath.isEmpty()) {
            picasso.load(iconPath).into(icon);
        } else {
            picasso.cancelRequest(icon);
            icon.setImageDrawable(null);
        }
        if (RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.equals(mode)) {
            button.setVisibility(View.VISIBLE);
            button.setImageResource(item.added ? R.drawable.ic_done : R.drawable.ic_add);
            // A new listener is set on every bind and captures this row's item, so a recycled
            // button acts on the current habit; item.added is read at click time to choose between
            // add and remove.
            button.setOnClickListener(v -> {
                if (item.added) {
                    listener.removeHabit(item);
                } else {
                    listener.addHabit(item);
                }
            });
        } else {
            // A gone button can't be clicked, so its old listener stays but is never reached.
            button.setVisibility(View.GONE);
        }
        return row;
    }

    interface HabitItemListener {
        void addHabit(HabitItem item);

        void removeHabit(HabitItem item);
    }
}
