/*
 * Holds the habits shown on the reorder screen and binds each one to a data-bound row with a
 * title, a tinted icon, an optional countdown length, a drag handle and an action button.
 * setHabits fills the list one row at a time through a Handler so the rows appear in sequence; the
 * fragment edits habits directly for later changes. Touching a drag handle passes the row to the
 * OnStartDragListener. The action button opens either a context menu whose items call
 * UserHabitOnClickListener, or an info dialog for hidden habits.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.sylavik.app.databinding.RowUserhabitReorderBinding;
import co.sylavik.app.ui.adapters.helper.ItemTouchHelperViewHolder;
import co.sylavik.app.ui.adapters.helper.OnStartDragListener;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.views.UserHabitPopupWindow;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class UserHabitReorderAdapter extends RecyclerView.Adapter {

    private final OnStartDragListener dragListener;
    final Picasso picasso;
    final UserHabitOnClickListener clickListener;

    final List<UserHabit> habits;
    /**
     * Grows with every habit ever posted and is never reset, so a second setHabits call starts
     * from larger delays.
     */
    private int delayStep = 0;

    @Override
    public final int getItemCount() {
        return habits.size();
    }

    UserHabitReorderAdapter(OnStartDragListener dragStartListener, Picasso picasso, UserHabitOnClickListener clickListener) {
        this.dragListener = dragStartListener;
        this.picasso = picasso;
        this.clickListener = clickListener;
        habits = new ArrayList<>();
    }

    // Habits are added one by one with a growing delay so that they animate in sequence.
    final void setHabits(List<UserHabit> habits) {
        // The list is empty right after this call and grows as the posted additions run, so
        // getItemCount counts only the habits already added.
        this.habits.clear();

        Handler handler = new Handler();
        for (final UserHabit habit : habits) {
            // Each habit waits 230 ms longer than the one before: three habits on a first call
            // arrive at 230, 460 and 690 ms. The Handler uses the looper of the calling thread.
            handler.postDelayed(() -> addHabit(habit), ++delayStep * 230);
        }
    }

    private void addHabit(UserHabit habit) {
        habits.add(habit);
        // Each insert at the end is what ReorderItemAnimator then animates.
        notifyItemInserted(habits.size() - 1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ReorderHabitViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReorderHabitViewHolder holder = (ReorderHabitViewHolder) viewHolder;
        // Hidden habits get type 2: dimmed to 0.4 alpha with an info button. All others get type 1:
        // full alpha and the overflow button with a context menu. The default branch cannot be
        // reached.
        int viewType = UserHabitSpec.getHabit(habits.get(position)).getHidden().booleanValue() ? 2 : 1;

        final UserHabit habit = habits.get(position);
        final RowUserhabitReorderBinding binding = (RowUserhabitReorderBinding) holder.binding;
        {
            // Rows are reused, so the duration text is shown or hidden explicitly on each bind.
            TextView duration = binding.durationText;
            if (UserHabitSpec.isCountDownEnabled(habit)) {
                duration.setVisibility(View.VISIBLE);
                Integer durationMinutes = UserHabitSpec.getCountDownMinutes(habit);
                // The minute count both chooses the plural form and fills it in.
                duration.setText(duration.getResources().getQuantityString(R.plurals.mins, durationMinutes.intValue(), durationMinutes));
            } else {
                duration.setVisibility(View.GONE);
            }
        }


        final View.OnTouchListener onTouchListener = (v, event) -> onTouch(holder, v, event);

        binding.habitTitle.setText(UserHabitSpec.getHabitName(habit));
        binding.dragHandle.setOnTouchListener(onTouchListener);


        {
            ImageView icon = binding.habitIcon;

            // A non-empty colour must be a string Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException; with no colour, any tint left from a reused row is
            // cleared.
            if (!Strings.isNullOrEmpty(UserHabitSpec.getHabit(habit).getColor())) {
                icon.setColorFilter(Color.parseColor(UserHabitSpec.getHabit(habit).getColor()));
            } else {
                icon.clearColorFilter();
            }

            picasso.load(HabitSpec.getIcon(UserHabitSpec.getHabit(habit)))
                    .noPlaceholder()
                    .resizeDimen(R.dimen.icon_size, R.dimen.icon_size)
                    .tag(icon.getContext())
                    .into(icon, null);
        }
        switch (viewType) {
            case 1:
                // Both branches set the icon, the click listener and the alpha, because a reused
                // row may come from the other type.
                View moreBtn = binding.actionButton;
                binding.actionButton.setImageResource(R.drawable.ic_overflow_for_habit);
                moreBtn.setOnClickListener(v -> showContextMenu(habit, moreBtn, v));
                binding.habitIcon.setAlpha(1f);
                binding.habitTitle.setAlpha(1f);
                break;
            case 2:
                ImageButton actionButton = binding.actionButton;
                binding.actionButton.setImageResource(R.drawable.ic_info);
                actionButton.setOnClickListener(v -> showDisabledEditDialog(actionButton, v));
                binding.habitIcon.setAlpha(0.4f);
                binding.habitTitle.setAlpha(0.4f);
                break;
            default:
                throw new IllegalStateException("Unhandled type.");
        }
    }

    private void showContextMenu(UserHabit habit, View anchor, View v) {
        UserHabitPopupWindow userHabitPopupWindow = new UserHabitPopupWindow(v.getContext(), UserHabitSpec.getHabit(habit).getCustom());

        userHabitPopupWindow.setAnchorView(anchor);

        // Each menu item forwards the same habit to the fragment's listener, for edit, duration
        // and remove.
        userHabitPopupWindow.contextMenuListener = new UserHabitPopupWindow.OnHabitContextMenuItemClickListener() {
            @Override
            public void onEdit() {
                clickListener.onEdit(habit);
            }

            @Override
            public void onDuration() {
                clickListener.onSetDuration(habit);
            }

            @Override
            public void onRemove() {
                clickListener.onDelete(habit);
            }
        };
        userHabitPopupWindow.show();
    }

    private boolean onTouch(RecyclerView.ViewHolder holder, View v, MotionEvent event) {
        // Only ACTION_DOWN starts a drag, so no long press is needed; returning false leaves the
        // event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragListener.onStartDrag(holder);
        }
        return false;
    }

    private static void showDisabledEditDialog(ImageButton viewToAnimate, View viewToRemove) {
        DialogBuilder disabledEditDialog = new DialogBuilder(viewToAnimate.getContext());
        // The button label is the string resource upper-cased in the default locale.
        disabledEditDialog.positiveText = viewToAnimate.getContext().getString(R.string.ok_got_it).toUpperCase();
        disabledEditDialog.setPositiveColor(R.color.teal_blue).headerTitle()
                .setTitle(R.string.dialog_disabled_edit_habit_title)
                .setTitleColor(R.color.teal_blue).withSimpleBody()
                .setText(R.string.dialog_disabled_edit_habit_content)
                .build()
                .show();
    }

    /**
     * Keeps the row's data binding so that onBindViewHolder can reach its views, and lifts the row
     * while it is being dragged.
     */
    static class ReorderHabitViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private ReorderHabitViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            binding = viewDataBinding;
        }

        final ViewDataBinding binding;

        @Override
        public final void onItemSelected() {
            setElevated(true);
        }

        @Override
        public final void onItemClear() {
            setElevated(false);
        }

        private void setElevated(boolean elevated) {
            if (AndroidUtils.isLollipopOrLater()) {
                // The row rises to 8 while selected for a drag and drops back to 0 when released;
                // before Lollipop nothing changes.
                itemView.setTranslationZ(elevated ? 8f : 0f);
            }
        }

        public static ReorderHabitViewHolder create(ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The row is inflated without being attached to its parent, because the RecyclerView
            // adds it itself.
            return new ReorderHabitViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.row_userhabit_reorder, parent, false));
        }
    }
}
