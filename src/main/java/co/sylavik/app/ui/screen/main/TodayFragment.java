/*
 * Shows the Today feed as a vertical list of cards and acts as the view for a TodayContract
 * presenter. Dependencies are injected in onCreate. onCreateView sets up the list, its swipe
 * handling and the adapter, then attaches the presenter last, and onDestroyView detaches it. The
 * presenter pushes item lists, an optional flat card, the hint bar and progress state into the
 * adapter and views. Requests to open an item arrive as show calls, which either start a screen
 * directly or go through the host activity when it implements MainContract.View. The adapter is
 * kept in a field created on first use, so it outlives view recreation.
 */
package co.sylavik.app.ui.screen.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentTodayBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.ChallengeDetailsDialog;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity;
import co.sylavik.app.ui.screen.main.viewholder.BaseViewHolder;
import co.sylavik.app.ui.screen.setting.RitualAlarmsActivity;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.CardItem;
import co.sylavik.shared.mvp.main.today.domain.model.FlatCardItem;
import co.sylavik.shared.mvp.main.today.domain.model.InternetRequiredItem;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.mvp.main.today.domain.model.NewSkillTrackItem;
import co.sylavik.shared.mvp.main.today.domain.model.RateItem;
import co.sylavik.shared.mvp.main.today.domain.model.RitualItem;
import co.sylavik.shared.mvp.main.today.domain.model.SkillLevelItem;
import co.sylavik.shared.mvp.main.today.domain.model.WeeklyReportItem;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import co.sylavik.shared.ruleengine.data.FlatCardConfig;
import co.sylavik.shared.ruleengine.data.HintBarConfig;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The Today tab: the feed of cards. Taps that leave the screen go to the host activity.
 */
public class TodayFragment extends Fragment implements TodayContract.View {
    /**
     * The presenter and the four fields below are filled during onCreate and are first read in
     * onCreateView.
     */
    @Inject
    public TodayContract.Presenter presenter;
    @Inject
    UserStorage userStorage;
    @Inject
    Picasso picasso;
    @Inject
    LottieLoader lottieLoader;
    @Inject
    Feature feature;

    /**
     * Set in each onCreateView call. Methods that touch views rely on it.
     */
    public FragmentTodayBinding binding;
    /**
     * Created on first use by ensureAdapter and kept across view recreation, so it holds the last
     * items and flat card pushed in.
     */
    public TodayAdapter cardsAdapter;
    /**
     * Null whenever no progress dialog is showing. showProgress and hideProgress keep this true.
     */
    private ProgressDialog progress;

