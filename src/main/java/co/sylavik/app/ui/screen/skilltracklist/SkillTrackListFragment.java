/*
 * Shows the skill tracks in a ListView as the view of a presenter, which is attached in
 * onCreateView and detached in onDestroyView. The presenter loads the tracks and, on a track
 * click, calls back showTracks or one of the dialog and launch methods. Opening a track either
 * starts the track screen directly or, if the track is not downloaded, downloads it through a
 * dialog first; both paths use request code 1. Subscription dialogs report success to the host and
 * reload the list, and a RESULT_OK from the track screen finishes the host.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.InternetRequiredDialog;
import co.sylavik.app.ui.dialogs.SwitchJourneyDialog;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilltracklist.SkillTrackListContract;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackData;
import co.sylavik.shared.task.Task;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SkillTrackListFragment extends Fragment implements AbsListView.OnScrollListener, SkillTrackListContract.View {

    @Inject
    Picasso picasso;

    @Inject
    UserStorage userStorage;

    @Inject
    PurchaseManager purchaseManager;

    /**
     * Holds the comingSoon flag from the latest showTracks; onActivityResult compares it with the
     * stored premium status to decide whether the list is stale.
     */
    boolean isPremium;

    SubscribeSuccessListener subscribeListener;

    @Inject
    SkillTrackListContract.Presenter presenter;

    private SkillTrackAdapter adapter;
    private View headerBar;
    /**
     * Tracks the current elevation state so that onScroll calls setElevation only when the list
     * moves between top and scrolled.
     */
    private boolean headerElevated = false;

    private List<SkillTrackData> trackDataList;
    private List<SkillTrack> tracks;

    /**
     * Memoized so the dimension is read once, on the first scroll away from the top.
     */
    private Supplier<Integer> elevationSupplier = Suppliers.memoize(this::getHeaderElevation);

    private Integer getHeaderElevation() {
        return getResources().getDimensionPixelSize(R.dimen.headerbar_elevation);
    }

    public static SkillTrackListFragment newInstance() {
        return new SkillTrackListFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView uses presenter and picasso.
        injectFragment();
    }

    private void injectFragment() {
        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);
    }

    @Override public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        presenter.attachView(this);
        ListView view = (ListView) layoutInflater.inflate(R.layout.fragment_skilltrack_list, container, false);
        // Looked up in the host activity's layout, not in the inflated list, so the host must
        // supply R.id.headerbar.
        headerBar = getActivity().findViewById(R.id.headerbar);
        // The lists are recreated with each view and handed to the adapter, and showTracks refills
        // these same objects in place.
        trackDataList = new ArrayList<>();
        tracks = new ArrayList<>();
        adapter = new SkillTrackAdapter(picasso, trackDataList, tracks, this::onTrackClicked);
        view.setAdapter(adapter);
        view.setOnScrollListener(this);
        // Called last, so that showTracks finds the adapter and lists already set whether it runs
        // now or later.
        presenter.loadSkillTracks();
        return view;
    }

    private void onTrackClicked(final SkillTrackData data) {
        presenter.onSkillTrackClicked(data);
    }

    final void launchTrack(final SkillTrackData data, final boolean switchJourney) {
        // Both branches start the track screen with request code 1, which onActivityResult
        // handles.
        if (data.isDownloaded()) {
            startActivityForResult(SkillTrackActivity.createIntentBypassingWarning(getActivity(), data.getSkillTrack().getId(), switchJourney), 1);
        } else {
            new InternetRequiredDialog(getActivity(),
                    new InternetRequiredDialog.DownloadListener() {
                        @Override
                        public final Task<SkillTrack> startDownload() {
                            return presenter.downloadSkillTrack(data);
                        }

                        @Override
                        public final void onDownloadComplete(InternetRequiredDialog dialog, boolean successful, SkillTrack skillTrack) {
                            dialog.dismiss();
                            if (!successful) {
                                SnackBarUtils.show(getActivity(), SkillTrackListFragment.this.getString(R.string.sync_failed));
                                return;
                            }
                            Intent intent = SkillTrackActivity.createIntentBypassingWarning(getActivity(), data.getSkillTrack().getId(), switchJourney);
                            startActivityForResult(intent, 1);
                        }
                    })
                    .show();
        }
    }

    @Override
    public final void showTracks(List<SkillTrackData> dataList, List<SkillTrack> trackList, boolean comingSoon) {
        isPremium = comingSoon;
        trackDataList.clear();
        trackDataList.addAll(dataList);
        tracks.clear();
        tracks.addAll(trackList);

        // The adapter's flag is set before notifyDataSetChanged, so the rows are rebound with both
        // the new data and the new mode.
        adapter.comingSoon = comingSoon;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showInProgressMessage() {
        SnackBarUtils.show(getActivity(), getString(R.string.track_list_inprogress_message));
    }

    @Override
    public final void showSwitchJourneyDialog(SkillTrackData data) {
        SwitchJourneyDialog dialog = new SwitchJourneyDialog(getActivity(), userStorage.getName("Fabulous Traveler"));
        dialog.onDialogClickListener = (di, which) -> switchJourney(data, di, which);
        dialog.show();
    }

    /**
     * The dialog and button index are ignored: whatever index arrives, the track opens with
     * switchJourney true.
     */
    private void switchJourney(SkillTrackData data, DialogInterface di, int which) {
        launchTrack(data, true);
    }

    @Override
    public final void openTrack(SkillTrackData data) {
        launchTrack(data, false);
    }

    @Override
    public final void checkSubscriptionToStart(final SkillTrackData data) {
        purchaseManager.showSubscribeDialog(getFragmentManager(), "start_journey", new EmptyDialogSubscribeCallback() {
            @Override
            public void onSuccess(String purchaseId, boolean purchasedFromStandAloneScreen) {
                // The listener is null when the host does not implement SubscribeSuccessListener,
                // but the list still reloads to reflect the new subscription.
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeSuccess();
                }
                reloadTracks();
            }

            @Override
            public void onDialogContinueClicked() {
                launchTrack(data, false);
            }
        });
    }

    @Override
    public final void requestUpcomingJourneys() {
        // Only success is overridden here; the other callbacks keep EmptyDialogSubscribeCallback's
        // behaviour.
        purchaseManager.showSubscribeDialog(getFragmentManager(), "upcoming_journeys",
                new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String purchaseId, boolean purchasedFromStandAloneScreen) {
                        if (subscribeListener != null) {
                            subscribeListener.onSubscribeSuccess();
                        }
                        reloadTracks();
                    }
                });
    }

    public final void reloadTracks() {
        // The presenter stays null if this runs before injection in onCreate.
        if (presenter != null) {
            presenter.loadSkillTracks();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so the view is attached only while the list
        // exists.
        presenter.detachView(this);
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // Set only when the host implements the interface, as SkillTrackListActivity does.
        if (context instanceof SubscribeSuccessListener) {
            subscribeListener = (SubscribeSuccessListener) context;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // The track screen's OK result is passed on to the host with result code 4, and then
            // the host finishes; SkillTrackListActivity.finish may replace that result when its
            // isPremium is set.
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(4, data);
                getActivity().finish();
            } else if (isPremium != userStorage.isPremium()) {
                reloadTracks();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Elevates the header bar once the list is scrolled away from the top.
    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Top means the first row is item 0 and its top edge is not above the list; with no child,
        // the MAX_VALUE fallback counts as top. For example, item 0 with its top at -12 px is not
        // top, so the header is raised.
        boolean top = firstVisibleItem == 0 && (view.getChildAt(0) == null ? Integer.MAX_VALUE : view.getChildAt(0).getTop()) >= 0;
        if (!top && !headerElevated) {
            headerElevated = true;
            ViewCompat.setElevation(headerBar, (float) elevationSupplier.get().intValue());
        } else if (top && headerElevated) {
            headerElevated = false;
            ViewCompat.setElevation(headerBar, 0.0F);
        }
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public String getScreenName() {
        return "SkillTrackListFragment";
    }
}
