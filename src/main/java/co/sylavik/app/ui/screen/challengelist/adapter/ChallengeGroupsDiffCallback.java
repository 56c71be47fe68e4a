/*
 * Compares two processors' row lists for DiffUtil. Sizes come from getCount, and both checks fetch
 * the rows at the given positions from the old and new processor.
 */
package co.sylavik.app.ui.screen.challengelist.adapter;

import android.support.v7.util.DiffUtil;

import co.sylavik.shared.data.SkillTrack;

/**
 * Rows are the same when they are the same group title or the same challenge.
 */
public class ChallengeGroupsDiffCallback extends DiffUtil.Callback {
    private final ChallengeGroupsAdapterProcessor oldRows;
    private final ChallengeGroupsAdapterProcessor newRows;

    public ChallengeGroupsDiffCallback(ChallengeGroupsAdapterProcessor oldRows, ChallengeGroupsAdapterProcessor newRows) {
        this.oldRows = oldRows;
        this.newRows = newRows;
    }

    @Override
    public int getOldListSize() {
        return oldRows.getCount();
    }

    @Override
    public int getNewListSize() {
        return newRows.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        Object oldItem = oldRows.getItem(oldPosition);
        Object newItem = newRows.getItem(newPosition);
        if (oldItem instanceof SkillTrack && newItem instanceof SkillTrack) {
            // Challenges match by id alone, so a renamed challenge keeps its row and is then
            // rebound if areContentsTheSame finds a change.
            return ((SkillTrack) oldItem).getId().equals(((SkillTrack) newItem).getId());
        }
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Object oldItem = oldRows.getItem(oldPosition);
        Object newItem = newRows.getItem(newPosition);
        if (oldItem instanceof SkillTrack && newItem instanceof SkillTrack) {
            SkillTrack oldTrack = (SkillTrack) oldItem;
            SkillTrack newTrack = (SkillTrack) newItem;
            // Only title and image are compared. String.valueOf turns a null old value into
            // "null", so when both values are null the check is "null".equals(null), which is
            // false, and the row counts as changed.
            return String.valueOf(oldTrack.getTitle()).equals(newTrack.getTitle()) && String.valueOf(oldTrack.getImage()).equals(newTrack.getImage());
        }
        return oldItem.equals(newItem);
    }
}
