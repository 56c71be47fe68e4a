/*
 * Shows the habits of one ritual as a draggable list and forwards each user action to an injected
 * ReorderHabitContract presenter. Its View methods showHabits, updateHabit, moveHabit and
 * removeHabit apply changes to the adapter. onCreate injects the presenter and Picasso and reads
 * the ritual id. onCreateView then binds views, attaches the presenter, and wires the adapter,
 * item animator and drag helper before loading starts. Every change sets RESULT_OK on the host
 * activity, and habit counts go to the host through ToolbarHost when the host implements it.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.adapters.helper.ItemTouchHelperAdapter;
import co.sylavik.app.ui.adapters.helper.OnStartDragListener;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity;
import co.sylavik.app.ui.views.pickers.hmspicker.HmsPickerBuilder;
import co.sylavik.app.ui.views.pickers.hmspicker.HmsPickerDialog;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.mvp.reorderhabit.ReorderHabitContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class ReorderHabitFragment extends Fragment implements ReorderHabitContract.View {

    /**
     * The id travels in the fragment arguments under the activity's key, and onCreate reads it
     * back from there.
     */
    public static ReorderHabitFragment newInstance(long ritualId) {
        ReorderHabitFragment fragment = new ReorderHabitFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ReorderHabitActivity.KEY_RITUAL_ID, ritualId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);

        Bundle bundle = getArguments();
        // Without arguments ritualId stays 0, and that value is what loadHabits then receives.
        if (bundle != null) {
            ritualId = bundle.getLong(ReorderHabitActivity.KEY_RITUAL_ID);
        }
    }

    private ToolbarHost toolbarHost;

    @Inject
    ReorderHabitContract.Presenter presenter;

    private UserHabitReorderAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * The ritual last passed to showHabits; refreshHabits reuses it after an edit.
     */
    Ritual ritual;

    long ritualId;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a ToolbarHost leaves this null, which skips both the count updates
        // and the close on an empty list in removeHabit.
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }
    }

    private Unbinder unbinder;

    @BindView(R.id.habitList)
    RecyclerView habitList;

    @Inject
    Picasso picasso;

    private Task<Void> saveTask;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Mirrors onCreateView: unbind releases the list view and detachView undoes attachView.
        unbinder.unbind();
        presenter.detachView(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reorder_habit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is attached before loadHabits is called below, so its answers have a view
        // to reach.
        presenter.attachView(this);


        UserHabitOnClickListener listener = new UserHabitOnClickListener() {
            @Override
            public void onEdit(UserHabit userHabit) {
                // Request code 1 is the one onActivityResult checks to refresh the list after an
                // edit.
                Intent intent = CreateHabitActivity.createEditIntent(ReorderHabitFragment.this.getActivity(), UserHabitSpec.getHabit(userHabit).getId());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(UserHabit userHabit) {
                presenter.deleteHabit(userHabit);
            }

            @Override
            public void onSetDuration(UserHabit userHabit) {
                // The builder's reference is set to the UserHabit below, and onDurationSet acts
                // only when the tag it receives is a UserHabit.
                HmsPickerDialog.HmsPickerDialogHandler handler = (tag, hours, minutes) -> onDurationSet(tag, hours, minutes);

                Habit habit = UserHabitSpec.getHabit(userHabit);
                // A non-empty habit name picks the title variant that includes the name; otherwise
                // the name is passed as null.
                String dialogTitle = !Strings.isNullOrEmpty(habit.getName()) ? ReorderHabitFragment.this.getActivity().getString(R.string.create_habit_hms_picker_title_with_habit_name) :
                        ReorderHabitFragment.this.getActivity().getString(R.string.create_habit_hms_picker_title_without_habit_name);
                String habitName = !Strings.isNullOrEmpty(habit.getName()) ? habit.getName() : null;
                HmsPickerBuilder hmsPickerBuilder = new HmsPickerBuilder(ReorderHabitFragment.this.getActivity());
                hmsPickerBuilder.title = dialogTitle;
                hmsPickerBuilder.habitName = habitName;
                hmsPickerBuilder.reference = userHabit;
                hmsPickerBuilder.handler = handler;

                hmsPickerBuilder.show();
            }

            private void onDurationSet(Object object, int houres, int minutes) {
                if (object instanceof UserHabit) {

                    // Hours and minutes become milliseconds: 1 h 30 min gives 3,600,000 +
                    // 1,800,000 = 5,400,000, while 0 h 0 min gives 0, which turns the countdown
                    // off.
                    int durationMSeconds = houres * 3600000 + minutes * 60000;
                    boolean isDurationEnabled = durationMSeconds != 0;

                    UserHabit userHabit = (UserHabit) object;

                    // The presenter is called only when the on/off state or the value differs, so
                    // picking the same duration again sends nothing.
                    if (UserHabitSpec.isCountDownEnabled(userHabit) != isDurationEnabled || UserHabitSpec.getCountDownValue(userHabit).intValue() != durationMSeconds) {
                        UserHabitSpec.setCountDownValue(userHabit, Integer.valueOf(durationMSeconds));
                        UserHabitSpec.setCountDownEnabled(userHabit, isDurationEnabled);
                        presenter.updateHabit(userHabit);
                    }
                }
            }
        };

        // Drag handles in the adapter call this to start a drag on their own row.
        OnStartDragListener dragListener = holder -> startDrag(holder);

        adapter = new UserHabitReorderAdapter(
                dragListener,
                picasso,
                listener
        );

        habitList.setLayoutManager(new LinearLayoutManager(ReorderHabitFragment.this.getActivity()));

        habitList.setAdapter(adapter);
        habitList.setItemAnimator(new ReorderItemAnimator());

        DragItemTouchHelperCallback callback = new DragItemTouchHelperCallback(new ItemTouchHelperAdapter() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Only the presenter is told here; the adapter's list itself is rearranged in
                // moveHabit. Returning true lets ItemTouchHelper treat the move as done.
                presenter.moveHabit(fromPosition, toPosition);
                return true;
            }
        });

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(habitList);

        // The returned task is checked in onActivityResult, so a refresh does not start before
        // this first load has completed.
        saveTask = presenter.loadHabits(ritualId);

        return view;
    }


    // Starts dragging the holder if the callback allows it and it is attached to the list.
    private void startDrag(RecyclerView.ViewHolder holder) {
        final ItemTouchHelper helper = itemTouchHelper;

        // itemTouchHelper is assigned in onCreateView before any row can be touched.
        helper.startDrag(holder);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The refresh runs only once the initial load task has completed, while the
                    // activity result is set to OK in either case.
                    if(saveTask.isCompleted()) {
                        presenter.refreshHabits(ritual);
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getScreenName() {
        return "ReorderHabitFragment";
    }

    @Override
    public final void showHabits(Ritual ritual, List<UserHabit> habits) {
        this.ritual = ritual;

        // An empty adapter means a first load, which goes through the staggered setHabits; later
        // loads replace the list in place and redraw every row.
        if (adapter.getItemCount() == 0) {
            adapter.setHabits(habits);
        } else {
            adapter.habits.clear();
            adapter.habits.addAll(habits);
            adapter.notifyDataSetChanged();
        }

        if (toolbarHost != null) {
            int habitsSize = habits.size();
            // The count serves both as the plural selector and as the format argument, so 3 habits
            // selects the form for 3 and fills in 3.
            String subtitle = getResources().getQuantityString(R.plurals.habit, habitsSize, habitsSize);
            toolbarHost.setToolbarTitle(subtitle, null, true);
        }
    }

    @Override
    public final void updateHabit(UserHabit habit, int inListPosition) {
        // inListPosition must be a valid index into the current list; set replaces the entry
        // without changing the size.
        adapter.habits.set(inListPosition, habit);
        adapter.notifyDataSetChanged();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public final void moveHabit(int currentPosition, int targetPosition) {
        // Adjacent swaps shift the item one step at a time: a move from 1 to 3 swaps (1,2) and
        // then (2,3), so the item ends at 3 and the two between move up by one. Equal positions
        // swap nothing, and a single notifyItemMoved then covers the whole move.
        if (currentPosition < targetPosition) {
            for (int i = currentPosition; i < targetPosition; i++) {
                Collections.swap(adapter.habits, i, i + 1);
            }
        } else {
            for (int i = currentPosition; i > targetPosition; i--) {
                Collections.swap(adapter.habits, i, i - 1);
            }
        }
        adapter.notifyItemMoved(currentPosition, targetPosition);
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public final void removeHabit(UserHabit habit) {
        // The habit is found by equals; a habit not in the list gives -1, and remove then throws.
        int habitPosition = adapter.habits.indexOf(habit);
        adapter.habits.remove(habitPosition);
        adapter.notifyItemRemoved(habitPosition);
        getActivity().setResult(Activity.RESULT_OK);

        if (toolbarHost != null) {
            int habitsSize = adapter.getItemCount();
            // When the last habit is gone the screen closes instead of showing a count of zero.
            if (habitsSize > 0) {
                String subtitle = getResources().getQuantityString(R.plurals.habit, habitsSize, habitsSize);
                toolbarHost.setToolbarTitle(subtitle, null, true);
            } else {
                getActivity().supportFinishAfterTransition();
            }
        }
    }
}
