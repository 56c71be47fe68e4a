/*
 * Drives one ritual's detail screen: a header image with duration and alarm text, a pager of
 * per-day habit pages that ends at today, day navigation buttons and a launch button.
 * onViewCreated sizes the header from the screen width, wires the listeners and asks the injected
 * presenter to load the ritual by type or by id. The presenter answers through the
 * RitualDetailContract.View methods; showRitual and showReminder store the data and call
 * bindRitualData, which builds or refreshes the pager adapter. Page changes run onPageSelected,
 * which toggles buttons, animates the day label and keeps currentPage in step. Screens opened for
 * a result report back in onActivityResult, which sets hasUpdates and mostly asks the presenter to
 * refresh.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.DialogHelper;
import co.sylavik.app.ui.dialogs.GoalCompletedDialog;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.reorderhabit.ReorderHabitActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.sound.RitualDetailSoundManager;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.DrawShadowFrameLayout;
import co.sylavik.app.ui.views.RippleAnimatedRobotoTextView;
import co.sylavik.app.ui.views.BackgroundColorUpdateListener;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.WrapContentViewPager;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.showtipsview.TipView;
import co.sylavik.app.ui.views.showtipsview.TipViewBuilder;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.DefaultValuesHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.ritualdetail.RitualDetailContract;
import co.sylavik.shared.mvp.ritualdetail.domain.model.DayItem;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Callback;
import co.sylavik.shared.util.Utils;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Serves as the pager's page listener, the presenter's view and the scroll view's callback at
 * once. Only page selection and scroll changes do any work; the other callbacks from those
 * interfaces are left empty.
 */
public class RitualDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RitualDetailContract.View, ObservableScrollViewCallbacks {

    @Inject
    RitualDetailSoundManager soundManager;

    @Inject
    Picasso picasso;

    @Inject
    Feature features;

    @Inject
    RemoteConfig remoteConfig;

    /**
     * Read in bindRitualData. The pager shows the alarm row only when this flag, the alarm feature
     * and the absence of an enabled reminder all hold.
     */
    @Inject
    StorableBoolean alarmPromptFlag;

    /**
     * Attached in onViewCreated and detached in onDestroyView; loads, refreshes and habit actions
     * all go through it.
     */
    @Inject
    RitualDetailContract.Presenter presenter;

    @BindView(R.id.header_background)
    ImageView headerBackground;
    @BindView(R.id.alarm_time)
    RippleAnimatedRobotoTextView alarmTimeTextView;
    @BindView(R.id.ritual_duration)
    RobotoTextView ritualDuration;
    @BindView(R.id.fake_header)
    View fakeHeaderView;
    @BindView(R.id.ritual_detail_fake_habits_list_header)
    View fakeHabitsListHeader;
    @BindView(R.id.habit_list_header)
    DrawShadowFrameLayout habitsListHeader;
    @BindView(R.id.habit_list_header_bar)
    RelativeLayout habitsListHeaderBar;
    @BindView(R.id.ritual_detail_scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.habits_pager)
    public WrapContentViewPager habitsPager;
    @BindView(R.id.user_habits_count)
    RobotoTextView userHabitsCount;
    @BindView(R.id.ritual_detail_actions_menu_image_button)
    ImageButton actionsMenuImageButton;
    @BindView(R.id.fab)
    FloatingActionButton launchRitualButton;
    @BindView(R.id.ritual_detail_day_text_view)
    RobotoTextView dayTextView;
    @BindView(R.id.ritual_detail_day_text_view_layout)
    View dayTextViewLayout;
    @BindView(R.id.previous_day)
    ImageButton goPreviousDayButton;
    @BindView(R.id.next_day)
    ImageButton goNextDayButton;
    @BindView(R.id.today)
    RobotoButton goTodayButton;
    @BindView(R.id.ritual_detail_add_habit_image_button)
    public ImageButton addHabitImageButton;
    @BindView(R.id.ritual_detail_empty_state_add_habit)
    RobotoButton addHabitButtonEmptyState;
    @BindView(R.id.ritual_detail_empty_state_add_habit_description)
    TextView addHabitDescriptionEmptyState;
    @BindView(R.id.ritual_detail_empty_state_container)
    LinearLayout ritualEmptyStateContainer;


    /**
     * Saved and restored through RitualDetailFragment$$StateSaver; set to true when the edit or
     * add screen returns a "premium" extra.
     */
    @State boolean isPremium;
    /**
     * Set by showReminder, showHabitCompletion and most successful results in onActivityResult; it
     * is never cleared here.
     */
    @State boolean hasUpdates;

    /**
     * Created anew by showDay whenever today's page is shown for a ritual with habits;
     * showOverflowMenu fills it and onMenuItemClicked dismisses it.
     */
    private ListPopupWindow habitMenuPopup;
    /**
     * Non-null only while the previous-day tip is on screen; showDay checks it so only one tip is
     * built, and playGoPreviousDayAnimation clears it.
     */
    private TipView tipView;

    /**
     * -1 means no page has been chosen yet, and bindRitualData then starts at the last day item.
     * onPageSelected assigns the new position after it has compared it with the old one.
     */
    private int currentPage = -1;
    private RitualDetailPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    /**
     * True until the pager first selects its last page; that first selection skips the fade-in of
     * the add-habit and menu buttons.
     */
    private boolean firstPageSelection = true;
    /**
     * Status bar height plus the status_margin dimension, set in onViewCreated; it offsets the
     * scroll view and limits how far the header can move.
     */
    private int topInset;
    /**
     * Header image height, derived from the screen width in onViewCreated.
     */
    private int headerHeight;

    TranslateAnimation dayTranslation;

    /**
     * Set by showRitual and cleared by showRitualCompleted; while it is false, showLaunchButton
     * does nothing.
     */
    private boolean launchButtonEnabled;
    /**
     * True when the remote "config_habit_add_mode" is RITUAL_DEFINED; canAddHabit and the
     * empty-state button depend on it.
     */
    private boolean ritualDefinedHabitAdd;

    private ToolbarHost toolbarHost;