    public static TodayFragment newInstance() {
        return new TodayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection on the next line must finish here, because onCreateView, which Android runs
        // after onCreate, reads the injected presenter, storage, Picasso, Lottie loader and
        // feature flags.
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_today, container, false);
        // Must stay a LinearLayoutManager. showRitualsOnScreen casts the layout manager to that
        // class to read the visible positions.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every scroll step recomputes the rituals on screen, so the host's ritual bubble follows
        // the list as it moves.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showRitualsOnScreen();
            }
        });
        // The adapter is attached before the presenter, so items the presenter pushes during
        // attachView land in a list that is already wired.
        binding.recyclerView.setAdapter(ensureAdapter());
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(binding.recyclerView);
        // Attached last, once binding and the adapter exist, because presenter callbacks such as
        // showCards or showHintBar touch binding views.
        presenter.attachView(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detached before super so that the presenter stops calling into this view while its
        // layout is torn down.
        presenter.detachView(this);
        super.onDestroyView();
    }

    public void refresh() {
        presenter.refreshCards();
    }

    /**
     * Every path that needs the adapter goes through here, so whichever caller comes first, view
     * setup or a presenter callback, creates it once with the injected dependencies.
     */
    private TodayAdapter ensureAdapter() {
        if (cardsAdapter == null) {
            cardsAdapter = new TodayAdapter(userStorage, picasso, lottieLoader, presenter, feature);
        }
        return cardsAdapter;
    }

    /**
     * A card whose holder is swipeable leaves sideways: the holder is marked swiped and its item is
     * dismissed (the flat card through its own dismissal).
     */
    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        /**
         * Drag directions are 0, so rows cannot be dragged; only left and right swipes are
         * allowed.
         */
        SwipeCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returning 0 turns swiping off for holders that are not swipeable. The cast expects
            // every holder from TodayAdapter to extend BaseViewHolder.
            return ((BaseViewHolder) viewHolder).isSwipeable() ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Never moves a row, consistent with drag being turned off in the constructor.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            ((BaseViewHolder) viewHolder).swiped = true;
            // With the holder already flagged as swiped, the item is looked up at the holder's
            // current adapter position.
            BaseItem item = cardsAdapter.getItem(viewHolder.getAdapterPosition());
            // A flat card is dismissed through its config. Any other non-null item goes to
            // dismissItem, and a null item causes no call.
            if (item instanceof FlatCardItem) {
                presenter.dismissFlatCard(((FlatCardItem) item).config);
            } else if (item != null) {
                presenter.dismissItem(item);
            }
        }
    }

    /**
     * Hands the host's ritual bubble the rituals whose cards are on screen.
     */
    private void showRitualsOnScreen() {
        // Only MainActivity has the floating views controller. This check also returns early when
        // the fragment is detached and getActivity() is null.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        List<Ritual> rituals = new ArrayList<>();
        // findFirstVisibleItemPosition gives -1 for an empty list, so the start is clamped to 0,
        // and the item count also bounds the loop. For example, with no rows both ends are -1, the
        // loop never runs, and an empty list is passed on.
        for (int i = Math.max(layoutManager.findFirstVisibleItemPosition(), 0); i <= layoutManager.findLastVisibleItemPosition() && i < cardsAdapter.getItemCount(); i++) {
            if (cardsAdapter.getItem(i) instanceof RitualItem) {
                rituals.add(((RitualItem) cardsAdapter.getItem(i)).ritual);
            }
        }
        ((MainActivity) getActivity()).getFloatingViewsController().setRituals(rituals);
    }

    /**
     * Null when the fragment is detached or the activity does not implement MainContract.View.
     * Every caller checks for null and then does nothing.
     */
    private MainContract.View host() {
        return getActivity() instanceof MainContract.View ? (MainContract.View) getActivity() : null;
    }

    @Override
    public Task<Void> ensureCardsLoaded() {
        ensureAdapter();
        return Task.forResult(null);
    }

    @Override
    public void showItems(List<BaseItem> items) {
        // Replaces the whole list and redraws every row.
        ensureAdapter().data.items = items;
        cardsAdapter.notifyDataSetChanged();
    }

    @Override
    public Task<Void> removeItemsAt(List<BaseItem> newItems, int adapterPosition) {
        TodayAdapter adapter = ensureAdapter();
        adapter.data.items = newItems;
        // The position counts within items. One is added when a flat card is shown, because it
        // sits above the items, so removing item 2 notifies row 3. updateItem uses the same
        // offset.
        adapter.notifyItemRemoved(adapterPosition + (adapter.data.hasFlatCard() ? 1 : 0));
        return Task.forResult(null);
    }

    @Override
    public void showCards() {
        // Only makes the list visible; no shown method hides it again.
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        // The empty state is only logged, and the list is left as it is.
        Ln.d(getScreenName(), "No card to show");
    }

    @Override
    public void hideEmptyState() {
    }

    @Override
    public Task<Void> animateFlatCard(FlatCardItem item) {
        // Sets the flat card and redraws the whole list without a separate animation, then returns
        // a completed task.
        ensureAdapter().data.flatCard = item;
        cardsAdapter.notifyDataSetChanged();
        return Task.forResult(null);
    }

    @Override
    public void showFlatCardConfig(FlatCardConfig config) {
        // Wraps the config in an item through ItemFactory and reuses animateFlatCard.
        animateFlatCard(ItemFactory.createFlatCardItem(config));
    }

    @Override
    public void hideFlatCard(FlatCardConfig flatCardConfig) {
        // Clearing the flat card removes the one-row offset that removeItemsAt and updateItem add,
        // so the full redraw that follows keeps positions consistent.
        ensureAdapter().data.flatCard = null;
        cardsAdapter.notifyDataSetChanged();
    }

    @Override
    public Task<Void> showMessage(String message) {
        SnackBarUtils.show(getActivity(), message);
        return Task.forResult(null);
    }

    @Override
    public void showSkillTrackGoal(SkillTrack skilltrack, SkillGoal skillGoal, JourneyChallengeOnboardingConfig.Info onboardingInfo) {
        // If the track, goal or onboarding info is missing, it only logs and no dialog appears.
        if (skilltrack == null || skillGoal == null || onboardingInfo == null) {
            Ln.d(getScreenName(), "Goal of the journey: %s", skillGoal);
            return;
        }
        ChallengeDetailsDialog dialog = new ChallengeDetailsDialog(getActivity(), skilltrack, skillGoal, onboardingInfo);
        // The begin button starts challenge onboarding with the track's id and the same onboarding
        // info.
        dialog.beginListener = (d, which) -> startActivity(ChallengeOnboardingActivity.createIntent(getActivity(), skilltrack.getId(), onboardingInfo));
        dialog.show();
    }

    @Override
    public void showInternetRequired(InternetRequiredItem item) {
        // Shows the same snackbar text as showNoInternet.
        SnackBarUtils.show(getActivity(), getString(R.string.card_internet_required_title));
    }

    @Override
    public void showLifecycleCard(LifecycleCardItem item) {
        // Only opens a deep link when the card has a config and that config's deep link is neither
        // null nor empty.
        if (item.config != null && !Strings.isNullOrEmpty(item.config.getDeeplink())) {
            ActivityUtils.openDeepLink(getActivity(), item.config.getDeeplink());
        }
    }

    @Override
    public void showNewSkillTrack(NewSkillTrackItem item) {
        // Needs both a host and a skill track. The card id is passed along with the track id.
        if (host() != null && item.skillTrack != null) {
            host().openSkillTrackWithId(item.skillTrack.getId(), item.card.getId());
        }
    }

    @Override
    public void showRate(RateItem item) {
        // Opens the store, then asks the presenter to dismiss the rate item.
        ActivityUtils.openPlayStore(getActivity());
        presenter.dismissRate(item);
    }

    @Override
    public void showRitual(RitualItem item) {
        // Does nothing when there is no host.
        if (host() != null) {
            host().openRitualDetail(item.ritual.getId());
        }
    }

    @Override
    public void showSkillLevel(SkillLevelItem item) {
        if (host() != null) {
            host().openSkillLevel(item.skillLevel.getId());
        }
    }

    @Override
    public void showWeeklyReport(WeeklyReportItem item) {
        if (host() != null) {
            host().openReport(item.report.getId());
        }
    }

    /**
     * Letters go to the host; alarm and voice cards open their settings.
     */
    @Override
    public void showCard(CardItem item) {
        // The host is read once. Letter and tips cases need it and skip when it is null, while
        // alarm and voice cases start activities from the fragment itself.
        MainContract.View host = host();
        switch (item.card.getType()) {
            case SPHERE_LETTER:
                if (host != null) host.openCeoLetter();
                break;
            case SPHERE_REMINDER:
                if (host != null) host.openOneDaySphereLetter();
                break;
            case SPHERE_SUBSCRIBERS:
                if (host != null) host.openSubscribersLetter();
                break;
            case ONBOARDING_MMF:
                if (host != null) host.showOnboardingTips();
                break;
            // These four card types all open the ritual alarms screen.
            case ALARM_HEAD:
            case HABIT_HEAD:
            case ENABLE_ALARMS:
            case ALARM_SAVING_MODE:
                startActivity(new Intent(getActivity(), RitualAlarmsActivity.class));
                break;
            case FABULOUS_VOICE:
                startActivity(SettingsActivity.createIntent(getActivity()));
                break;
            // Any other card type is only logged.
            default:
                Ln.d(getScreenName(), "Nothing to open for %s", item.card.getType());
        }
    }

    @Override
    public void showHintBar(HintBarConfig config) {
        // The config is bound before the bar is made visible, so it never appears with stale
        // content.
        binding.hintBar.bindConfig(picasso, presenter, config);
        binding.hintBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHintBar(HintBarConfig config) {
        // The config argument is ignored; the bar is simply set to GONE.
        binding.hintBar.setVisibility(View.GONE);
    }

    @Override
    public void updateHintBar(HintBarConfig config) {
        // Rebinds through showHintBar, which also makes the bar visible again if it was hidden.
        showHintBar(config);
    }

    @Override
    public void showDate(DateTime today) {
        // The toolbar is looked up in the host's layout. It is skipped when the fragment is
        // detached or the host has no view with that id.
        Toolbar toolbar = getActivity() == null ? null : getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Joda's DateTime.toString takes the pattern from the string resource.
            toolbar.setTitle(today.toString(getString(R.string.day_format_today)));
        }
    }

    @Override
    public void showNoInternet() {
        SnackBarUtils.show(getActivity(), getString(R.string.card_internet_required_title));
    }

    @Override
    public void hideNoInternet() {
    }

    @Override
    public void showProgress() {
        // At most one dialog exists at a time, so repeated calls while it is showing do nothing.
        if (progress == null) {
            progress = ProgressDialog.show(getActivity(), null, null, true);
        }
    }

    @Override
    public void hideProgress() {
        // The field is dismissed and then cleared, so the next showProgress creates a new dialog.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void showRefreshing() {
        // Refreshing uses the same progress dialog as loading.
        showProgress();
    }

    @Override
    public void hideRefreshing() {
        hideProgress();
    }

    @Override
    public void scrollToTodayCard() {
        // Scrolls to row 0, which is the flat card when one is shown.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void hideNewSkillTrack(NewSkillTrackItem item) {
        // Hiding does not remove the row; it only asks the adapter to rebind it.
        updateItem(item);
    }

    @Override
    public void hideRitual(RitualItem item) {
        updateItem(item);
    }

    @Override
    public void updateNewSkillTrack(NewSkillTrackItem item) {
        updateItem(item);
    }

    @Override
    public void updateRitual(RitualItem ritualItem) {
        updateItem(ritualItem);
    }

    private void updateItem(BaseItem item) {
        // indexOf matches with equals and gives -1 when the item is absent, in which case nothing
        // is notified. Otherwise one is added for the flat card, so index 0 notifies row 1.
        int index = ensureAdapter().data.items.indexOf(item);
        if (index >= 0) {
            cardsAdapter.notifyItemChanged(index + (cardsAdapter.data.hasFlatCard() ? 1 : 0));
        }
    }

    @Override
    public String getScreenName() {
        // A fixed tag used as the log tag in the Ln.d calls above.
        return "TodayFragment";
    }
}
