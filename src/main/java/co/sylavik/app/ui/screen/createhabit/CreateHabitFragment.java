/*
 * Custom habit form fragment. It either starts from an empty habit named from its arguments or
 * asks the presenter to load an existing habit, then binds every field to that habit through
 * HabitForm. Each edit writes straight into the shared habit object and runs onChange. onChange
 * marks the form dirty once loading is over and pushes the name, and whether it is non-blank, to
 * the ToolbarHost activity. The presenter is attached after the views are bound and detached
 * before they are unbound, because showHabit touches those views.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.views.CircleIndicator;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.mvp.createhabit.CreateHabitContract;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * The form of a custom habit: name, icon, countdown and the question asked for notes. In edit mode
 * it loads the habit first and tracks whether anything changed.
 */
public class CreateHabitFragment extends Fragment implements CreateHabitContract.View {
    /**
     * Bundle keys. An edit instance carries only the id and a create instance only the name, so
     * the other key reads back as null.
     */
    private static final String ARG_HABIT_ID = "habitId";
    private static final String ARG_HABIT_NAME = "habitName";

    RobotoEditText habitNameEditText;
    ErrorLabelLayout habitNameErrorLayout;
    ViewPager habitIconPager;
    CircleIndicator habitIconPagerIndicator;
    SettingsLinearLayout habitDurationView;
    RobotoTextView habitDurationTextView;
    ForegroundLinearLayout habitDurationButton;
    RobotoEditText habitQuestionForNote;
    ImageView addNewRitualNoteHelp;

    @Inject
    Picasso picasso;
    @Inject
    PurchaseManager purchaseManager;
    @Inject
    CreateHabitContract.Presenter presenter;

    /**
     * Placeholder habit with no id and no icon. A new habit uses it as is; in edit mode showHabit
     * replaces it with the loaded one.
     */
    Habit habit = HabitSpec.setIcon(new Habit().setId(null), null);
    boolean isEditMode;
    /**
     * Set by onChange only once loaded is true. showHabit clears it again after its own first
     * onChange, so only user edits count.
     */
    boolean hasChanges;
    private boolean loaded;
    /**
     * Starts false for each new fragment and only the subscribe callback sets it. It decides
     * whether premium icons are unlocked.
     */
    private boolean premium;
    /**
     * Null when the host activity isn't a ToolbarHost; onChange then skips the toolbar update.
     */
    private ToolbarHost toolbarHost;
    private Unbinder unbinder;

    public static CreateHabitFragment newEditInstance(String habitId) {
        CreateHabitFragment fragment = new CreateHabitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HABIT_ID, habitId);
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateHabitFragment newCreateInstance(String habitName) {
        CreateHabitFragment fragment = new CreateHabitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HABIT_NAME, habitName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        Bundle args = getArguments();
        if (args != null) {
            // Edit mode needs a non-empty id. An edit instance has no name key, so the placeholder
            // name becomes null until the habit loads.
            isEditMode = !Strings.isNullOrEmpty(args.getString(ARG_HABIT_ID));
            habit.setName(args.getString(ARG_HABIT_NAME));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_habit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Attached before loading, so the presenter has a view to hand the loaded habit to.
        presenter.attachView(this);
        if (isEditMode) {
            presenter.loadHabit(getArguments().getString(ARG_HABIT_ID));
        } else {
            // A new habit is shown at once, with the name that was passed in.
            showHabit(habit);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached before the views are unbound, the reverse of the order in onCreateView.
        presenter.detachView(this);
        unbinder.unbind();
    }

    private void onChange() {
        // Edits that fire before showHabit sets loaded don't count as changes.
        if (loaded) {
            hasChanges = true;
        }
        if (toolbarHost != null) {
            // The flag is true only when the name has a non-blank character; a name of "  " gives
            // false.
            toolbarHost.setToolbarTitle(habit.getId(), habit.getName(), !Strings.isNullOrEmpty(habit.getName()) && !habit.getName().trim().isEmpty());
        }
    }

    @Override
    public final void showHabit(Habit habit) {
        this.habit = habit;
        // Each binder fills its view from the habit before adding its listener, so filling the
        // form fires no change.
        HabitForm.bindName(habitNameEditText, habitNameErrorLayout, habit, this::onChange);
        bindIcons();
        HabitForm.showDuration(habitDurationTextView, habit);
        // The listener captures this habit, so the picked duration lands on the habit now shown.
        habitDurationButton.setOnClickListener(v -> HabitForm.pickDuration(getContext(), habit, habitDurationTextView, this::onChange));
        habitQuestionForNote.setText(habit.getNoteQuestion());
        habitQuestionForNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                habit.setNoteQuestion(s.toString());
                onChange();
            }
        });
        addNewRitualNoteHelp.setOnClickListener(v -> SnackBarUtils.show(getActivity(), getString(R.string.create_habit_note_question_help)));
        // loaded must be set before this onChange so the toolbar is refreshed. hasChanges is then
        // reset so the form starts clean.
        loaded = true;
        onChange();
        hasChanges = false;
    }

    /** Premium icons need the subscription; once bought they unlock. */
    private void showSubscribe() {
        purchaseManager.showSubscribeDialog(getFragmentManager(), "habit_icon", new EmptyDialogSubscribeCallback() {
            @Override
            public void onSuccess(String productId, boolean monthly) {
                // Only this fragment instance remembers the purchase; the activity is told through
                // SubscribeSuccessListener.
                premium = true;
                if (getActivity() instanceof SubscribeSuccessListener) {
                    ((SubscribeSuccessListener) getActivity()).onSubscribeSuccess();
                }
                bindIcons();
            }
        });
    }

    private void bindIcons() {
        // Rebuilds the whole icon list. The habit's current icon is marked selected, and premium
        // icons are unlocked when premium is true.
        HabitForm.bindIcons(habitIconPager, habitIconPagerIndicator, picasso, HabitForm.icons(HabitSpec.getIcon(habit), premium), habit,
                this::onChange, this::showSubscribe);
    }

    @Override
    public String getScreenName() {
        return "CreateHabitFragment";
    }
}