    Ritual ritual;
    /**
     * Stays 0 when the fragment is built by type until showRitual copies the loaded ritual's id,
     * which later intents and the ritualModified check use.
     */
    private long ritualId;
    private RitualType ritualType = null;
    /**
     * Ritual-wide habit count from the presenter. showDay shows a per-day count separately but
     * uses this field to pick the empty-ritual branch.
     */
    private int habitCount;
    private int ritualDurationMinutes;
    private SkillGoalProgressListener skillGoalListener;
    private Reminder alarmReminder;
    private List<DayItem> dayItems;

    /**
     * Comes from the presenter in showRitual; playGoPreviousDayAnimation sets it to false so the
     * tip is not shown again.
     */
    private boolean showTipHint;
    /**
     * The latest load or refresh task; onResume waits for it to finish before calling
     * notifyListener.
     */
    Task<Void> loadTask;

    public RitualDetailFragment() {
    }

    /**
     * Only "ritualId" is put in the arguments, so onCreate leaves ritualType null and
     * onViewCreated loads by id.
     */
    public static RitualDetailFragment newInstanceById(long ritualId) {
        RitualDetailFragment fragment = new RitualDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ritualId", ritualId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * This will create a fragment for the given default ritual type;
     */
    public static RitualDetailFragment newInstanceByType(RitualType ritualType) {
        // The id is left at 0 here; showRitual fills it in from the ritual the presenter loads for
        // this type.
        RitualDetailFragment fragment = new RitualDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ritualType", ritualType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both host interfaces are optional; when the context does not implement them, the fields stay
     * null and every use checks for null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }

        if (context instanceof SkillGoalProgressListener) {
            skillGoalListener = (SkillGoalProgressListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);

        // Without arguments ritualId stays 0 and ritualType stays null, so onViewCreated asks the
        // presenter to load id 0. An id argument takes priority over a type argument.
        if (getArguments() != null) {
            if (getArguments().containsKey("ritualId")) {
                ritualId = getArguments().getLong("ritualId");
            } else if (getArguments().containsKey("ritualType")) {
                ritualType = (RitualType) getArguments().getSerializable("ritualType");
            }
        }
        // Starts empty so that onLaunchRitualClicked can call isEmpty before showRitual replaces
        // the list.
        dayItems = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ritual_detail, container, false);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Attached before the load calls at the end of this method, so the presenter has a view to
        // deliver results to.
        presenter.attachView(this);

        topInset = UiUtil.getStatusBarHeight(getActivity());
        topInset += (int)getActivity().getResources().getDimension(R.dimen.status_margin);

        final int screenWidth = UiUtil.getScreenWidth(getActivity());
        // The height is derived from the width; for example, a 1080 px wide screen gives
        // (int)(1080 / 1.7777778) = 607 px.
        headerHeight = (int) (screenWidth / 1.7777778f);

        headerBackground.getLayoutParams().height = headerHeight;

        // Set the values corresponding to header size and its inset
        fakeHeaderView.getLayoutParams().height = headerHeight - topInset;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) habitsListHeader.getLayoutParams();
        // The params are reassigned only when the margin differs; setLayoutParams requests a new
        // layout, so skipping an unchanged value avoids one.
        if (marginLayoutParams.topMargin != headerHeight) {
            marginLayoutParams.topMargin = headerHeight;
            habitsListHeader.setLayoutParams(marginLayoutParams);
        }

        // The scroll view is pushed down by topInset, so its content starts below the status area.
        marginLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        if (marginLayoutParams.topMargin != topInset) {
            marginLayoutParams.topMargin = topInset;
            scrollView.setLayoutParams(marginLayoutParams);
        }

        // Deferred until after layout, because updateHabitsListHeight reads habitsListHeader's
        // measured height, which is 0 before the first layout pass.
        SchedulingUtils.doAfterLayout(habitsListHeader, this::updateHabitsListHeight);

        scrollView.setScrollViewCallbacks(this);
        launchRitualButton.setOnClickListener(this::onLaunchRitualClicked);
        habitsPager.setOffscreenPageLimit(0);
        habitsPager.addOnPageChangeListener(this);
        habitsPager.setScrollDurationFactor(3.0);

        goTodayButton.setOnClickListener(this::onGoTodayClicked);
        goNextDayButton.setOnClickListener(this::onGoNextDayClicked);
        goPreviousDayButton.setOnClickListener(this::onGoPreviousDayClicked);

        // RITUAL_DEFINED is the default when the key is missing, and the comparison ignores case,
        // so "ritual_defined" also turns this mode on.
        ritualDefinedHabitAdd = remoteConfig.getString("config_habit_add_mode", "RITUAL_DEFINED")
                .equalsIgnoreCase(RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.name());
        // canAddHabit reads ritualDefinedHabitAdd, so this check has to come after the assignment
        // above.
        if (canAddHabit()) {
            addHabitImageButton.setOnClickListener(this::onAddHabitClicked);
        } else {
            addHabitImageButton.setVisibility(View.GONE);
        }

        // With the alarm feature off, the alarm text is hidden. The overflow menu title and the
        // alarm row in the pager also check this feature.
        if (!features.isEnabled("alarm_feature")) {
            alarmTimeTextView.setVisibility(View.GONE);
        }

        habitsListHeader.setShadowVisible(false);

