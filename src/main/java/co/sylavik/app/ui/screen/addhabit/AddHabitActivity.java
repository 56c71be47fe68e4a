/*
 * Lets the user pick a habit to add, either to a known ritual (RITUAL_DEFINED) or with no ritual
 * (RITUAL_UNDEFINED); the mode arrives as an enum name in the launching intent and is then kept as
 * saved state. onCreate sizes the header, search box and list, then asks the injected presenter to
 * load habits, and the presenter answers through showHabits, showRitual, showSearchResults and
 * updateHabitItem. Adding, searching and creating a custom habit run at once if loadTask is
 * complete, and otherwise are chained onto it. Child screens report back through onActivityResult
 * by request codes 1, 2, 4 and 5, and outcomes go to the caller via setResult, with finish adding
 * a premium flag.
 */
package co.sylavik.app.ui.screen.addhabit;

import javax.inject.Inject;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity;
import co.sylavik.app.ui.screen.createhabit.CreateMedActivity;
import co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.LockableScrollView;
import co.sylavik.app.ui.views.SearchHabitView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.addhabit.AddHabitContract;
import co.sylavik.shared.mvp.addhabit.domain.model.HabitItem;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Preconditions;

import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class AddHabitActivity extends BaseActivity
        implements View.OnFocusChangeListener, ComponentProvider, HabitAdapter.HabitItemListener, SearchHabitView.SearchCallbacks, AddHabitContract.View, ObservableScrollViewCallbacks, LinearListView.OnItemClickListener {

    /**
     * Extra key holding the Mode constant's name(); onCreate turns it back with valueOf, so a
     * string that is not a constant name throws there.
     */
    private static final String HABIT_CREATION_MODE = "habitCreationMode";

    /**
     * On a fresh start onCreate fills this from the intent; on recreation the value comes from the
     * saved state.
     */
    @State
    RemoteConfig.HabitAddMode.Mode habitAddMode;

    /**
     * Ritual whose habits are listed; it is 0 when the screen was opened with createIntent.
     */
    @State
    long            ritualId;
    @BindView(R.id.habitList)
    public  LinearListView          habitListView;
    @BindView(R.id.habitListContainer)
    public  LockableScrollView      habitListContainer;
    @BindView(R.id.fakeHeaderView)
    Space                           fakeHeaderView;
    @BindView(R.id.searchFakeHeaderView)
    Space                           searchFakeHeaderView;
    @BindView(R.id.searchHabitView)
    public  SearchHabitView         searchHabitView;
    @BindView(R.id.habitCount)
    RobotoTextView                  habitCount;
    @BindView(R.id.ritualDuration)
    RobotoTextView                  ritualDuration;
    @BindView(R.id.headerBackground)
    ImageView                       headerBackground;
    @BindView(R.id.toolbar)
    Toolbar                         toolbar;
    /**
     * Set by a purchase, by a child screen reporting premium, or by the subscribe dialog; finish
     * turns it into a premium result extra.
     */
    @State
    boolean                         isPremium;
    @Inject
    AddHabitContract.Presenter      presenter;
    @Inject
    Picasso                         picasso;
    @Inject
    PurchaseManager                 purchaseManager;
    @Inject
    OnboardingManager               onboardingManager;
    public      HabitAdapter        adapter;
    /**
     * Last query sent to the presenter; showSearchResults drops results whose query differs, so
     * late answers for older text are ignored.
     */
    private     String              searchQuery;
    /**
     * Header height in pixels; headerHeight - toolbarOffset is the scroll distance at which the
     * header is fully tucked under the toolbar.
     */
    private     int                 headerHeight;
    private     int                 toolbarOffset;
    private     ActivityComponent   activityComponent;
    /**
     * Initial load started in onCreate; onResume treats null as an already finished load.
     */
    private     Task<Void> loadTask;
    /**
     * True while the scroll holds the header at its full offset; it switches on the search box
     * shadow.
     */
    private     boolean             headerPinned;
    /**
     * Kept so that finish adds the premium flag to the intent that already carries a userHabitId,
     * rather than replacing it.
     */
    private     Intent              resultIntent;
    public OnHabitAddedListener habitAddedListener;


    /**
     * No ritualId extra is added, so onCreate stores 0 as the ritual id.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AddHabitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(HABIT_CREATION_MODE, RemoteConfig.HabitAddMode.Mode.RITUAL_UNDEFINED.name());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * onCreate stops early if a RITUAL_DEFINED intent lacks this ritualId extra.
     */
    public static Intent createRitualIntent(Context context, long ritualId) {
        Intent intent = new Intent(context, AddHabitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("ritualId", ritualId);
        bundle.putString(HABIT_CREATION_MODE, RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.name());
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_habit);
        ButterKnife.bind(this);
        presenter.attachView(this);
        // onActivityResult passes request code 4 back to purchaseManager.
        purchaseManager.startCheckout(this, 4, 3);

        toolbarOffset = UiUtil.getToolbarHeight(this) + (int) getResources().getDimension(R.dimen.status_margin);
        // Header keeps a 16:9 ratio of the screen width
        headerHeight = (int) (UiUtil.getScreenWidth(this) / 1.7777778f);
        headerBackground.getLayoutParams().height = headerHeight;
        // The spacer is shorter than the header by toolbarOffset because the list container is
        // itself moved down by toolbarOffset below. For example, a 1080px-wide screen gives a
        // 607px header, and with a 200px offset the spacer is 407px.
        fakeHeaderView.getLayoutParams().height = headerHeight - toolbarOffset;

        // Search view
        if (searchHabitView != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) searchHabitView.getLayoutParams();
            // The search box starts just under the header; its layout params are set again only
            // when the margin actually differs.
            if (mlp.topMargin != headerHeight) {
                mlp.topMargin = headerHeight;
                searchHabitView.setLayoutParams(mlp);
            }
        }

        // Content view
        if (habitListContainer != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) habitListContainer.getLayoutParams();
            if (mlp.topMargin != toolbarOffset) {
                mlp.topMargin = toolbarOffset;
                habitListContainer.setLayoutParams(mlp);
            }
        }

        // The placeholder reserves the collapsed search height inside the list, and the list's
        // minimum height is whatever screen height is left after the full search box and the
        // toolbar offset.
        searchFakeHeaderView.getLayoutParams().height = searchHabitView.getCollapsedHeight();
        habitListView.setMinimumHeight(UiUtil.getScreenHeight(this) - searchHabitView.getFullHeight() - toolbarOffset);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.title_add_habit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        habitListContainer.setScrollViewCallbacks(this);
        habitListContainer.setOnTouchListener(this::handleTouch);

        searchHabitView.setPlaceholderView(searchFakeHeaderView);
        searchHabitView.setSearchCallbacks(this);
        // Removing first keeps this activity from being registered twice as a focus listener.
        searchHabitView.focusChangeListeners.remove(this);
        searchHabitView.focusChangeListeners.add(this);
        searchHabitView.setShadowVisible(false);

        if (savedInstanceState == null) {

            String habitCreationModeString = getIntent().getStringExtra(HABIT_CREATION_MODE);

            Preconditions.checkNotNull(habitCreationModeString, "mode==null, missing habitCreationMode in the intent");

            this.habitAddMode = RemoteConfig.HabitAddMode.Mode.valueOf(habitCreationModeString);

            // A ritual-bound launch without a ritual id sets a cancelled result and returns before
            // the adapter and load task are created.
            if (!getIntent().hasExtra("ritualId") && RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.equals(habitAddMode)) {
                Ln.e("AddHabitActivity", "Can not show AddHabitActivity activity without ritualId and habitCreationMode= true");
                setResult(RESULT_CANCELED);
                return;
            }

            // Falls back to 0 when the extra is absent, as with createIntent.
            this.ritualId = getIntent().getLongExtra("ritualId", 0);
        }

        adapter = new HabitAdapter(this.habitAddMode, this, picasso);
        habitListView.setOnItemClickListener(this);
        habitListView.setAdapter(adapter);

        // Ritual mode shows the duration and count labels and loads that ritual's habits, and the
        // ritual image arrives later in showRitual. The other mode shows a fixed image, hides the
        // labels while keeping their space (INVISIBLE, not GONE) and loads all habits.
        if (RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.equals(this.habitAddMode)) {
            this.habitCount.setVisibility(View.VISIBLE);
            this.ritualDuration.setVisibility(View.VISIBLE);

            this.loadTask = presenter.loadRitualHabits(ritualId);
        } else {
            RequestCreator requestCreator = picasso.load(R.drawable.img_bg_select_medicine);
            requestCreator.fit();
            requestCreator.centerCrop().into(this.headerBackground, null);
            this.habitCount.setVisibility(View.INVISIBLE);
            this.ritualDuration.setVisibility(View.INVISIBLE);
            this.loadTask = presenter.loadHabits();
        }
    }

    /**
     * Dragging the list takes focus away from the search box and hides the keyboard; returning
     * false leaves the event for the scroll view.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (searchHabitView.isFocused()) {
                searchHabitView.clearFocus();
                KeyboardUtil.hideKeyboard(this);
            }
        }
        return false;
    }

    @Override
    protected void setupActivityComponent() {
        // Builds the component on first use and injects this activity's @Inject fields; later
        // calls, including those through provideComponent, reuse it.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Onboarding starts at once if no load is pending; otherwise it is chained after loadTask
        // on the UI thread executor.
        if (loadTask == null || loadTask.isCompleted()) {
            onboardingManager.onActivityResumed(this);
        } else {
            loadTask.continueWith(this::continueOnboarding, Task.UI_THREAD_EXECUTOR);
        }
    }

    private Void continueOnboarding(Task task) throws Exception {
        onboardingManager.onActivityResumed(this);
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onboardingManager.onActivityDestroyed(this);
        presenter.detachView(this);
    }

    @Override
    public final void addHabit(HabitItem item) {
        // Adding needs the loaded list, so it is deferred with onSuccess until the initial load
        // succeeds.
        if (loadTask.isCompleted()) {
            addExistingHabit(item.habit);
        } else {
            loadTask.onSuccess(task -> this.addHabitAfterLoad(item, task));
        }
    }

    private Object addHabitAfterLoad(HabitItem item, Task task) throws Exception {
        addExistingHabit(item.habit);

        return null;
    }

    @Override
    public final void removeHabit(HabitItem item) {
        // The mode check only feeds this log call.
        Ln.ifTrue(this.habitAddMode.equals(RemoteConfig.HabitAddMode.Mode.RITUAL_UNDEFINED)).errorIf("AddHabitActivity", "Cannot access removeUserHabit from Undefined Ritual Mode");
        presenter.removeUserHabit(item.habit).continueWith(this::onHabitRemoved, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Reports RESULT_OK without an intent, so no userHabitId goes back for a removal.
     */
    private Void onHabitRemoved(Task task) throws Exception {
        setResult(RESULT_OK);

        return null;
    }

    /**
     * The listener is told straight away, before the presenter's add completes; the result intent
     * is set only when the add finishes.
     */
    private void addExistingHabit(Habit habit) {
        this.presenter.addUserHabit(habit).continueWith(this::onUserHabitLoaded, Task.UI_THREAD_EXECUTOR);

        if (this.habitAddedListener != null) {
            this.habitAddedListener.onHabitAdded(OnHabitAddedListener.Source.FROM_LIST);
        }
    }

    private Void onUserHabitLoaded(Task task) throws Exception {
        // The task result is cast to the UserHabit the presenter created, and its id becomes the
        // userHabitId result extra.
        UserHabit userHabit = (UserHabit) task.getResult();

        setUserHabitResult(userHabit.getId());

        return null;
    }

    private void setUserHabitResult(long userHabitId) {
        // Replaces any earlier result intent, so only the most recently added user habit id is
        // reported.
        resultIntent = new Intent();
        resultIntent.putExtra("userHabitId", userHabitId);
        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public void finish() {
        // Premium forces RESULT_OK and is merged into any existing result intent, even when
        // nothing was added.
        if (isPremium) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }

            resultIntent.putExtra("premium", true);
            setResult(RESULT_OK, resultIntent);
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from HabitDetailActivity, 2 from CreateHabitActivity, 5 from
        // CreateMedActivity, and 4 is handed to purchaseManager.
        switch (requestCode) {
            case 4:
                purchaseManager.onActivityResult(requestCode, resultCode, data);
                break;
            // An OK result from CreateMedActivity closes this screen as well; finish attaches the
            // premium flag if it is set.
            case 5:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("premium")) {
                        isPremium = true;
                    }

                    finish();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("habitId")) {
                        // The string returned under habitId is passed to createCustomHabit, which
                        // treats it as the new habit's name.
                        String habitId = data.getStringExtra("habitId");

                        if (loadTask.isCompleted()) {
                            createCustomHabit(habitId);
                        } else {
                            loadTask.onSuccess(task->this.createCustomHabitAfterLoad(habitId, task));
                        }
                    }

                    if (data.hasExtra("premium")) {
                        isPremium = true;
                    }
                }
                break;
            // Edits or deletes on the detail screen give a plain OK result and a reload. An add
            // made there reports its user habit id and notifies the listener with FROM_DETAILS.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("habitDeleted") || data.hasExtra("habitEdited")) {
                        setResult(RESULT_OK);
                        reloadHabits();
                    }
                    else if (data.hasExtra("userHabitAdded")) {
                        setUserHabitResult(data.getLongExtra("userHabitAdded", 0));
                        reloadHabits();

                        if (habitAddedListener != null) {
                            habitAddedListener.onHabitAdded(OnHabitAddedListener.Source.FROM_DETAILS);
                        }
                    }
                }
                break;
        }
        // Onboarding sees every result, including request codes that no case matches.
        onboardingManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Object createCustomHabitAfterLoad(String habitName, Task task) throws Exception {
        createCustomHabit(habitName);

        return null;
    }

    private void createCustomHabit(String habitName) {
        // As with existing habits, the listener is notified before the presenter finishes; the
        // snackbar appears only once creation completes.
        presenter.addCustomHabit(habitName).continueWith(this::onCustomHabitCreated, Task.UI_THREAD_EXECUTOR);

        if (habitAddedListener != null) {
            habitAddedListener.onHabitAdded(OnHabitAddedListener.Source.NEW_HABIT);
        }
    }

    private Void onCustomHabitCreated(Task task) throws Exception {
        setResult(RESULT_OK);

        SnackBarUtils.show(this, getString(R.string.add_habit_custom_habit_added));

        return null;
    }

    /**
     * Request code 1 is used only in RITUAL_DEFINED mode, so ritualId is set whenever this reload
     * runs. After the reload the current search is applied again, so the filter survives.
     */
    private Task<Void> reloadHabits() {
        return presenter.loadRitualHabits(ritualId).continueWith(task -> refreshSearchAfterLoad(true, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * reloadHabits always passes true; the flag lets a caller skip re-running the search.
     */
    private Void refreshSearchAfterLoad(boolean force, Task task) throws Exception {
        if (force) {
            applySearchQuery(searchQuery);
        }

        return null;
    }

    @Override public void onDownMotionEvent() {}
    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The header and search box follow the scroll until they have moved headerHeight -
        // toolbarOffset, then stop under the toolbar. With a 607px header and a 200px offset,
        // scrollY 100 gives -100, and scrollY 500 clamps to -407 and pins the header.
        float minOverlayTransitionY = -(headerHeight - toolbarOffset);
        float translationY = Utils.clamp(-scrollY, minOverlayTransitionY, 0);

        // The flag changes only when the pinned state crosses the boundary.
        if (minOverlayTransitionY == translationY && !headerPinned) {
            headerPinned = true;
        } else if (translationY > minOverlayTransitionY && headerPinned) {
            headerPinned = false;
        }

        searchHabitView.setTranslationY(translationY);
        headerBackground.setTranslationY(translationY);

        if (headerPinned) {
            searchHabitView.setShadowVisible(true);
        } else {
            searchHabitView.setShadowVisible(false);
        }

        // In ritual mode the duration label fades over its own height of scroll, then the count
        // label fades over the next count-label height. With both labels 40px high, scrollY 20
        // gives duration alpha 0.5 and count alpha 1, and scrollY 60 gives 0 and 0.5.
        if (RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.equals(this.habitAddMode)) {
            int ritualDurationHeight = ritualDuration.getHeight();
            float ritualDurationMinOverlayTransitionY = ritualDurationHeight;
            float translationDurationY = 1 - Utils.clamp(scrollY, 0, ritualDurationMinOverlayTransitionY) / ritualDurationMinOverlayTransitionY;
            ritualDuration.setAlpha(translationDurationY);

            float habitCountMinOverlayTransitionY = habitCount.getHeight();
            float translationCountY = 1 - Utils.clamp(scrollY - ritualDurationHeight, 0, habitCountMinOverlayTransitionY) / habitCountMinOverlayTransitionY;
            habitCount.setAlpha(translationCountY);
        }
    }

    @Override
    public final void onUpOrCancelMotionEvent(final ScrollState scrollState) {
    }

    @Override
    public final void onItemClick(LinearListView parent, View view, int position, long id) {
        // Ritual mode opens the habit's detail screen (code 1); the other mode opens
        // CreateMedActivity for this habit (code 5). A failed launch is only logged.
        final HabitItem item = adapter.getHabitItem(position);

        if (RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.equals(this.habitAddMode)) {
            try {
                startActivityForResult(HabitDetailActivity.createIntent(this, ritualId, item.habit.getId()), 1);
            } catch (Exception e) {
                Ln.e("AddHabitActivity", e, "Add habit failed");
            }
        } else {
            try {
                startActivityForResult(CreateMedActivity.newHabitIdIntent(this, item.habit.getId()), 5);
            } catch (Exception e) {
                Ln.e("AddHabitActivity", e, "Add existent med failed");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Onboarding can swallow the back press; the screen closes only when it returns true.
        if (onboardingManager.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onSearchQueryChanged(String query) {
        applySearchQuery(query);
    }

    @Override
    public final void onSearchCleared() {
        // An empty query is what showSearchResults treats as a collapsed search.
        applySearchQuery("");
    }

    /**
     * The query is stored first so that stale results can be recognised. The presenter receives
     * accent-coloured bold HTML tags to wrap around matches, and the search waits for the initial
     * load if that is still running.
     */
    private void applySearchQuery(String query) {
        searchQuery = query;

        String htmlBeforeTag = "<font color='" + ColorUtils.toHex(UiUtil.getAccentColor(this)) + "'><b>";
        String htmlAfterTag = "</b></font>";
        if (loadTask.isCompleted()) {
            presenter.search(query, htmlBeforeTag, htmlAfterTag);
        } else {
            loadTask.onSuccess(task -> this.applySearchHighlightAfterLoad(query, htmlBeforeTag, htmlAfterTag, task));
        }
    }

    private Object applySearchHighlightAfterLoad(String query, String htmlBeforeTag, String htmlAfterTag, Task task) throws Exception {
        presenter.search(query, htmlBeforeTag, htmlAfterTag);

        return null;
    }

    @Override
    public final void onSearchTextSubmitted(String query) {
        presenter.submitQuery(query);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the search scrolls just far enough to pin the header. For example, at scrollY
        // 100 with a 407px distance it scrolls by 307; if the list is already past that point,
        // nothing moves.
        if (hasFocus) {
            int minOverlayTransitionY = headerHeight - toolbarOffset;
            if (habitListContainer.getCurrentScrollY() < minOverlayTransitionY) {
                habitListContainer.smoothScrollBy(0, minOverlayTransitionY - habitListContainer.getCurrentScrollY());
            }
        }
    }

    @Override
    public final void showRitual(Ritual ritual, int ritualItemsSize, int ritualDurationSeconds) {
        RequestCreator requestCreator = picasso.load(ritual.getImage());
        requestCreator.fit();
        requestCreator.centerCrop().into(this.headerBackground, null);
        ritualDuration.setText(TimeHelper.formatMinutesLabel(getResources(), ritualDurationSeconds));
        // ritualItemsSize both picks the plural form and fills the number into the string.
        habitCount.setText(getResources().getQuantityString(R.plurals.habit, ritualItemsSize, ritualItemsSize));
    }

    @Override
    public final void updateHabitItem(HabitItem habitItem) {
        List<HabitItem> habitItems = adapter.items;
        int position = 0;
        // The item's habit must already be in the list: with no match the index reaches size(),
        // and List.set throws. The adapter is not notified here.
        while (position < habitItems.size() && !habitItems.get(position).habit.getId().equals(habitItem.habit.getId())) {
            ++position;
        }
        habitItems.set(position, habitItem);
    }

    @Override
    public final void showHabits(List<HabitItem> habitItemList) {
        // true collapses the search view, matching the state for an empty query.
        adapter.setHabitItems(habitItemList, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showSearchResults(String query, List<HabitItem> habitItemList) {
        // Drops answers for a query the user has already changed, including any that arrive before
        // a query has been stored.
        if (searchQuery == null || !searchQuery.equals(query)) {
            return;
        }

        // A non-empty query scrolls to pin the header so that results sit directly under the
        // search box.
        final boolean collapseSearch = Strings.isEmpty(query);
        adapter.setHabitItems(habitItemList, collapseSearch);
        adapter.notifyDataSetChanged();

        if (!collapseSearch) {
            int minOverlayTransitionY = headerHeight - toolbarOffset;
            if (habitListContainer.getCurrentScrollY() != minOverlayTransitionY) {
                habitListContainer.smoothScrollTo(0, minOverlayTransitionY);
            }
        }
    }

    @Override
    public final void onCreateHabitRequested(String query) {
        // Empty queries are ignored. Ritual mode creates a custom habit through
        // CreateHabitActivity (code 2), and the other mode goes to CreateMedActivity by name (code
        // 5).
        if (Strings.isNotEmpty(query)) {
            searchHabitView.clearFocus();
            if (RemoteConfig.HabitAddMode.Mode.RITUAL_DEFINED.equals(this.habitAddMode)) {
                startActivityForResult(CreateHabitActivity.createNewHabitIntent(this, query), 2);
            } else {
                startActivityForResult(CreateMedActivity.newHabitNameIntent(this, query), 5);
            }
        }
    }

    @Override
    public final void showPremiumDialog() {
        // A successful subscription only sets isPremium; finish later reports it to the caller.
        purchaseManager.showSubscribeDialog(getSupportFragmentManager(), "custom_habit", new EmptyDialogSubscribeCallback() {
            @Override
            public void onSuccess(String productId, boolean monthly) {
                isPremium = true;
            }
        });
    }

    @Override
    public Object provideComponent() {
        // Lazily builds the component, so a caller may ask for it before or after onCreate's
        // injection.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "AddHabitActivity";
    }

    /**
     * Optional hook that says where an addition came from: FROM_LIST for adding a listed habit,
     * FROM_DETAILS for an add reported by the detail screen, NEW_HABIT for a custom habit.
     */
    public interface OnHabitAddedListener {
        void onHabitAdded(Source s);

        enum Source {
            FROM_LIST,
            FROM_DETAILS,
            NEW_HABIT
        }
    }
}
