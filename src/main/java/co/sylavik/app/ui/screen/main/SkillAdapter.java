/*
 * Adapter that shows an ordered track of SkillItems as rows, each with an icon, a title, a
 * progress line, a glow circle, a completed tick and dot connectors to its neighbours. The items
 * list belongs to whoever fills it: callers replace its contents and then call
 * notifyDataSetChanged(); the adapter only reads it. getView recycles rows through a
 * ButterKnife-bound holder stored as the row's tag, then restyles the row from its own item and
 * from the states of the items next to it. Rows whose skill is LOCKED report themselves as
 * disabled.
 */
package co.sylavik.app.ui.screen.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.views.GlowViewCircle;
import co.sylavik.app.ui.views.GripView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.mvp.main.skilltrack.domain.model.SkillItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends BaseAdapter {
    private final Picasso picasso;
    private final Context context;
    /**
     * Package-visible so the owning fragment can refill it in place; any change must be followed
     * by notifyDataSetChanged() or the list shows stale rows.
     */
    final List<SkillItem> items;


    SkillAdapter(Picasso picasso, Context context) {
        this.picasso = picasso;
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSkillItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; callers look items up by position
        // instead.
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled(position) for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Locked skills become unclickable rows; unlocked and completed ones stay enabled.
        return this.getSkillItem(position).skill.getState() != SkillState.LOCKED;
    }

    public final SkillItem getSkillItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButterknifeViewHolder holder;

        View rowView = convertView;
        // A new row is inflated and bound only when there is no view to recycle; a recycled row
        // brings its holder back through its tag, so the views are looked up once per row.
        if (rowView == null) {
            holder = ButterknifeViewHolder.create(picasso);
            rowView = LayoutInflater.from(context).inflate(R.layout.row_skill, parent, false);
            ButterKnife.bind(holder, rowView);
            rowView.setTag(holder);
        } else {
            holder = (ButterknifeViewHolder) rowView.getTag();
        }
        SkillItem skillItem = this.items.get(position);
        // Lit only if this row and the row above both have a state declared at or after UNLOCKED.
        // For example, if the row above is LOCKED, topLit is false even when this row is unlocked,
        // and the upper dots use LightGray.
        final boolean topLit = position > 0 && (skillItem.skill.getState().compareTo(SkillState.UNLOCKED) >= 0)
                && (this.items.get(position - 1).skill.getState().compareTo(SkillState.UNLOCKED) >= 0);
        // Looks only at the next row's state, not at this row's. The last row always gets false.
        final boolean bottomLit = position + 1 < this.items.size()
                && (this.items.get(position + 1).skill.getState().compareTo(SkillState.UNLOCKED) >= 0);
        boolean top = position == 0;
        boolean bottom = position == this.items.size() - 1;
        boolean shouldGlow = skillItem.current;
        Skill skill = skillItem.skill;
        // The icon is loaded through the holder's Picasso, scaled to a square of skill_icon_size,
        // with no callback.
        holder.picasso.load(SkillSpec.getIcon(skill))
                .resizeDimen(R.dimen.skill_icon_size, R.dimen.skill_icon_size)
                .into(holder.imageViewIcon, null);


        // Every colour and text is set in both branches because a recycled row may still carry the
        // styling of a different item.
        if (skill.getState() == SkillState.LOCKED) {
            // Locked: reset typography
            holder.skillTitle.setTextColor(holder.skillTitle.getResources().getColor(R.color.black_87pc));
            holder.skillProgression.setTextColor(holder.skillProgression.getResources().getColor(R.color.alto));
            holder.skillGlow.setFillColor(holder.skillGlow.getResources().getColor(R.color.alto));

            holder.skillProgression.setText(holder.skillProgression.getResources().getString(R.string.journey_not_yet_unlocked));
        } else {
            // Unlocked or completed : all bright
            holder.skillGlow.setFillColor(Color.parseColor(skill.getColor()));
            holder.skillTitle.setTextColor(holder.skillTitle.getResources().getColor(R.color.black_87pc));

            // An unlocked skill with nothing achieved shows a "not yet started" line. Otherwise,
            // with achievedCount 3 and totalCount 5, the line reads "3/5" followed by the achieved
            // label.
            if (skillItem.achievedCount == 0) {
                holder.skillProgression.setText(holder.skillProgression.getResources().getString(R.string.journey_not_yet_started));
                holder.skillProgression.setTextColor(holder.skillProgression.getResources().getColor(R.color.picton_blue));
            } else {
                String progression = String.format("%d/%d %s", skillItem.achievedCount, skillItem.totalCount, holder.skillProgression.getResources().getString(R.string.journey_achieved));

                holder.skillProgression.setText(progression);
                holder.skillProgression.setTextColor(holder.skillProgression.getResources().getColor(R.color.amaranth));
            }

            // Start animation for current level
            if (shouldGlow) {
                holder.skillGlow.startAnimation();
            } else {
                holder.skillGlow.stopAnimation();
            }
        }

        // Dots connecting the rows
        if (top) {
            // With a single item, top and bottom are both true and this branch wins, so the lower
            // dots are hidden as well.
            holder.topDotsView.setVisibility(View.INVISIBLE);
            holder.bottomDotsView.setVisibility(bottom ? View.INVISIBLE : View.VISIBLE);
            // The colour is chosen from whether the next item is at least UNLOCKED.
            holder.bottomDotsView.setColor(bottomLit ? R.color.Gray : R.color.LightGray);
        } else if (bottom) {
            holder.bottomDotsView.setVisibility(View.INVISIBLE);
            // The bottom row shows only its upper connector, coloured from topLit.
            holder.topDotsView.setColor(topLit ? R.color.Gray : R.color.LightGray);
        } else {
            // In the middle
            holder.topDotsView.setColor(topLit ? R.color.Gray : R.color.LightGray);
            holder.bottomDotsView.setColor(bottomLit ? R.color.Gray : R.color.LightGray);
        }
        holder.skillTitle.setText(skill.getTitle());

        // The tick follows SkillSpec.isCompleted rather than the row's state. GONE removes the
        // tick from the layout, so it takes no space.
        if (SkillSpec.isCompleted(skill)) {
            holder.skillCompletedTick.setVisibility(View.VISIBLE);
        } else {
            holder.skillCompletedTick.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Field values are assigned by the generated ViewBinding class. Each holder also carries the
     * Picasso instance used to load its row icon.
     */
    static class ButterknifeViewHolder {
        @BindView(R.id.skillIconContainer)
        FrameLayout skillIconContainer;
        @BindView(R.id.circleGlowView)
        GlowViewCircle skillGlow;
        @BindView(R.id.imageViewIcon)
        ImageView imageViewIcon;
        @BindView(R.id.skillTitle)
        TextView skillTitle;
        @BindView(R.id.skillProgression)
        TextView skillProgression;
        @BindView(R.id.skillCompletedTick)
        ImageView skillCompletedTick;
        @BindView(R.id.topDotsView)
        GripView topDotsView;
        @BindView(R.id.bottomDotsView)
        GripView bottomDotsView;
        Picasso picasso;

        private ButterknifeViewHolder(Picasso picasso) {
            this.picasso = picasso;
        }

        public static ButterknifeViewHolder create(Picasso picasso) {
            return new ButterknifeViewHolder(picasso);
        }
    }
}
