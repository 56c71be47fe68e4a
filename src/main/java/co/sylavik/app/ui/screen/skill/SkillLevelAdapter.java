/*
 * Feeds a list of skill levels into a list view, one row per level. Each row shows a title, the
 * content title, a position label and a button whose text and color follow the level's state and
 * type. A glow behind the position animates only on the selected row. Rows are inflated once and
 * then reused. The view holder is bound with ButterKnife, stored as the row's tag and used as
 * click listener for both the row and its button, and it passes the clicked level on to the
 * listener given at construction. updateLevels swaps the list and the selected index together;
 * until it is called, no row is selected.
 */
package co.sylavik.app.ui.screen.skill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.views.GlowViewQuarter;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

import java.util.List;

public class SkillLevelAdapter extends BaseAdapter {

    public interface SkillLevelAdapterListener {
        void onSkillLevelClicked(View v, SkillLevel level);
    }

    private SkillLevelAdapterListener listener;
    final Context context;
    private List<SkillLevel> levels;
    /**
     * Index into levels of the row whose glow animates; -1 matches no position, so at first no row
     * glows.
     */
    private int selectedPosition;

    public SkillLevelAdapter(Context context, List<SkillLevel> levels, SkillLevelAdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.levels = levels;
        selectedPosition = -1;
    }

    /**
     * Both fields are set before notifyDataSetChanged, so the redraw it triggers reads the new
     * list together with its own selection.
     */
    public final void updateLevels(List<SkillLevel> levels, int selectedPosition) {
        this.levels = levels;
        this.selectedPosition = selectedPosition;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not level identities, so after updateLevels reorders the list an
        // id refers to a different level.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButterknifeViewHolder viewHolder;
        // With no recycled row, a new one is inflated and given its holder as tag, so later reuse
        // fetches the holder instead of binding again.
        if (convertView == null) {
            // levelCount is captured when the holder is created and refreshed on every bind.
            viewHolder = ButterknifeViewHolder.create(listener, levels.size());
            convertView = LayoutInflater.from(context).inflate(R.layout.row_skill_level, parent, false);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setOnClickListener(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ButterknifeViewHolder) convertView.getTag();
        }
        SkillLevel level = levels.get(position);

        boolean isSelected = selectedPosition == position;

        // A recycled holder still points at its previous row's level; overwriting it here keeps
        // onClick reporting the level now shown.
        viewHolder.level = level;
        viewHolder.levelCount = levels.size();
        // Parsed for every row, though only levels neither completed nor locked use it; an
        // unreadable color string makes parseColor throw IllegalArgumentException.
        int color = Color.parseColor(SkillLevelSpec.getSkill(level).getColor());

        viewHolder.skillLevelTitle.setText(TextHelper.getSkillLevelTitle(viewHolder.skillLevelTitle.getResources(), level));
        viewHolder.skillLevelDescription.setText(level.getContentTitle());
        // Example: a level reporting position 3 in a list of 7 reads "3/7"; the first number comes
        // from the level itself, not the row index.
        viewHolder.skillLevelPosition.setText(String.format("%d/%d", level.getPosition(), viewHolder.levelCount));

        if (level.getState() == SkillState.COMPLETED) {
            viewHolder.skillLevelButton.setText(R.string.completed);
            int sycamoreColor = viewHolder.skillLevelButton.getResources().getColor(R.color.sycamore);
            viewHolder.skillLevelButton.setTextColor(sycamoreColor);
            viewHolder.skillLevelPositionBackground.setFillColor(sycamoreColor);

            // SRC_IN keeps the icon's shape but replaces its colors with sycamore, matching the
            // button text.
            Drawable drawable = viewHolder.skillLevelButton.getResources().getDrawable(R.drawable.ic_journey_done);
            drawable.setColorFilter(sycamoreColor, PorterDuff.Mode.SRC_IN);
            viewHolder.skillLevelButton.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        } else if (level.getState() == SkillState.LOCKED) {
            viewHolder.skillLevelButton.setText(R.string.locked);
            int altoColor = viewHolder.skillLevelButton.getResources().getColor(R.color.alto);
            viewHolder.skillLevelButton.setTextColor(viewHolder.skillLevelButton.getResources().getColor(R.color.black_54pc));
            // Every branch sets the button drawable explicitly, because a recycled row may still
            // carry the done icon from a completed level.
            viewHolder.skillLevelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.skillLevelPositionBackground.setFillColor(altoColor);
        } else {
            // Levels neither completed nor locked take the skill's own color for both the glow and
            // the button text.
            viewHolder.skillLevelPositionBackground.setFillColor(color);
            viewHolder.skillLevelButton.setTextColor(color);
            viewHolder.skillLevelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A goal shows "in progress" only when it has a goal spec and is in progress;
            // otherwise its type picks the label.
            if (level.getType() == SkillLevelType.GOAL
                    && SkillLevelSpec.getSkillGoal(level) != null && level.getState() == SkillState.IN_PROGRESS) {
                viewHolder.skillLevelButton.setText(R.string.in_progress);
            } else {
                // A type not named in these cases sets no text, so the button keeps the text it
                // already had.
                switch (level.getType()) {
                    case ONE_TIME_REMINDER:
                    case GOAL:
                        viewHolder.skillLevelButton.setText(R.string.start);
                        break;
                    case MOTIVATOR:
                        viewHolder.skillLevelButton.setText(R.string.read);
                        break;
                    case CONTENT_AUDIO:
                    case CONTENT_VIDEO:
                    case CONTENT:
                        viewHolder.skillLevelButton.setText(R.string.read_letter);
                        break;
                }
            }
        }

        // Unselected rows stop the animation explicitly, since a recycled row may have been the
        // selected one.
        if (isSelected) {
            viewHolder.skillLevelPositionBackground.startAnimation();
        } else {
            viewHolder.skillLevelPositionBackground.stopAnimation();
        }
        // Button clicks also go to the holder, so they report the same level as a click on the
        // row.
        viewHolder.skillLevelButton.setOnClickListener(viewHolder);

        return convertView;
    }

    static class ButterknifeViewHolder implements View.OnClickListener {
        private final SkillLevelAdapterListener listener;

        @BindView(R.id.skillLevelTitle)
        RobotoTextView skillLevelTitle;
        @BindView(R.id.skillLevelDescription)
        RobotoTextView skillLevelDescription;
        @BindView(R.id.skillLevelButton)
        RobotoButton skillLevelButton;
        @BindView(R.id.skillLevelPosition)
        RobotoTextView skillLevelPosition;
        @BindView(R.id.skillLevelPositionBackground)
        GlowViewQuarter skillLevelPositionBackground;

        /**
         * Used for the denominator of the position label.
         */
        int levelCount;
        SkillLevel level;

        private ButterknifeViewHolder(SkillLevelAdapterListener listener, int levelCount) {
            this.listener = listener;
            this.levelCount = levelCount;
        }

        public static ButterknifeViewHolder create(SkillLevelAdapterListener listener, int levelCount) {
            return new ButterknifeViewHolder(listener, levelCount);
        }

        @Override
        public void onClick(View v) {
            // Stop the glow animation
            skillLevelPositionBackground.stopAnimation();
            // v is whichever view was clicked, the row or its button, so the listener can tell
            // them apart.
            listener.onSkillLevelClicked(v, level);
        }
    }
}
