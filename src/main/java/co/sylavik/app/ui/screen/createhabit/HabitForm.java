/*
 * Static helpers shared by the habit and medication forms. Each writes user edits straight into
 * the given Habit and then calls the form's OnChange callback. icons builds the icon list with
 * lock and selection flags, and bindIcons splits it into pages of grids while keeping a single
 * selection across all pages. showDuration and pickDuration display and set the countdown. Views
 * are filled before listeners are attached, so binding itself reports no change.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.views.CircleIndicator;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.pickers.hmspicker.HmsPickerBuilder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.mvp.createhabit.model.HabitIconData;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * What the habit and medication forms share: the name field with its error, the icon pages, and
 * the countdown picker.
 */
final class HabitForm {
    /**
     * With five columns per grid, this gives three rows per page.
     */
    static final int ICONS_PER_PAGE = 15;

    /**
     * The form's hook, run after each edit has been written into the habit.
     */
    interface OnChange {
        void onChange();
    }

    private HabitForm() {
    }

    /** The free icons, then the premium ones, which only a premium user can pick. */
    static List<HabitIconData> icons(String selectedIcon, boolean premiumUser) {
        // The third argument is true for every free icon and follows premiumUser for the secondary
        // ones. A null selectedIcon leaves no icon selected.
        List<HabitIconData> icons = new ArrayList<>();
        for (String path : ImageHelper.habitIcons.keySet()) {
            icons.add(new HabitIconData(path, false, true, path.equals(selectedIcon)));
        }
        for (String path : ImageHelper.secondaryHabitIcons.keySet()) {
            icons.add(new HabitIconData(path, true, premiumUser, path.equals(selectedIcon)));
        }
        return icons;
    }

    static void bindName(TextView nameView, ErrorLabelLayout errorLayout, Habit habit, OnChange onChange) {
        nameView.setText(habit.getName());
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // A blank name such as "   " shows the error but is still stored. The form's own
                // validity check has to reject it.
                if (Strings.isNullOrEmpty(name.trim())) {
                    errorLayout.setError(nameView.getResources().getString(R.string.edit_ritual_name_empty_error));
                } else {
                    errorLayout.clearError();
                }
                habit.setName(name);
                onChange.onChange();
            }
        });
    }

    /** Pages of icon grids; tapping an unlocked icon selects it for the habit, a locked one runs onLocked. */
    static void bindIcons(ViewPager pager, CircleIndicator indicator, Picasso picasso, final List<HabitIconData> icons,
                          final Habit habit, final OnChange onChange, final Runnable onLocked) {
        final Context context = pager.getContext();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds up: 32 icons give (32 + 14) / 15 = 3 pages, and an empty list gives none.
                return (icons.size() + ICONS_PER_PAGE - 1) / ICONS_PER_PAGE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view of the full list, so flags set through it show on every page. Page 2 of
                // 32 icons covers indexes 30 and 31.
                final List<HabitIconData> page = icons.subList(position * ICONS_PER_PAGE, Math.min(icons.size(), (position + 1) * ICONS_PER_PAGE));
                final GridView grid = new GridView(context);
                grid.setNumColumns(5);
                final HabitIconAdapter adapter = new HabitIconAdapter(context, picasso, page);
                grid.setAdapter(adapter);
                grid.setOnItemClickListener((parent, view, index, id) -> {
                    HabitIconData icon = page.get(index);
                    // A locked tap leaves the selection and the habit unchanged. In both forms
                    // onLocked opens the subscription dialog.
                    if (!icon.isUnlocked) {
                        onLocked.run();
                        return;
                    }
                    // The flag is cleared on every page, so exactly one icon stays selected.
                    for (HabitIconData other : icons) {
                        other.isSelected = other == icon;
                    }
                    HabitSpec.setIcon(habit, icon.iconPath);
                    // Only pages the pager has created are children here, and each is a grid built
                    // above, so the casts hold and every page redraws its highlight.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        ((HabitIconAdapter) ((GridView) container.getChildAt(i)).getAdapter()).notifyDataSetChanged();
                    }
                    onChange.onChange();
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem, which returns the grid itself, so isViewFromObject
                // can compare by identity.
                container.removeView((View) object);
            }
        });
        indicator.setViewPager(pager);
    }

    static void showDuration(TextView durationView, Habit habit) {
        Integer millis = habit.getCountDownValue();
        // Null-safe: a null flag, a null value or zero each show empty text.
        boolean enabled = Boolean.TRUE.equals(habit.getCountDownEnabled()) && millis != null && millis > 0;
        durationView.setText(enabled ? TimeHelper.formatTimerDuration(durationView.getContext(), millis) : "");
    }

    /** The picked hours and minutes become the habit's countdown; zero turns it off. */
    static void pickDuration(Context context, final Habit habit, final TextView durationView, final OnChange onChange) {
        HmsPickerBuilder builder = new HmsPickerBuilder(context);
        // The title depends on whether the habit has a name yet.
        builder.title = context.getString(!Strings.isNullOrEmpty(habit.getName())
                ? R.string.create_habit_hms_picker_title_with_habit_name : R.string.create_habit_hms_picker_title_without_habit_name);
        builder.habitName = habit.getName();
        builder.reference = habit;
        builder.handler = (reference, hours, minutes) -> {
            // For example, 1 hour 30 minutes gives 3600000 + 1800000 = 5400000 ms. Picking 0 and 0
            // turns the countdown off.
            int millis = hours * 3600000 + minutes * 60000;
            habit.setCountDownEnabled(millis != 0);
            habit.setCountDownValue(millis);
            showDuration(durationView, habit);
            onChange.onChange();
        };
        builder.show();
    }
}
