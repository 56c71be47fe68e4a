/*
 * Animates rows into the reorder list by sliding each new row up from 30 dp below while fading it
 * in, and removes rows with no animation. Both methods report the change as finished themselves
 * and return false, so nothing is left for runPendingAnimations to start.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import co.sylavik.app.ui.util.UiUtil;

class ReorderItemAnimator extends DefaultItemAnimator {

    /**
     * Starts at -2 and rises by one per animated row, and only a row past it animates: inserts at
     * 0, 1 and 2 pass as 0 > -2, 1 > -1 and 2 > 0, while a later insert back at 0 does not.
     */
    private int lastAnimatedPosition = -2;

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        final int viewHolderPosition = viewHolder.getAdapterPosition();
        if (viewHolderPosition > lastAnimatedPosition) {
            lastAnimatedPosition++;

            UserHabitReorderAdapter.ReorderHabitViewHolder holder = (UserHabitReorderAdapter.ReorderHabitViewHolder) viewHolder;
            holder.itemView.setTranslationY(UiUtil.dipToPx(30));
            holder.itemView.setAlpha(0f);

            holder.itemView.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .setDuration(700)
                    .alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener is cleared so that a later animation on this reused
                            // view does not report this add as finished a second time.
                            holder.itemView.animate().setListener(null);
                            dispatchAddFinished(viewHolder);
                        }
                    })
                    .start();

            return false;
        } else {
            dispatchAddFinished(viewHolder);
            return false;
        }
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Views passed here are hidden at once rather than animated, and shown again once the
        // list has let go of them, since their holder is reused for other rows.
        holder.itemView.setVisibility(View.GONE);
        dispatchRemoveFinished(holder);
        holder.itemView.setVisibility(View.VISIBLE);
        return false;
    }
}
