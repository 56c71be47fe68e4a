/*
 * Shows training categories in a grid and acts as the presenter's view. onCreateView attaches the
 * presenter and starts loading, showCategories refills the list it shares with the adapter, and
 * onDestroyView detaches. Its arguments choose between two modes: tab mode pads the grid and turns
 * off item animations, while screen mode ties the host's header-bar elevation to scroll position.
 * Tapping a downloaded category hands SelectTrainingActivity's intent to a transition helper, with
 * the request code taken from the arguments.
 */
package co.sylavik.app.ui.screen.fasttraining;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.main.HostActivity;
import co.sylavik.app.ui.screen.selecttraining.SelectTrainingActivity;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.fasttraining.FastTrainingContract;
import co.sylavik.shared.mvp.fasttraining.domain.model.TrainingCategoryData;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;

public class FastTrainingFragment extends BaseFragment
        implements TrainingCategoryAdapter.TrainingCategoryOnClickListener,
        FastTrainingContract.View,
        ObservableScrollViewCallbacks {

    private static final String KEY_IS_TAB = "FastTrainingFragment.isTab";
    private static final String KEY_IS_UNDER_TOOLBAR = "FastTrainingFragment.isUnderToolbar";
    private static final String KEY_REQUEST_CODE = "FastTrainingFragment.requestCode";
    /**
     * Injected in onCreate, attached in onCreateView and detached in onDestroyView.
     */
    @Inject
    FastTrainingContract.Presenter presenter;

    private ObservableGridView gridView;
    private TrainingCategoryAdapter adapter;
    /**
     * The adapter receives this same list instance, so it is refilled in place and never replaced.
     */
    private List<TrainingCategoryData> categories;
    /**
     * Set only in screen mode, which is also the only mode that registers the scroll callbacks
     * using it.
     */
    private View headerBar;
    private int requestCode;

    /**
     * onCreateView reads the arguments without checking for them, so instances must come from
     * here.
     */
    public static FastTrainingFragment newInstance(boolean isTab, boolean isUnderToolbar, int requestCode) {
        FastTrainingFragment fragment = new FastTrainingFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_TAB, isTab);
        args.putBoolean(KEY_IS_UNDER_TOOLBAR, isUnderToolbar);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The injection below needs the host to supply an ActivityComponent, because the component
        // is cast to that type; it must run before onCreateView uses presenter.
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The presenter is attached before loading starts, so showCategories has a view to call.
        presenter.attach(this);
        //noinspection ConstantConditions
        gridView = (ObservableGridView) inflater.inflate(R.layout.fragment_fast_training, container, false);

        final boolean isTab = getArguments().getBoolean(KEY_IS_TAB);
        final boolean isUnderToolbar = getArguments().getBoolean(KEY_IS_UNDER_TOOLBAR);
        requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        if (isTab) {
            int spacingPx = UiUtil.dipToPx(8);
            gridView.setHorizontalSpacing(spacingPx);
            gridView.setVerticalSpacing(spacingPx);
            // Example: if dipToPx(8) gives 16 and the action bar size is 112, a grid under the
            // toolbar gets top padding 128, otherwise 16.
            int top = isUnderToolbar ? spacingPx + UiUtil.getActionBarSize(container.getContext()) : spacingPx;
            gridView.setPadding(spacingPx, top, spacingPx, spacingPx);
        } else {
            // Screen mode needs a headerbar view in the activity's layout; its elevation starts
            // flat and is then driven by onScrollChanged.
            headerBar = getActivity().findViewById(R.id.headerbar);
            gridView.setScrollViewCallbacks(this);
            ViewCompat.setElevation(headerBar, 0);
        }

        categories = new ArrayList<>();
        // Item animations run only outside tab mode.
        adapter = new TrainingCategoryAdapter(this, categories, !isTab);
        adapter.viewAnimator = new ViewAnimator(gridView);
        adapter.viewAnimator.animationDurationMillis = 350;

        // In screen mode on Lollipop or later the adapter is not attached here; the host's
        // onResume attaches it instead.
        if (!AndroidUtils.isLollipopOrLater() || isTab) {
            attachAdapter();
        }
        // notifyListener runs on the UI thread executor once the load task finishes; the
        // continuation's null return is unused.
        presenter.loadCategories().continueWith((task) -> {
            notifyListener();
            return null;
        }, Task.UI_THREAD_EXECUTOR);

        return gridView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detach(this);
    }

    @Override
    public final void showCategories(List<TrainingCategoryData> retrievedCats) {

        final Optional<HostActivity> hostActivityOptional;

        // Only a HostActivity host is told that content has loaded; other hosts are skipped.
        if (getActivity() instanceof HostActivity) {
            hostActivityOptional = Optional.of((HostActivity) getActivity());
        } else {
            hostActivityOptional = Optional.empty();
        }

        if (hostActivityOptional.isPresent() ){
            hostActivityOptional.get().onContentLoaded();
        }

        // The list is refilled in place so the adapter, which holds this same list, sees the new
        // items.
        categories.clear();
        categories.addAll(retrievedCats);
        adapter.notifyDataSetChanged();
    }

    public final void attachAdapter() {
        // Called from both onCreateView and the host's onResume, it sets the adapter only the
        // first time.
        if (gridView.getAdapter() == null) {
            gridView.setAdapter(adapter);
        }
    }

    //------------------------------------------------
    // ObservableScrollView implementation
    //------------------------------------------------

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Down and up events are ignored; only the scroll position is used.
     */
    @Override public void onDownMotionEvent() {}
    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // At scroll position 0 the header bar stays flat; any other position raises it to
        // headerbar_elevation.
        if (scrollY == 0) {
            ViewCompat.setElevation(headerBar, 0);
        } else {
            ViewCompat.setElevation(headerBar, getResources().getDimension(R.dimen.headerbar_elevation));
        }
    }
    //------------------------------------------------
    // Navigation
    //------------------------------------------------

    @Override
    public final void onCategoryClick(View view, String id) {
        Intent intent = SelectTrainingActivity.createIntent(getActivity(), id);
        // A blank bitmap sized to the tapped card goes to the transition helper. A view with zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // When the fast-training activity creates this fragment, requestCode is its
        // REQUEST_TRAINING, the code its onActivityResult matches.
        UiUtil.startActivityWithTransition(getActivity(), intent, bmp, view, requestCode);

    }

    @Override
    public final String getFragmentName() {
        return "FastTrainingFragment";
    }

    @Override
    public String getScreenName() {
        return "FastTrainingFragment";
    }

}
