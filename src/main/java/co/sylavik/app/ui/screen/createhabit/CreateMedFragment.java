/*
 * Medication form fragment that works like the habit form but also keeps the list of chosen ritual
 * times. It loads an existing medication through the presenter when given a non-empty id;
 * otherwise it shows the placeholder habit with no rituals. Name, icon, duration and ritual edits
 * run onChange, which copies the current icon into selectedIcon and pushes the name and input
 * validity to the ToolbarHost. Note-question edits only update the habit. The presenter is
 * attached after the views are bound and detached before they are unbound.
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
import co.sylavik.app.ui.views.RitualCheckbox;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.createhabit.CreateMedContract;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The form of a medication: the habit fields of the habit form plus the rituals (morning,
 * afternoon, evening) it is taken in. The input is valid with a name and at least one ritual.
 */
public class CreateMedFragment extends Fragment implements CreateMedContract.View {
    /**
     * An id instance carries no name and a name instance no id. onCreateView treats a missing or
     * empty id as a new medication.
     */
    private static final String ARG_HABIT_ID = "habitId";
    private static final String ARG_HABIT_NAME = "habitName";

    SettingsLinearLayout targetRitualsView;
    RobotoTextView habitFrequencyTitleTextView;
    RobotoTextView habitFrequencyDescriptionTextView;
    RitualCheckbox morningRitualCheckbox;
    RitualCheckbox afternoonRitualCheckbox;
    RitualCheckbox eveningRitualCheckbox;
    TintableImageView habitSettingsSectionIcon;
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
    CreateMedContract.Presenter presenter;

    /**
     * Placeholder with no id and no icon; showHabit replaces it with the habit it is given.
     */
    Habit habit = HabitSpec.setIcon(new Habit().setId(null), null);
    /**
     * Each ritual type appears at most once here. The list object is final and is refilled in
     * place by showHabit.
     */
    final List<RitualType> selectedRituals = new ArrayList<>();
    /**
     * Copy of the habit's icon, refreshed on every onChange.
     */
    String selectedIcon;
    /**
     * Only the subscribe callback sets it; it unlocks the premium icons when they are rebuilt.
     */
    private boolean premium;
    private ToolbarHost toolbarHost;
    private Unbinder unbinder;

    public static CreateMedFragment newInstanceWithName(String habitName) {
        CreateMedFragment fragment = new CreateMedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HABIT_NAME, habitName);
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateMedFragment newInstanceWithId(String habitId) {
        CreateMedFragment fragment = new CreateMedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HABIT_ID, habitId);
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
        if (getArguments() != null) {
            // A name instance fills the placeholder name here. With an id instance the name is
            // null until the habit loads.
            habit.setName(getArguments().getString(ARG_HABIT_NAME));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_med, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        // Absent arguments are treated like a new medication.
        String habitId = getArguments() != null ? getArguments().getString(ARG_HABIT_ID) : null;
        if (!Strings.isNullOrEmpty(habitId)) {
            presenter.loadHabit(habitId);
        } else {
            // A new medication starts with no rituals, so isInputValid passes false to the toolbar
            // until a ritual is checked.
            showHabit(habit, new ArrayList<>());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
        unbinder.unbind();
    }

    final boolean isInputValid() {
        // True only with a non-blank name and at least one ritual. A name of "Aspirin" with no
        // ritual gives false.
        return !Strings.isNullOrEmpty(habit.getName()) && !habit.getName().trim().isEmpty() && !selectedRituals.isEmpty();
    }

    private void onChange() {
        // Updated before the toolbar call, so selectedIcon follows every icon pick.
        selectedIcon = HabitSpec.getIcon(habit);
        if (toolbarHost != null) {
            toolbarHost.setToolbarTitle(habit.getName(), null, isInputValid());
        }
    }

    private void bindRitual(RitualCheckbox checkbox, RitualType type) {
        // The checked state is set before the new change listener is attached, so restoring it
        // does not run onChange.
        checkbox.setChecked(selectedRituals.contains(type));
        // The card toggles itself on a tap (its onClick) once it is handed its own clicks.
        checkbox.setOnClickListener(checkbox);
        checkbox.setOnCheckedChangeListener((box, checked) -> {
            // Remove first, then add only when checked, so repeated events can't duplicate a type.
            // Checking MORNING twice still leaves one MORNING.
            selectedRituals.remove(type);
            if (checked) {
                selectedRituals.add(type);
            }
            onChange();
        });
    }

    @Override
    public final void showHabit(Habit habit, List<RitualType> rituals) {
        this.habit = habit;
        // The rituals are copied in, so later toggles don't write into the caller's list.
        selectedRituals.clear();
        selectedRituals.addAll(rituals);
        bindRitual(morningRitualCheckbox, RitualType.MORNING);
        bindRitual(afternoonRitualCheckbox, RitualType.AFTERNOON);
        bindRitual(eveningRitualCheckbox, RitualType.EVENING);
        HabitForm.bindName(habitNameEditText, habitNameErrorLayout, habit, this::onChange);
        bindIcons();
        HabitForm.showDuration(habitDurationTextView, habit);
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
                // Unlike the other edits, this doesn't call onChange; the note question plays no
                // part in validity.
                habit.setNoteQuestion(s.toString());
            }
        });
        addNewRitualNoteHelp.setOnClickListener(v -> SnackBarUtils.show(getActivity(), getString(R.string.create_habit_note_question_help)));
        // Runs once after binding, so the toolbar shows the loaded name and its validity.
        onChange();
    }

    private void bindIcons() {
        HabitForm.bindIcons(habitIconPager, habitIconPagerIndicator, picasso, HabitForm.icons(HabitSpec.getIcon(habit), premium), habit,
                this::onChange, this::showSubscribe);
    }

    private void showSubscribe() {
        purchaseManager.showSubscribeDialog(getFragmentManager(), "habit_icon", new EmptyDialogSubscribeCallback() {
            @Override
            public void onSuccess(String productId, boolean monthly) {
                // Kept only in this fragment. Rebuilding the icons then unlocks the premium ones.
                premium = true;
                if (getActivity() instanceof SubscribeSuccessListener) {
                    ((SubscribeSuccessListener) getActivity()).onSubscribeSuccess();
                }
                bindIcons();
            }
        });
    }

    @Override
    public String getScreenName() {
        return "CreateMedFragment";
    }
}
