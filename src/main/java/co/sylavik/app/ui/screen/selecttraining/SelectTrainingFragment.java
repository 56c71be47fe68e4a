/*
 * Shows one training category as a list under a colored header image, acting as the view for an
 * injected presenter. It binds itself in onCreateView, asks the presenter to load the category,
 * and receives showCategory and showTrainingData in return. showCategory colors the page, the
 * activity's toolbar and its status bar, and onScrollChanged then fades the toolbar and status bar
 * in as the list scrolls past the header. While resumed it listens to the sync manager for
 * training progress, passing each update to the presenter and telling the host activity that a
 * training has loaded.
 */
package co.sylavik.app.ui.screen.selecttraining;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentSelectTrainingBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.selectTraining.SelectTrainingContract;
import co.sylavik.shared.mvp.selectTraining.domain.model.SelectTrainingData;
import co.sylavik.shared.util.Strings;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectTrainingFragment extends Fragment implements SyncManager.TrainingUpdateProgressListener, SelectTrainingContract.View, ObservableScrollViewCallbacks {

    @Inject
    SelectTrainingContract.Presenter presenter;
    @Inject
    Picasso picasso;
    @Inject
    UserStorage userStorage;
    @Inject
    SyncManager syncManager;
    private TrainingAdapter adapter;
    private Toolbar toolbar;
    private Drawable toolbarBackground;
    private Drawable statusBarBackground;
    private View statusBar;
    /**
     * Used both as the height of the adapter's leading spacer row and as the basis of the scroll
     * range for the toolbar fade.
     */
    private int headerHeight;
    /**
     * Shared by reference with the adapter, so showTrainingData mutates it in place rather than
     * replacing it.
     */
    private List<SelectTrainingData> trainingData;
    private String trainingCategoryId;
    private FragmentSelectTrainingBinding binding;
    /**
     * Set only when the host is a SelectTrainingActivity; it is handed to the adapter and called
     * from setProgress.
     */
    private TrainingListener listener;

    public static SelectTrainingFragment newInstance(String trainingCategoryId) {
        SelectTrainingFragment fragment = new SelectTrainingFragment();
        Bundle args = new Bundle();
        args.putString("trainingCategoryId", trainingCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "SelectTrainingFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        if (getArguments() != null) {
            trainingCategoryId = getArguments().getString("trainingCategoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound before loadCategory so the presenter has a view to deliver showCategory and
        // showTrainingData to.
        presenter.bindView(this);
        binding = (FragmentSelectTrainingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_select_training, container, false);
        // The status bar and toolbar views belong to the activity layout, not to this fragment's
        // inflated view.
        statusBar = getActivity().findViewById(R.id.statusBar);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        headerHeight = (int) getResources().getDimension(R.dimen.row_group_training_header_height);
        trainingData = new ArrayList<>();
        // The premium state is read once here, so a change takes effect only when the view is
        // created again; onAttach has already run by now, so listener is set if the host provides
        // it.
        adapter = new TrainingAdapter(picasso, trainingData, userStorage.isPremium(), headerHeight, listener);
        binding.trainingList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.trainingList.setAdapter(adapter);
        binding.trainingList.setScrollViewCallbacks(this);

        presenter.loadCategory(trainingCategoryId);

        //noinspection ConstantConditions
        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is added in onResume() and removed in onPause(), so progress callbacks
        // arrive only between those two calls.
        syncManager.addTrainingUpdateProgressListener(this);
    }

    @Override
    public final void onPause() {
        syncManager.removeTrainingUpdateProgressListener(this);
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unbound with the view; the next onCreateView binds again.
        presenter.unbindView(this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectTrainingActivity) {
            listener = (TrainingListener) context;
        }
    }

    @Override
    public void showCategory(TrainingCategory item) {
        // Without a big image the header is filled with the category color. Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        if (Strings.isNullOrEmpty(item.getBigImage())) {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(Color.parseColor(item.getColor()));
            binding.headerImage.setImageDrawable(colorDrawable);
        } else {
            try {
                binding.headerImage.setImageBitmap(ImageUtils.loadBitmapFromFile(getActivity(), item.getBigImage()));
            } catch (IOException e) {
                // On a load failure the header keeps no image, and the colors below are still
                // applied.
                Ln.error("SelectTrainingFragment", e, "Unable to set image header bitmap to Training:", item.toString());
            }
        }
        int color = Color.parseColor(item.getColor());
        ViewUtils.setBackground(binding.getRoot(), new ColorDrawable(color));
        // A separate drawable from the root background, so changing the toolbar's alpha during
        // scrolling does not fade the page.
        toolbarBackground = new ColorDrawable(color);
        ViewUtils.setBackground(toolbar, toolbarBackground);

        statusBarBackground = new ColorDrawable(ColorUtils.darken(color));
        ViewUtils.setBackground(statusBar, statusBarBackground);
        toolbar.setTitle(item.getName());
        // Applies the unscrolled state straight away: a fully transparent toolbar and status bar
        // with no toolbar elevation.
        onScrollChanged(0, false, false);
    }

    @Override
    public void showTrainingData(List<SelectTrainingData> trainingsData) {
        trainingData.clear();
        trainingData.addAll(trainingsData);
        adapter.notifyDataSetChanged();
    }

    @Override public void onDownMotionEvent() {}
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Scroll events that arrive before showCategory has created the drawables are ignored.
        if (toolbarBackground == null || statusBarBackground == null) {
            return;
        }
        // The fade completes once the header has scrolled up under the status bar and action bar.
        // Example: header 600, status bar 75 and action bar 168 give maxScroll 357; scrollY 178
        // gives ratio about 0.499 and alpha 127, and scrollY 400 is clamped to ratio 1 and alpha
        // 255.
        int maxScroll = headerHeight - UiUtil.getStatusBarHeight(getActivity()) - UiUtil.getActionBarHeight(getActivity());
        float ratio = 0;
        if (scrollY > 0 && maxScroll > 0) {
            ratio = (float) Math.min(Math.max(scrollY, 0), maxScroll) / (float) maxScroll;
        }
        int alpha = (int) (255 * ratio);
        toolbarBackground.setAlpha(alpha);
        ViewUtils.setBackground(toolbar, toolbarBackground);
        statusBarBackground.setAlpha(alpha);
        ViewUtils.setBackground(statusBar, statusBarBackground);

        // The toolbar gets its elevation only when fully opaque; the current value is checked
        // first so the view is not updated on every scroll event.
        if (ratio == 1f) {
            if (ViewCompat.getElevation(toolbar) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                ViewCompat.setElevation(toolbar, getResources().getDimension(R.dimen.headerbar_elevation));
            }
        } else if (ViewCompat.getElevation(toolbar) != 0) {
            ViewCompat.setElevation(toolbar, 0);
        }
        // Moves the header image up by the same distance the list has scrolled.
        binding.headerImage.setTranslationY(-scrollY);
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void setProgress(Training training, int progress) {
        // The progress value is not used: every callback refreshes the training and marks the host
        // as having a loaded training.
        presenter.onTrainingUpdated(training);
        listener.onTrainingLoaded();
    }
}
