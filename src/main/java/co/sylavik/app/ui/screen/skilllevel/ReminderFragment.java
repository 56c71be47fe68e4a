/*
 * Shows one skill level's content and lets the user set, delete or complete a reminder for it,
 * acting as the view side of a presenter contract. onCreate reads the arguments that newInstance
 * stored, and onCreateView binds views, attaches the presenter and asks it to load the level. The
 * presenter answers through showSkillLevel and the show and close callbacks. Scrolling fades the
 * activity's header bar in over a range measured after layout, and the HTML content is read from
 * assets on a background task and set on the UI thread. Results reach the host only if it
 * implements ResultListener; onDestroyView dismisses the dialog, unbinds views and detaches the
 * presenter.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.deeplink.handler.ContentLetterDeeplinkHandler;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.ReminderDialog;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ActionBarIconGlow;
import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.app.ui.views.SimpleReminderView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;

import com.devspark.robototextview.widget.RobotoButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import org.joda.time.DateTime;

public class ReminderFragment extends BaseFragment
        implements View.OnClickListener, ReminderDialog.OnReminderSetListener, SkillLevelReminderContract.View, ObservableScrollViewCallbacks {

    /**
     * Serves as the fragment name, the screen name and the log tag.
     */
    public static final String TAG = "ReminderFragment";

    /**
     * Argument key for the flag that makes showSkillLevel open the reminder dialog as soon as the
     * content is set up.
     */
    public static final String ARG_ASK_REMINDER = "showRemindMeDialog";
    public static final String ARG_SKILL_LEVEL_ID = "skillLevelId";

    /**
     * The activity header bar's background, cast to ColorDrawable in onCreateView, so the bar must
     * have a plain color background; every scroll rewrites its alpha.
     */
    private ColorDrawable headerBackground;
    private Unbinder unbinder;

    @Inject SkillLevelReminderContract.Presenter presenter;
    @Inject UserStorage userStorage;
    @Inject ShareManager shareManager;
    @Inject ReminderManager reminderManager;

    @BindView(R.id.contentImageView) ImageView contentImageView;
    @BindView(R.id.contentTilte) TextView contentTilte;
    @BindView(R.id.reminderContent) HtmlTextView reminderContent;

    @BindView(R.id.headerView) FrameLayout headerView;
    @BindView(R.id.skillLevelReminder) SimpleReminderView skillLevelReminderView;
    @BindView(R.id.reminderButtonContainer) LinearLayout reminderButtonContainer;
    @BindView(R.id.onTimeRemindMe) RobotoButton onTimeRemindMe;
    @BindView(R.id.onTimeRemindMeLayout) FrameLayout onTimeRemindMeLayout;
    @BindView(R.id.reminderContentIntroTextView) TextView reminderContentIntroTextView;
    @BindView(R.id.reminderCompletedTextView) TextView reminderCompletedTextView;
    @BindView(R.id.oneTimeDoneText) TextView oneTimeDoneText;
    @BindView(R.id.oneTimeDoneIcon) ImageView oneTimeDoneIcon;
    @BindView(R.id.oneTimeDoneLayout) LinearLayout oneTimeDoneLayout;

    private String          skillLevelId;
    private ReminderDialog  reminderDialog;
    private ActionBarIconGlow actionBarIconGlow;
    private View            headerBar;
    /**
     * Pixels of scroll before the header bar becomes fully opaque; it stays zero until
     * computeScrollRange runs after the first layout.
     */
    private int             scrollRange;
    /**
     * Chooses what the main button does: false opens the reminder dialog, true plays the
     * completion animation and completes the level. showSkillLevel sets it true when a reminder
     * exists, and the delete action sets it false.
     */
    private boolean         hasReminder          = false;
    private boolean         showRemindMeDialog   = false;

    /**
     * Kept only when the host context implements ResultListener; every callback checks it for
     * null, so a host without it gets no results.
     */
    private ResultListener resultListener;

    /**
     * Last level passed to showSkillLevel and null until loading finishes; link clicks and
     * onCreateOptionsMenu read it later.
     */
    private SkillLevel skillLevel;

    /**
     * Puts both values in the arguments bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static ReminderFragment newInstance(String skillLevelId, boolean showReminderDialog) {
        final ReminderFragment fragment = new ReminderFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_SKILL_LEVEL_ID, skillLevelId);
        args.putBoolean(ARG_ASK_REMINDER, showReminderDialog);
        fragment.setArguments(args);
        return fragment;
    }

    public String getFragmentName() {
        return TAG;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything uses presenter or userStorage; a fragment module is
        // added on top of the activity's component.
        final ActivityComponent activityComponent = Napkin.getComponent(this);
        activityComponent.plus(new FragmentModule(this))
                .inject(this);
        skillLevelId = getArguments().getString(ARG_SKILL_LEVEL_ID);
        showRemindMeDialog = getArguments().getBoolean(ARG_ASK_REMINDER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be an ObservableScrollView, because its scroll callbacks drive the
        // header fade.
        ObservableScrollView view = (ObservableScrollView) inflater.inflate(R.layout.fragment_reminder, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The presenter is attached before loadSkillLevel below, so it can answer through
        // showSkillLevel.
        presenter.attachView(this);

        setHasOptionsMenu(true);

        view.setScrollViewCallbacks(this);

        // The header bar belongs to the activity layout, not this fragment's, so unbinding does
        // not clear it.
        headerBar = getActivity().findViewById(R.id.headerbar);
        headerBackground = (ColorDrawable) headerBar.getBackground();

        // The button container's window position is only known after layout, so the range is
        // measured then rather than here.
        SchedulingUtils.doAfterLayout(reminderButtonContainer, this::computeScrollRange);

        presenter.loadSkillLevel(skillLevelId);

        return view;
    }

    /**
     * Takes the container's top in window coordinates minus the action bar and status bar heights,
     * so the bar turns opaque as the container reaches it; a top at 900 px with a 168 px action
     * bar and a 72 px status bar gives 660 px.
     */
    private void computeScrollRange() {
        int[] location = new int[2];
        reminderButtonContainer.getLocationInWindow(location);
        scrollRange = location[1] - UiUtil.getActionBarSize(getActivity()) - UiUtil.getStatusBarHeight(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            resultListener = (ResultListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing is dismissed with the view. Clearing the field makes the next
        // view build a new dialog from its own context.
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.dismiss();
        }
        reminderDialog = null;
        unbinder.unbind();
        presenter.detachView(this);
    }

    /**
     * ReminderDialog calls this after the user picks a time. The presenter saves the time, the
     * reminder view shows the schedule name the dialog matched, and the host receives a toast text
     * for that time.
     */
    @Override
    public void onReminderSet(DateTime reminderTime, boolean noCompletion, String mostMatchingScheduleName) {
        presenter.saveReminder(reminderTime, noCompletion);

        skillLevelReminderView.setReminderText(mostMatchingScheduleName);
        if (resultListener != null) {
            resultListener.onReminderTextChanged(TextHelper.getReminderAddedToast(getActivity(), reminderTime));
        }
    }

    /**
     * Builds the dialog once per view and reuses it after that; this fragment is its listener, so
     * a chosen time arrives in onReminderSet.
     */
    private void showReminderDialog() {
        if (reminderDialog == null) {
            reminderDialog = new ReminderDialog(getContext());
            reminderDialog.reminderListener = this;
        }
        reminderDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the main button has this fragment as its click listener, so every other id is
        // ignored.
        if (id == onTimeRemindMe.getId()) {
            if (!hasReminder) {
                showReminderDialog();
            } else {
                // With a reminder set, the button completes the level instead: the reminder row is
                // hidden and the completed text pops in from scale 0, with an overshoot, over 200
                // ms.
                skillLevelReminderView.setVisibility(View.GONE);
                reminderCompletedTextView.setScaleX(0);
                reminderCompletedTextView.setScaleY(0);
                reminderCompletedTextView.setAlpha(0);
                reminderCompletedTextView.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(200)
                        .setInterpolator(new OvershootInterpolator())
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                reminderCompletedTextView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Completion is sent only when the animation ends, so the user
                                // sees the confirmation before the presenter acts.
                                presenter.completeSkillLevel();
                            }
                        })
                        .start();
            }
        }
    }

    @Override public void onDownMotionEvent() {}
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Clamps scrollY to 0..scrollRange and turns it into a 0..1 ratio; with a range of 400 and
        // scrollY 100 the ratio is 0.25, which gives an alpha of (int) 63.75 = 63.
        int scrollComputed = Math.min(Math.max(scrollY, 0), scrollRange);
        float ratio = (float) scrollComputed / scrollRange;

        headerBackground.setAlpha((int) (ratio * 0xFF));
        ViewUtils.setBackground(headerBar, headerBackground);

        // Elevation is applied only at full opacity, so the shadow appears once the bar is solid;
        // the checks avoid setting an unchanged value on every scroll event.
        if (ratio == 1f) {
            if (ViewCompat.getElevation(headerBar) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                ViewCompat.setElevation(headerBar, getResources().getDimension(R.dimen.headerbar_elevation));
            }
        } else {
            if (ViewCompat.getElevation(headerBar) != 0) {
                ViewCompat.setElevation(headerBar, 0);
            }
        }

        // The title fades out as the bar fades in, so at ratio 0.25 it sits at alpha 0.75.
        contentTilte.setAlpha(1 - ratio);

        // Past the range, the header moves down by the extra scroll so that it stays pinned; with
        // a range of 400 and scrollY 450 it moves 50 px.
        headerView.setTranslationY(Math.max(scrollY - scrollRange, 0));

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {}


    /**
     * Replaces the complete item's view with a glowing icon whose callback goes through
     * onOptionsItemSelected, so tapping it acts like selecting the item. The icon is tinted when
     * the level is already complete; if the menu is built before the level loads, showSkillLevel
     * tints it later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.skill_level_reminder, menu);
        MenuItem item = menu.findItem(R.id.action_complete);
        actionBarIconGlow = new ActionBarIconGlow(getActivity());
        actionBarIconGlow.setImageResource(R.drawable.ic_done);
        actionBarIconGlow.setCallBack(() -> handleCompleteAction(item));
        if (skillLevel != null && skillLevel.getState() == SkillState.COMPLETED) {
            actionBarIconGlow.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.sycamore), PorterDuff.Mode.SRC_IN));
        }
        MenuItemCompat.setActionView(item, actionBarIconGlow);
    }

    private void handleCompleteAction(MenuItem item) {
        onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            presenter.completeSkillLevel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills the screen from the presenter's result: the skill color, the title, HTML loaded off
     * the UI thread and the button state. A completed level hides the button area and shows the
     * completed text. Otherwise a non-null reminder switches the button to complete mode and sets
     * hasReminder.
     */
    @Override
    public void showSkillLevel(final SkillLevel skillLevel, Reminder reminder) {
        this.skillLevel = skillLevel;
        // Color.parseColor throws IllegalArgumentException if the spec's color string has an
        // unknown format.
        final int color = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());

        contentImageView.setImageDrawable(new ColorDrawable(color));

        contentTilte.setText(skillLevel.getContentTitle());

        reminderContentIntroTextView.setTextColor(color);

        reminderContent.setHtmlTextViewClient(new HtmlTextView.HtmlTextViewClient() {
            @Override
            public boolean onLinkClicked(String url) {
                // The deeplink handler gets each link first. Only when it returns false is the URL
                // opened as a web page, with the skill color of the current level field and the
                // user's name.
                return new ContentLetterDeeplinkHandler(getActivity(), shareManager).process(url)
                        || WebViewUtils.openUrl(url, Color.parseColor(SkillLevelSpec.getSkill(ReminderFragment.this.skillLevel).getColor()), getActivity(), userStorage.getName());
            }
        });
        // The asset is read on a background thread and the result is applied on the UI thread; by
        // then the view may be gone, which onHtmlLoaded checks.
        Task.callInBackground(() -> loadHtmlContent(skillLevel))
                .continueWith(this::onHtmlLoaded, Task.UI_THREAD_EXECUTOR);

        // when the skill level is completed, hide the button
        if (skillLevel.getState() == SkillState.COMPLETED) {
            onTimeRemindMeLayout.setVisibility(View.GONE);
            reminderCompletedTextView.setVisibility(View.VISIBLE);
        }
        else {
            oneTimeDoneText.setTextColor(color);
            oneTimeDoneIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

            if (reminder != null) {
                skillLevelReminderView.setVisibility(View.VISIBLE);

                // Shows the next time the reminder fires after now, as worked out by the alarm
                // resolver.
                final DateTime reminderTime = RitualAlarmResolver.getNextAlarmTime(reminder, DateTimeProvider.now());
                final String reminderText = ReminderDialog.describeReminderTime(getContext(), reminderTime);

                skillLevelReminderView.setReminderText(reminderText);
                skillLevelReminderView.setVisibility(View.VISIBLE);

                oneTimeDoneLayout.setVisibility(View.GONE);

                onTimeRemindMe.setText(getString(R.string.button_reminder_complete));
                onTimeRemindMe.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                onTimeRemindMe.setSupportBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.roti));
                hasReminder = true;
            }

            // The set action reopens the dialog. The delete action sends null reminder text to the
            // host, resets hasReminder so the button opens the dialog again, and has the presenter
            // delete the reminder.
            skillLevelReminderView.setOnReminderSetListener(new SimpleReminderView.OnReminderSetListener() {
                @Override
                public void onReminderSet() {
                    showReminderDialog();
                }

                @Override
                public void onReminderDelete() {
                    if (resultListener != null) {
                        resultListener.onReminderTextChanged(null);
                    }
                    hasReminder = false;
                    presenter.deleteReminder();
                }
            });
            onTimeRemindMe.setOnClickListener(this);
        }

        // Opens the dialog whenever the argument asked for it, after the views are configured.
        if (showRemindMeDialog) {
            showReminderDialog();
        }

        // Covers a menu that was built before the level loaded, when onCreateOptionsMenu could not
        // yet know the state.
        if (skillLevel.getState() == SkillState.COMPLETED && actionBarIconGlow != null) {
            actionBarIconGlow.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.sycamore), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Continuation on the UI thread. The result is null if loading failed, and it is dropped if
     * the views were unbound while loading ran.
     */
    private Void onHtmlLoaded(Task<String> task) throws Exception {
        final String result = task.getResult();
        if (reminderContent == null) {
            return null;
        }
        reminderContent.setHtmlFromString(result);
        return null;
    }

    @Nullable
    private String loadHtmlContent(SkillLevel skillLevel) throws Exception {
        String content = null;
        try {
            content = IOUtils.readAssetText(getActivity(), skillLevel.getContent());
            content = content.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        } catch (Exception e) {
            Ln.e(TAG, e, "Failed rendering html: " + skillLevel.getContent());
        }
        return content;
    }

    /**
     * These view callbacks pass presenter output to the host; with no ResultListener attached they
     * are dropped.
     */
    @Override
    public void showMessage(String message) {
        if (resultListener != null) {
            resultListener.onMessage(message);
        }
    }

    @Override
    public void showError(String string) {
        if (resultListener != null) {
            resultListener.onError(string);
        }
    }

    @Override
    public void showTimeFrame(long timeFrame) {
        if (resultListener != null) {
            resultListener.onTimeSelected(timeFrame);
        }
    }

    @Override
    public void closeScreen(boolean updateHabits) {
        if (resultListener != null && updateHabits) {
            resultListener.onCompleted();
        }
        getActivity().finish();
    }
}