        // A type argument takes priority; the returned task is kept so that onResume can wait for
        // it.
        if (ritualType != null) {
            loadTask = presenter.loadRitualByType(ritualType);
        } else {
            loadTask = presenter.loadRitualById(ritualId);
        }
    }

    /**
     * Makes the placeholder header match the real header's height. It also gives the pager a
     * minimum of screen height minus header minus inset, for example 1920 - 150 - 100 = 1670 px,
     * so the scroll content stays tall enough to move the header even with few habits.
     */
    private void updateHabitsListHeight() {
        ViewGroup.LayoutParams layoutParams = fakeHabitsListHeader.getLayoutParams();
        if (layoutParams.height != habitsListHeader.getHeight()) {
            layoutParams.height = habitsListHeader.getHeight();
            fakeHabitsListHeader.setLayoutParams(layoutParams);
        }

        habitsPager.setMinimumHeight(UiUtil.getScreenHeight(getActivity()) - habitsListHeader.getHeight() - topInset);
    }

    /**
     * The last pager page is today, so this jumps to index count - 1.
     */
    private void onGoTodayClicked(View view) {
        habitsPager.setCurrentItem(pagerAdapter.getCount() - 1);
    }

    private void onGoNextDayClicked(View view) {
        habitsPager.setCurrentItem(habitsPager.getCurrentItem() + 1);
    }

    /**
     * On page 0 nothing happens unless the pager has only one page; in that case the past-days
     * hint dialog explains that there are no earlier days to visit.
     */
    private void onGoPreviousDayClicked(View view) {
        if (habitsPager.getCurrentItem() > 0) {
            habitsPager.setCurrentItem(habitsPager.getCurrentItem() - 1);
        } else if (pagerAdapter.getCount() == 1) {
            new DialogBuilder(getActivity())
                    .setPositiveText(R.string.got_it)
                    .setPositiveColor(R.color.ruby)
                    .enableAutoDismiss()
                    .noHeader()
                    .withCustomBody()
                    .inflateLayout(R.layout.dialog_past_days_habit_hint)
                    .build()
                    .show();
        }
    }

    private void onAddHabitClicked(View view) {
        openAddHabit();
    }

    /**
     * Bound through ButterKnife. Before the ritual arrives it only logs, because showTimePicker
     * reads the ritual's type when no reminder exists.
     */
    @OnClick(R.id.alarm_time)
    void handleAlarmTextViewClick(View view) {
        // The ripple is stopped and the presenter is notified before the picker opens, so the
        // alarm prompt does not keep animating behind the dialog.
        if (hasRitual()) {
            alarmTimeTextView.stopRipple();
            presenter.hideGoPreviousDayButton();
            showTimePicker();
        } else {
            Ln.e("RitualDetailFragment", "Possible race condition when going from PopupAlarmActivity -> RitualDetailsFragment. The setData might not have been loaded already, but the user already clicked on alarmTimeTextView. This error message is to monitor if the behavior of the app retains (previously was causing a crash).");
        }
    }

    /**
     * Request code 4. onActivityResult finishes the activity on a "ritualDeleted" extra and
     * refreshes otherwise.
     */
    private void openEditRitual() {
        Intent i = EditRitualActivity.createIntent(getActivity(), ritualId);
        startActivityForResult(i, 4);
    }

    /**
     * Request code 5. onActivityResult refreshes on success and records a "premium" extra.
     */
    public final void openAddHabit() {
        Intent addHabitIntent = AddHabitActivity.createRitualIntent(getActivity(), ritualId);
        startActivityForResult(addHabitIntent, 5);
    }

    /**
     * Request code 3. onActivityResult refreshes only when the returned "ritualModified" list
     * contains this ritual's id.
     */
    private void openSkillLevel(SkillLevel skillLevel) {
        startActivityForResult(
                SkillLevelActivity.createIntentNavigateToParent(getActivity(),
                        skillLevel.getId(), SkillLevelSpec.isContent(skillLevel)),
                3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If no load is pending, the listener is notified at once; otherwise notification waits
        // until the task completes and then runs on the UI thread.
        if (loadTask == null || loadTask.isCompleted()) {
            notifyListener();
        } else {
            loadTask.continueWith(this::onLoadFinished, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * A continuation for loadTask; it ignores the task's result and returns null as the Void
     * value.
     */
    private Void onLoadFinished(Task task) throws Exception {
        notifyListener();
        return null;
    }

    private void bindRitualData() {
        // The alarm row is offered only when the feature is on, the prompt flag is set and no
        // reminder is enabled yet.
        boolean hasActiveReminder = alarmReminder != null && alarmReminder.isEnabled();
        boolean shouldShowAlarm = features.isEnabled("alarm_feature") && alarmPromptFlag.get() && !hasActiveReminder;

        // The adapter is rebuilt on the first bind or when the remembered page no longer exists;
        // for example, 7 day items start on page 6, which is today. Otherwise the existing adapter
        // gets the new items and keeps the current page.
        if (currentPage == -1 || currentPage >= dayItems.size()) {

            // Init current page at startup
            currentPage = dayItems.size() - 1;

            pagerAdapter = new RitualDetailPagerAdapter(picasso, dayItems, shouldShowAlarm, habitDateCallback,
                    habitUncheckCallback, habitProgressCallback, enableAlarmCallback);
            habitsPager.setAdapter(pagerAdapter);
            habitsPager.setCurrentItem(currentPage);

        } else {

            // Update the adapter
            pagerAdapter.hasAlarmRow = shouldShowAlarm;
            // Setting the same adapter again makes the ViewPager discard and recreate its pages,
            // so they pick up the replaced day items.
            pagerAdapter.setDayItems(dayItems);
            habitsPager.setAdapter(pagerAdapter);
            habitsPager.setCurrentItem(currentPage);
            habitsPager.requestViewHeightCheck();
        }

        if (toolbarHost != null) {
            toolbarHost.setToolbarTitle(ritual.getName(), null, true);
        }

        // fit() scales the image to the header view's measured size, and centerCrop() fills it
        // without distortion.
        RequestCreator creator = picasso.load(ritual.getImage());
        creator.fit();
        creator.centerCrop().into(headerBackground, null);

        // There are three cases. With no habits, the "no habit" text shows and the launch button
        // is hidden. With habits but 0 minutes, the duration line is hidden. Otherwise the minutes
        // are formatted, for example 25 minutes becomes 1,500,000 ms for formatTimerDuration.
        if (habitCount == 0) {
            setTwoToneText(ritualDuration,
                    getString(R.string.detail_ritual_habit_duration),
                    getString(R.string.detail_ritual_no_habit));
            ritualDuration.setVisibility(View.VISIBLE);

            launchRitualButton.setVisibility(View.INVISIBLE);
        } else if (ritualDurationMinutes == 0) {
            ritualDuration.setVisibility(View.GONE);
        } else {
            setTwoToneText(ritualDuration,
                    getString(R.string.detail_ritual_habit_duration),
                    TimeHelper.formatTimerDuration(getActivity(), TimeUnit.MINUTES.toMillis(ritualDurationMinutes)));
            ritualDuration.setVisibility(View.VISIBLE);
        }

        // An enabled reminder shows its hour and minute in the local time format; a missing or
        // disabled one shows the no-alarm text.
        if (alarmReminder != null && alarmReminder.isEnabled()) {
            setTwoToneText(alarmTimeTextView,
                    getString(R.string.detail_ritual_alarm),
                    TimeHelper.formatTime(
                            getActivity().getApplicationContext(),
                            alarmReminder.getHour(),
                            alarmReminder.getMinute()));
        } else {
            setTwoToneText(alarmTimeTextView,
                    getString(R.string.detail_ritual_alarm),
                    getString(R.string.detail_ritual_no_alarm));
        }

        // If this is empty ritual don't show the "Play Ritual" button.
        if (habitCount == 0) {
            // The empty state appears only with the edit feature on, and its add button is wired
            // only in ritual-defined mode; otherwise the button and its description are hidden.
            if (features.isEnabled("edit_ritual_habits")) {
                ritualEmptyStateContainer.setVisibility(View.VISIBLE);
                habitsPager.setVisibility(View.INVISIBLE);
                if (ritualDefinedHabitAdd) {
                    addHabitButtonEmptyState.setOnClickListener(this::onAddHabitEmptyClicked);
                } else {
                    addHabitDescriptionEmptyState.setVisibility(View.GONE);
                    addHabitButtonEmptyState.setVisibility(View.GONE);
                }
            }
        } else {
            // With habits present, the launch button scales in only if launchButtonEnabled is set.
            showLaunchButton();
            ritualEmptyStateContainer.setVisibility(View.GONE);
            habitsPager.setVisibility(View.VISIBLE);
        }

        // Runs last because showDay reads pagerAdapter and currentPage, and both are set above.
        updateDayUi();
    }

    private void updateDayUi() {
        showDay(currentPage);
    }

    private void showDay(int position) {
        DayItem dayItem;
        // Out-of-range positions, including the initial -1, return without changing the day UI.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            dayItem = pagerAdapter.dayItems.get(position);
        } else {
            dayItem = null;
        }
        if (dayItem == null) {
            return;
        }
        // This local count is the habits on the shown day and drives the plural count label; the
        // field this.habitCount below is the ritual-wide count.
        int habitCount = dayItem.userHabits.size();
        userHabitsCount.setText(getResources().getQuantityString(R.plurals.habit, habitCount, habitCount));

        if (features.isEnabled("edit_ritual_habits")) {
            // An empty ritual gets a tinted edit button in place of the overflow menu and is
            // pinned to the last page.
            if (this.habitCount == 0) {
                hideAddHabitButton();
                actionsMenuImageButton.setImageDrawable(ViewUtils.getTintedDrawable(
                        getActivity(),
                        R.drawable.ic_edit,
                        R.color.RitualDetailHabitsActionIcon));

                actionsMenuImageButton.setOnClickListener(this::onEditRitualClicked);

                currentPage = pagerAdapter.getCount() - 1;
            } else if (dayItem.isToday) {
                showAddHabitButton();

                Context popupContext = new ContextThemeWrapper(getActivity(), R.style.RitualDetailsPopupMenuStyle);
                habitMenuPopup = new ListPopupWindow(popupContext);
                habitMenuPopup.setAnchorView(actionsMenuImageButton);
                // 280 dp is converted to pixels for the current density; at density 3 this gives
                // 840 px.
                habitMenuPopup.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280f, getResources().getDisplayMetrics()));
                habitMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                habitMenuPopup.setOnItemClickListener(this::onMenuItemClicked);

                actionsMenuImageButton.setImageResource(R.drawable.ic_overflow_for_habit);
                actionsMenuImageButton.setOnClickListener(v -> showOverflowMenu(popupContext, v));
            }
        }

        DateTimeFormatter dateTimeFormatter;

        // The date pattern comes from string resources: one for today, one for yesterday and one
        // for any other day.
        if (dayItem.isToday) {
            dateTimeFormatter = DateTimeFormat.forPattern(getString(R.string.day_format_today));
        } else if (dayItem.isYesterday) {
            dateTimeFormatter = DateTimeFormat.forPattern(getString(R.string.day_format_yesterday));
        } else {
            dateTimeFormatter = DateTimeFormat.forPattern(getString(R.string.day_format_other));
        }

        dayTextView.setText(dayItem.date.toString(dateTimeFormatter));

        // The arrow icon follows currentPage, not position. When onPageSelected animates, it
        // assigns currentPage before the animation end calls showDay, so the two agree by then.
        if (currentPage == 0) {
            goPreviousDayButton.setImageResource(R.drawable.ic_previous_day_disabled);
        } else {
            goPreviousDayButton.setImageResource(R.drawable.ic_previous_day);
            // The tip is built once, on a page after the first, while the presenter still wants
            // the hint; onScrollChanged then hides and reshows it.
            if (showTipHint && tipView == null) {
                TipViewBuilder builder = new TipViewBuilder(getActivity())
                        .withTarget(goPreviousDayButton);
                builder.tipView.setBackgroundColor(R.color.transparent);
                builder
                        .withPointer()
                        .withPointerColor();
                builder.tipView.setShowPress(false);
                tipView = builder.tipView;
                tipView.show(getActivity());
            }
        }
    }

    /**
     * The first text is set in R.color.white_90pc and the second is appended in
     * R.color.white_70pc; setText first, so any earlier content is replaced.
     */
    private void setTwoToneText(TextView textView, String text1, String text2) {

        // Main text
        SpannableString span1 = new SpannableString(text1);
        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white_90pc)), 0, text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(span1);

        // Appended text
        SpannableString span2 = new SpannableString(text2);
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white_70pc)), 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(span2);
    }

    private void onAddHabitEmptyClicked(View view) {
        openAddHabit();
    }

    private boolean hasRitual() {
        return ritual != null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The presenter is detached before the views are unbound, so later presenter calls do not
        // reach released views. The sound player is released here as well.
        presenter.detachView(this);
        unbinder.unbind();
        if (soundManager != null) {
            if (soundManager.player != null) {
                soundManager.player.release();
            }
        }
    }

    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public final void onScrollChanged(int backgroundScrollY, boolean firstScroll, boolean dragging) {

        // Returns early when the fragment is no longer attached, since getActivity() is then null.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
            return;
        }

        // The tip hides once the content scrolls away from the top and shows again at scroll 0.
        if (tipView != null) {
            if (backgroundScrollY > 0) {
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.dismiss(false);
                }
            } else {
                if (tipView.getVisibility() != View.VISIBLE) {
                    tipView.show(getActivity());
                }
            }
        }

        // The header moves up with the scroll but stops at -(headerHeight - topInset). For
        // example, with 607 and 100 the limit is -507: a scroll of 200 gives -200, and a scroll of
        // 600 stays at -507.
        final float maxTranslation = -(headerHeight - topInset);
        float headerBackgroundTranslation = Utils.clamp(-backgroundScrollY, maxTranslation, 0f);

        habitsListHeader.setTranslationY(headerBackgroundTranslation);
        headerBackground.setTranslationY(headerBackgroundTranslation);

        boolean shadowVisible = false;

        // The header shadow appears only when the header is fully pinned at its limit.
        if (maxTranslation == headerBackgroundTranslation) {
            shadowVisible = true;
        }

        habitsListHeader.setShadowVisible(shadowVisible);

        // The duration text fades over its own height; for example, with a height of 48, a scroll
        // of 24 gives alpha 1 - 24/48 = 0.5.
        int ritualDurationHeight = ritualDuration.getHeight();
        float offset = Utils.clamp(backgroundScrollY, 0f, (float) ritualDurationHeight);
        float newAlpha = 1 - offset / ritualDurationHeight;
        ritualDuration.setAlpha(newAlpha);

        float alarmTimeTextViewHeight = alarmTimeTextView.getHeight();
        // The alarm text starts fading only after the duration has fully faded; with heights of 48
        // and 40, a scroll of 68 gives offset 20 and alpha 0.5.
        offset = Utils.clamp(backgroundScrollY - ritualDurationHeight, 0f, alarmTimeTextViewHeight);
        newAlpha = 1 - offset / alarmTimeTextViewHeight;
        alarmTimeTextView.setAlpha(newAlpha);
    }

    @Override
    public final void onPageSelected(int position) {

        // Arriving at the last page, which is today, shows the launch button and fades out the
        // Today and next-day buttons, since there is no later day.
        if (position == pagerAdapter.getCount() - 1) {
            showLaunchButton();

            if (goTodayButton != null) {
                goTodayButton.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (goTodayButton != null) {
                                            goTodayButton.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                        );
            }

            if (goNextDayButton != null) {
                goNextDayButton.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (goNextDayButton != null) {
                                            goNextDayButton.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                        );
            }

            // The first selection comes from bindRitualData's setCurrentItem at startup, when
            // showDay already handles these buttons, so the fade-in is skipped only that once.
            if (!firstPageSelection) {
                showAddHabitButton();
                fadeInButton(actionsMenuImageButton);
            } else {
                firstPageSelection = false;
            }
        } else if (position < currentPage && position == pagerAdapter.getCount() - 2) {

            // This branch is for stepping back exactly one page from today, for example from 6 to
            // 5 of 7 pages. It hides today-only actions and fades in the Today and next-day
            // buttons.
            hideAddHabitButton();
            fadeOutButton(actionsMenuImageButton);
            hideLaunchButton();

            if (goTodayButton != null) {
                goTodayButton.setAlpha(0);
                goTodayButton.animate()
                        .alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                if (goTodayButton != null) {
                                    goTodayButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }

            if (goNextDayButton != null) {
                goNextDayButton.setAlpha(0f);
                goNextDayButton.animate()
                        .alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                if (goNextDayButton != null) {
                                    goNextDayButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }

        } else {
            // Any other move, such as between two past days or a jump of more than one page back
            // from today, just makes both buttons visible without animation.
            if (goTodayButton != null) {
                goTodayButton.setVisibility(View.VISIBLE);
            }

            if (goNextDayButton != null) {
                goNextDayButton.setVisibility(View.VISIBLE);
            }
        }

        // The direction is judged against the old currentPage. The label animation calls showDay
        // when its fade-out ends; the same position reselected updates the label at once.
        if (position > currentPage) {
            animateDayChange(true, () -> showNextDay(position));
        } else if (position < currentPage) {
            animateDayChange(false, () -> showPreviousDay(position));
            presenter.playGoPreviousDayAnimation();
        } else {
            updateDayUi();
        }

        // Assigned synchronously, before either animation's end action runs showDay.
        currentPage = position;
    }

    private void showNextDay(int position) {
        showDay(position);
    }

    private void showPreviousDay(int position) {
        showDay(position);
    }

    private void showLaunchButton() {
        // Visibility is set when the animation starts, so the scale-up from 0 is seen. No duration
        // is set here, so the default applies.
        if (launchRitualButton != null && launchButtonEnabled) {
            launchRitualButton.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (launchRitualButton != null) {
                                launchRitualButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }).start();
        }
    }

    /**
     * The button shrinks over 200 ms and becomes GONE only when that ends.
     */
    private void hideLaunchButton() {
        if (launchRitualButton != null) {
            launchRitualButton.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setInterpolator(new AccelerateInterpolator(2.5f))
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (launchRitualButton != null) {
                                launchRitualButton.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Adding habits needs both the ritual-defined add mode and the edit feature.
     */
    private boolean canAddHabit() {
        return ritualDefinedHabitAdd
                && features.isEnabled("edit_ritual_habits");
    }

    private void showAddHabitButton() {
        if (canAddHabit()) {
            fadeInButton(addHabitImageButton);
        }
    }

    private void hideAddHabitButton() {
        fadeOutButton(addHabitImageButton);
    }

    /**
     * The button is made VISIBLE at the start so the alpha fade from 0 shows. A
     * ViewPropertyAnimator starts on its own at the next frame, so start() is not needed.
     */
    private void fadeInButton(ImageButton button) {
        if (button != null) {
            button.setAlpha(0f);
            button.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (button != null) {
                                button.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Fades out over 150 ms and becomes GONE only at the end, so the button stops taking touches
     * after it has disappeared.
     */
    private void fadeOutButton(ImageButton button) {
        if (button != null) {
            button.animate()
                    .alpha(0f)
                    .setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (button != null) {
                                button.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Positions follow showOverflowMenu's order: 0 is edit, and 1 is reorder, which exists only
     * when the edit feature is on.
     */
    private void onMenuItemClicked(AdapterView<?> adapterView, View view, int position, long id) {

        if (position == 0) {
            openEditRitual();
        } else if (position == 1) {
            Intent intent = ReorderHabitActivity.createIntent(getActivity(), ritualId);
            // On Lollipop and later the screen opens with shared-element transitions for the
            // header and count views, started through the activity; older versions start it from
            // the fragment.
            if (AndroidUtils.isLollipopOrLater()) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        Pair.create(habitsListHeader, "habitReorderTransition"),
                        Pair.create(userHabitsCount, "habitCountTransition"));
                ActivityCompat.startActivityForResult(getActivity(), intent, 6, options.toBundle());
            } else {
                startActivityForResult(intent, 6);
            }
        }

        // The popup is dismissed after any item, including positions that match no branch.
        habitMenuPopup.dismiss();
    }

    private void showOverflowMenu(Context popupContext, View v) {

        List<Map<String, String>> menuItems = new ArrayList<>(2);
        Map<String, String> item1 = new HashMap<>(1);

        // SimpleAdapter binds the "icon" string to the ImageView and reads it as a resource id, so
        // the drawable id is stored as its decimal string.
        item1.put("icon", Integer.toString(R.drawable.ic_menu_edit_alarm));
        if (features.isEnabled("alarm_feature")) {
            item1.put("title", getString(R.string.action_edit_alarm_and_ritual));
        } else {
            item1.put("title", getString(R.string.action_edit_ritual));
        }

        menuItems.add(item1);

        if (features.isEnabled("edit_ritual_habits")) {
            Map<String, String> item2 = new HashMap<>(1);
            item2.put("icon", Integer.toString(R.drawable.ic_menu_reorder_habit));
            item2.put("title", getString(R.string.action_reorder_and_edit_habit_list));
            menuItems.add(item2);
        }

        // The "icon" and "title" keys map in order onto R.id.icon and R.id.title inside each menu
        // item layout.
        final SimpleAdapter adapter = new SimpleAdapter(popupContext,
                menuItems,
                R.layout.layout_ritual_details_menu_item,
                new String[]{"icon", "title"},
                new int[]{R.id.icon, R.id.title});

        habitMenuPopup.setAdapter(adapter);
        habitMenuPopup.show();
    }

    private void onEditRitualClicked(View v) {
        openEditRitual();
    }

    private void showTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(getActivity());
        builder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getActivity());
        // An existing reminder's time is offered first; without one, the ritual type's default
        // hour and minute are used, so ritual must already be loaded.
        builder.hour = alarmReminder != null ? alarmReminder.getHour() : DefaultValuesHelper.getDefaultHour(ritual.getType());
        builder.minute = alarmReminder != null ? alarmReminder.getMinute() : DefaultValuesHelper.getDefaultMinute(ritual.getType());
        builder.onTimeSetListener = this::onTimeSet;
        builder.build().show();
    }

    /**
     * The chosen time goes to the presenter; the UI changes when it calls showReminder back.
     */
    private void onTimeSet(Object dialog, int hour, int minute) {
        presenter.enableRitualAlarm(hour, minute);
    }

    /**
     * These callback fields are built with the fragment and handed to the adapter in
     * bindRitualData, which calls them from the habit pages.
     */
    private final Callback.Tuple<UserHabit, DateTime> habitDateCallback = this::onHabitTimeSelected;

    private void onHabitTimeSelected(final UserHabit userHabit, DateTime dateTime) {
        presenter.completeHabit(userHabit, dateTime);
    }

    private final Callback.NoParam habitUncheckCallback = this::onHabitUncheckAttempted;

    private void onHabitUncheckAttempted() {
        presenter.onHabitUncheckAttempt();
    }

    private final Callback.Tuple<UserHabit, Integer> habitProgressCallback = this::onHabitProgressChanged;

    /**
     * The boxed progress is unboxed here, so a null progress would throw.
     */
    private void onHabitProgressChanged(UserHabit userHabit, Integer progress) {
        presenter.checkHabit(userHabit, progress.intValue());
    }

    private final Callback.NoParam enableAlarmCallback = this::onEnableAlarmsClicked;

    /**
     * Opened from the pager's alarm row; the same picker as the header alarm text, with an
     * analytics card event added.
     */
    private void onEnableAlarmsClicked() {
        showTimePicker();
        Analytics.trackCardClicked(CardType.ENABLE_ALARMS, null, null, null);
    }

    @Override
    public final void showUnCheckDialog() {

        // The view is inflated with no parent, because the dialog builder attaches it as a custom
        // body.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_habit_uncheck, null);
        final RobotoCheckBox checkBox = (RobotoCheckBox) dialogView.findViewById(R.id.habitUncheckCheckBox);

        DialogBuilder builder = new DialogBuilder(getActivity())
                .setPositiveText(R.string.got_it)
                .setPositiveColor(R.color.ruby);
        builder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public final void onPositive(DialogInterface dialog) {
                // The presenter is told only when the user ticked the checkbox before pressing the
                // positive button.
                if (checkBox.isChecked()) {
                    presenter.onUncheckDialogDismissed();
                }
            }
        };
        DialogBuilder.Custom custom = builder
                .enableAutoDismiss()
                .noHeader()
                .withCustomBody();
        custom.hasView = true;
        custom.view = dialogView;
        custom.build().show();
    }

    @Override
    public final void showRitual(Ritual ritual, int habitCount, int ritualDurationMinutes, Reminder alarm,
                                 List<DayItem> dayItems, boolean showTipHint, boolean launchButtonEnabled) {
        // Every value is stored before bindRitualData runs, since the bind reads these fields
        // rather than the parameters.
        this.ritual = ritual;
        this.launchButtonEnabled = launchButtonEnabled;
        this.habitCount = habitCount;
        this.ritualDurationMinutes = ritualDurationMinutes;
        this.alarmReminder = alarm;
        this.dayItems = dayItems;
        // Only a fragment created by type has id 0, so the loaded ritual's id is adopted once and
        // kept.
        if (ritualId == 0) {
            ritualId = ritual.getId();
        }
        this.showTipHint = showTipHint;

        bindRitualData();
    }

    @Override
    public final void showReminder(Reminder reminder) {
        hasUpdates = true;

        this.alarmReminder = reminder;
        // Writes plain text first; bindRitualData then replaces it with the two-tone label and
        // rebinds the pager, so the alarm row follows the new reminder.
        if (reminder.isEnabled()) {
            alarmTimeTextView.setText(TimeHelper.formatTime(
                    getActivity(),
                    reminder.getHour(),
                    reminder.getMinute()));
        } else {
            alarmTimeTextView.setText(R.string.detail_ritual_no_alarm);
        }

        bindRitualData();
    }

    @Override
    public final void showHabitCompletion(UserAction action, int habitNumber, DayItem dayItem) {
        hasUpdates = true;

        // Play Sound
        if (soundManager != null) {

            // Completing the whole ritual plays the congrats sound; each habit plays its own step
            // sound, numbers above 7 reuse the seventh, and 0 or below falls back to the first.
            if (action.getType() == ActionType.RITUAL_COMPLETE) {
                soundManager.play(R.raw.congrats_full, 0);
            } else {

                switch (habitNumber) {
                    case 1:
                        soundManager.play(R.raw.habit_done_01, 30);
                        break;
                    case 2:
                        soundManager.play(R.raw.habit_done_02, 30);
                        break;
                    case 3:
                        soundManager.play(R.raw.habit_done_03, 30);
                        break;
                    case 4:
                        soundManager.play(R.raw.habit_done_04, 30);
                        break;
                    case 5:
                        soundManager.play(R.raw.habit_done_05, 30);
                        break;
                    case 6:
                        soundManager.play(R.raw.habit_done_06, 30);
                        break;
                    case 7:
                        soundManager.play(R.raw.habit_done_07, 30);
                        break;
                    default:

                        if (habitNumber > 7) {
                            soundManager.play(R.raw.habit_done_07, 30);
                        } else {
                            soundManager.play(R.raw.habit_done_01, 30);
                        }

                        break;
                }
            }

        }

        // Update view state
        int dayItemIndex = 0;

        // Try to get the indexOf this item
        for (; dayItemIndex < pagerAdapter.dayItems.size(); dayItemIndex++) {
            if (dayItem.date.equals(pagerAdapter.dayItems.get(dayItemIndex).date)) {
                break;
            }
        }

        // Days are matched by date; if none matches, the loop leaves the index equal to the size
        // and nothing is replaced.
        if (dayItemIndex < pagerAdapter.dayItems.size()) {
            pagerAdapter.dayItems.set(dayItemIndex, dayItem);
        }

    }

    @Override
    public final void showSkillCompleted() {
        // Forwarded to the host activity when it implements SkillGoalProgressListener; otherwise
        // ignored.
        if (skillGoalListener != null) {
            skillGoalListener.onSkillGoalCompleted();
        }
    }

    @Override
    public final void showSkillInProgress() {
        if (skillGoalListener != null) {
            skillGoalListener.onSkillGoalInProgress();
        }
    }

    @Override
    public final void showSkillChange(Skill skill, String newCurrentSkillLevel) {
        // The download task fills the capture with the loaded level, and the positive button later
        // opens whatever the capture holds.
        final Capture<SkillLevel> capture = new Capture<>();
        GoalCompletedDialog d = new GoalCompletedDialog(getActivity(),
                SkillSpec.getImageUrl(skill),
                skill.getColor(),
                true,
                newCurrentSkillLevel);
        d.downloadListener = new GoalCompletedDialog.DownloadListener() {
            @Override
            public Task<Void> startDownload() {
                // onSuccess runs the continuation only when getSkillLevel succeeds, storing its
                // result in the capture.
                return presenter.getSkillLevel().onSuccess(task ->
                        captureSkillLevel(capture, task));
            }

            private Void captureSkillLevel(Capture<SkillLevel> capture, Task task) throws Exception {
                capture.set((SkillLevel) task.getResult());
                return null;
            }

            @Override
            public void onDownloadComplete(boolean success) {
                // A failed download only shows a sync-failed snackbar; the dialog stays as it is.
                if (!success) {
                    SnackBarUtils.show(getActivity(), getString(R.string.sync_failed));
                }
            }
        };
        d.positiveListener = (di, which) -> onGoalDownloadClicked(capture, di, which);
        d.show();
    }

    private void onGoalDownloadClicked(Capture<SkillLevel> capture, DialogInterface di, int which) {
        openSkillLevel(capture.get());
    }

    @Override
    public final void showSkillLevelUp(Skill skill, SkillLevel skillLevel, String newCurrentSkillLevel) {
        // Unlike showSkillChange, the level is already known, so the positive button opens it
        // directly and no download listener is set.
        GoalCompletedDialog d = new GoalCompletedDialog(getActivity(),
                SkillSpec.getImageUrl(skill),
                skill.getColor(),
                false,
                newCurrentSkillLevel);
        d.positiveListener = (di, which) ->
                onGoalDialogClicked(skillLevel, di, which);
        d.show();
    }

    private void onGoalDialogClicked(SkillLevel skillLevel, DialogInterface di, int which) {
        openSkillLevel(skillLevel);
    }

    @Override
    public final void showGoalCompleted() {
        DialogHelper.showNewLetterDialog(getActivity(), picasso);
    }

    @Override
    public final void showSkillTrack(String skill) {
        // Request code 1, started without the track's start step according to the intent factory's
        // name.
        final Intent intent = SkillTrackActivity.createIntentWithoutStart(getActivity(), skill);
        startActivityForResult(intent, 1);
    }


    @Override
    public final void setGoPreviousDayVisible(boolean visible) {
        // With true, Lollipop and later post the view's ripple runnable. Older versions pulse its
        // background between two tutorial colors, 850 ms per leg, reversing forever. False stops
        // the ripple.
        if (visible) {
            if (AndroidUtils.isLollipopOrLater()) {
                alarmTimeTextView.post(alarmTimeTextView.rippleRunnable);
                return;
            }
            int startColor = ContextCompat.getColor(alarmTimeTextView.getContext(), R.color.RitualAlarmTutorial1);
            int endColor = ContextCompat.getColor(alarmTimeTextView.getContext(), R.color.RitualAlarmTutorial2);
            alarmTimeTextView.colorAnimator.setIntValues(startColor, endColor);
            alarmTimeTextView.colorAnimator.setEvaluator(new ArgbEvaluator());
            alarmTimeTextView.colorAnimator.addUpdateListener(new BackgroundColorUpdateListener(alarmTimeTextView));
            alarmTimeTextView.colorAnimator.setDuration(850L);
            alarmTimeTextView.colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alarmTimeTextView.colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alarmTimeTextView.colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alarmTimeTextView.colorAnimator.start();
            return;
        }
        this.alarmTimeTextView.stopRipple();
    }

    @Override
    public final void playGoPreviousDayAnimation() {
        // Dismissing the tip and clearing showTipHint keeps showDay from building it again.
        if (tipView != null) {
            tipView.dismiss(true);
            tipView = null;
        }
        showTipHint = false;
    }

    @Override
    public final void onHabitCompleted() {
        FragmentActivity activity = getActivity();
        // Only a RitualDetailActivity host hears about the completion; other hosts are ignored.
        if (activity instanceof RitualDetailActivity) {
            ((RitualDetailActivity) activity).notifyHabitCompleted();
        }
    }

    @Override
    public final void showRitualCompleted() {
        // Clearing the flag first keeps later showLaunchButton calls from bringing the button
        // back.
        launchButtonEnabled = false;
        hideLaunchButton();
    }

    @Override
    public final void showHabitChecked(UserHabit userHabit, int position) {
        final String habitTitle = UserHabitSpec.getHabit(userHabit).getName();
        // Request code 2, shared with the launch button; a successful result refreshes and may
        // update the skill goal state.
        startActivityForResult(PlayRitualActivity.getRitualIntentAtPosition(
                getActivity(),
                userHabit.getRitual().getId(),
                position,
                habitTitle),
                2);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    hasUpdates = true;

                    // A returned skill goal state is forwarded before the refresh; states other
                    // than IN_PROGRESS and COMPLETED are ignored.
                    if (skillGoalListener != null
                            && data != null
                            && data.hasExtra("newCurrentSkillGoalState")) {
                        SkillState newState
                                = (SkillState) data.getExtras().get("newCurrentSkillGoalState");
                        if (newState == SkillState.IN_PROGRESS) {
                            skillGoalListener.onSkillGoalInProgress();
                        } else if (newState == SkillState.COMPLETED) {
                            skillGoalListener.onSkillGoalCompleted();
                        }
                    }

                    loadTask = presenter.refreshSkills();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    hasUpdates = true;

                    if (data != null && data.hasExtra("ritualModified")) {
                        final ArrayList<Long> modifiedRituals =
                                (ArrayList<Long>) data.getSerializableExtra("ritualModified");
                        // Refreshes only when this ritual is in the modified list, for example
                        // [12, 40] with ritualId 12.
                        if (modifiedRituals.contains(ritualId)) {
                            loadTask = presenter.refreshSkills();
                        }
                    }
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    hasUpdates = true;

                    // A deleted ritual closes the screen instead of refreshing it.
                    if (data != null && data.hasExtra("ritualDeleted")) {
                        getActivity().finish();
                    } else {
                        loadTask = presenter.refreshSkills();
                    }

                    if (data != null && data.hasExtra("premium")) {
                        isPremium = true;
                    }
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    hasUpdates = true;
                    loadTask = presenter.refreshSkills();

                    if (data != null && data.hasExtra("premium")) {
                        isPremium = true;
                    }
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    // Limited to versions before Lollipop, where onMenuItemClicked starts the
                    // reorder screen from the fragment itself.
                    if (!AndroidUtils.isLollipopOrLater()) {
                        hasUpdates = true;
                        loadTask = presenter.refreshSkills();
                    }
                }
                break;
        }
    }

    /**
     * The label fades out over 150 ms while sliding 16 dp, left when moving toRight. Then the end
     * action runs, and the label fades back over 600 ms while sliding in from 16 dp on the other
     * side over 300 ms.
     */
    private void animateDayChange(final boolean toRight, final Runnable animationEndAction) {
        if (dayTextViewLayout != null) {
            dayTextViewLayout.setAlpha(1 /* opaque */);
            dayTextViewLayout.animate()
                    .alpha(0 /* transparent */)
                    .setInterpolator(new AccelerateInterpolator(1.f))
                    .setDuration(150)
                    .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (dayTextViewLayout != null) {

                                // animate left or right, dependent on the direction
                                int toXDelta = toRight ? -UiUtil.dpToPx(16) : UiUtil.dpToPx(16);

                                dayTranslation = new TranslateAnimation(0, toXDelta, 0, 0);
                                dayTranslation.setDuration(150);

                                dayTextViewLayout.startAnimation(dayTranslation);
                            }

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            // The day text is swapped while the label is fully transparent, so the
                            // old and new dates never show at once.
                            if (animationEndAction != null) {
                                animationEndAction.run();
                            }

                            if (dayTextViewLayout != null) {
                                dayTextViewLayout.setAlpha(0 /* transparent */);

                                dayTextViewLayout.animate()
                                        .alpha(1 /* opaque */)
                                        .setInterpolator(new DecelerateInterpolator(1.f))
                                        .setDuration(600)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                                if (dayTextViewLayout != null) {

                                                    // animate left or right, dependent on the direction
                                                    int toXDelta = toRight ? UiUtil.dpToPx(16) : -UiUtil.dpToPx(16);

                                                    dayTranslation = new TranslateAnimation(toXDelta, 0, 0, 0);
                                                    dayTranslation.setDuration(300);
                                                    dayTranslation.setInterpolator(new DecelerateInterpolator(1.f));

                                                    dayTextViewLayout.startAnimation(dayTranslation);
                                                }
                                            }
                                        }) // Listener
                                        .start(); // Animator
                            }

                        }
                    }).start();
        }
    }

    private void onLaunchRitualClicked(View view) {
        // Does nothing before the ritual and its day items arrive. Request code 2, the same as
        // showHabitChecked.
        if (hasRitual() && !dayItems.isEmpty()) {
            startActivityForResult(PlayRitualActivity.getRitualIntent(getActivity(), ritual.getId(), ritual.getName(), false, true), 2);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffSetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * The same string serves as the analytics screen name and the log tag.
     */
    @Override
    public String getScreenName() {
        return "RitualDetailFragment";
    }

    @Override
    public final String getLogTag() {
        return "RitualDetailFragment";
    }
}
