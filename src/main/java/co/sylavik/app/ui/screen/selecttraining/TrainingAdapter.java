/*
 * Adapts the category's SelectTrainingData list to a RecyclerView whose first row is an empty
 * Space of fixed height, so the list starts below the header; data item i sits at adapter position
 * i + 1. Each data row shows an image, a premium badge, a title and a subtitle. Downloaded
 * trainings show their duration in minutes and open through the TrainingListener when clicked.
 * Trainings not yet downloaded are dimmed, show a progress bar and show a snackbar when clicked.
 * The list is read live from the caller, who must notify the adapter after changing it.
 */
package co.sylavik.app.ui.screen.selecttraining;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import co.sylavik.app.databinding.RowTrainingBinding;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.util.BindingViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.mvp.selectTraining.domain.model.SelectTrainingData;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class TrainingAdapter extends RecyclerView.Adapter {

    /**
     * Every position reports this same id.
     */
    private static final long NO_ITEM_ID = 0;
    private static final int ITEM_VIEW_TYPE_HEADER = -2;
    private static final int ITEM_VIEW_TYPE_ITEM = -3;

    private final List<SelectTrainingData> trainingData;
    private final Picasso picasso;
    private final TrainingListener listener;
    private final boolean triforceEnabled;
    private final int spaceHeight;

    public TrainingAdapter(Picasso picasso, List<SelectTrainingData> trainingData, boolean triforceEnabled, int spaceHeight, TrainingListener listener) {
        this.listener = listener;
        this.picasso = picasso;
        this.trainingData = trainingData;
        this.triforceEnabled = triforceEnabled;
        this.spaceHeight = spaceHeight;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is always the spacer row; every other position is a training.
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            return BindingViewHolder.forLayout(R.layout.row_training)
                    .create(parent);
        } else {
            // Any type other than ITEM_VIEW_TYPE_ITEM gets the spacer row, sized to spaceHeight.
            return new SpaceViewHolder(new Space(parent.getContext()), spaceHeight);
        }
    }

    @Override
    public final long getItemId(int position) {
        return NO_ITEM_ID;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both row types, because SpaceViewHolder extends BindingViewHolder;
        // spacer rows then fall through the switch with nothing to bind.
        final BindingViewHolder holderCasted = (BindingViewHolder) holder;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_VIEW_TYPE_ITEM:
                RowTrainingBinding binding = (RowTrainingBinding) holderCasted.binding;
                // Minus one to skip the spacer row at position 0.
                final SelectTrainingData data = trainingData.get(position - 1);
                boolean triforceEnabled = this.triforceEnabled;

                final Training training = data.training;
                // Stays null when no placeholder color is given, which leaves the image empty
                // until Picasso loads it, or empty for good when there is no image URL.
                Drawable placeholderBackgroundColor = null;
                if (!Strings.isNullOrEmpty(training.getPlaceholderColor())) {
                    placeholderBackgroundColor = new ColorDrawable(Color.parseColor(training.getPlaceholderColor()));
                }
                if (Strings.isNullOrEmpty(training.getImage())) {
                    binding.trainingImage.setImageDrawable(placeholderBackgroundColor);
                } else {
                    RequestCreator creator = picasso.load(training.getImage());
                    creator.fit();
                    creator.centerCrop()
                            .placeholder(placeholderBackgroundColor)
                            .tag(binding.getRoot().getContext())
                            .into(binding.trainingImage, null);
                }
                if (training.isPremium()) {
                    binding.premiumIcon.setVisibility(View.VISIBLE);
                    // The flag is fixed for the adapter's lifetime, so a recycled row never needs
                    // its icon reset.
                    if (triforceEnabled) {
                        binding.premiumIcon.setImageResource(R.drawable.ic_triforce_completed);
                    }
                } else {
                    binding.premiumIcon.setVisibility(View.GONE);
                }

                binding.trainingTitle.setText(training.getName());
                binding.trainingSubtitle.setText(training.getSubtitle());

                long durationMillis = data.duration;
                // Example: 30,000 ms is raised to 60,000 ms and shows as 1 minute; a longer
                // duration is floored before being divided into whole minutes below.
                if(durationMillis> DateUtils.MINUTE_IN_MILLIS){
                    durationMillis=TimeHelper.floorToMinute(durationMillis);
                }else{
                    // durations of a minute or less are shown as one minute
                    durationMillis=DateUtils.MINUTE_IN_MILLIS;
                }
                if (data.downloaded) {
                    // Integer division, so 150,000 ms gives 2 minutes.
                    int duration = (int) (durationMillis/DateUtils.MINUTE_IN_MILLIS);
                    // INVISIBLE rather than GONE keeps the row layout the same when the duration
                    // is hidden.
                    binding.trainingDuration.setVisibility(data.durationHidden ? View.INVISIBLE : View.VISIBLE);
                    binding.trainingDuration.setText(binding.getRoot().getResources().getQuantityString(R.plurals.mins, duration, duration).toLowerCase());

                    // Clears the dimming that a recycled row may still carry from a training that
                    // was downloading.
                    binding.trainingImage.setColorFilter(null);
                    binding.downloadProgress.setVisibility(View.GONE);

                    // The click listener is replaced on every bind, so a recycled row never keeps
                    // the previous training's action.
                    binding.getRoot().setOnClickListener((view) -> onTrainingClicked(training, view));
                } else {
                    binding.trainingDuration.setVisibility(View.GONE);

                    binding.trainingImage.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_70pc));
                    binding.downloadProgress.setVisibility(View.VISIBLE);
                    // Progress is set as given in data.downloadProgress, on the progress bar's own
                    // scale.
                    binding.downloadProgress.setProgress(data.downloadProgress);

                    binding.getRoot().setOnClickListener((view) -> showDownloadingMessage(binding, view));
                }
                break;
        }
    }

    private void onTrainingClicked(Training training, View view) {
        listener.openTraining(training);
    }

    private static void showDownloadingMessage(RowTrainingBinding binding, View view) {
        SnackBarUtils.show(view, binding.getRoot().getResources().getString(R.string.mmf_training_being_downloaded));
    }

    @Override
    public final int getItemCount() {
        // One extra row for the spacer at position 0, so an empty list still has one row.
        return trainingData.size() + 1;
    }

    /**
     * Holder for the leading spacer row: a full-width Space whose height matches the header height
     * passed to the adapter.
     */
    static class SpaceViewHolder extends BindingViewHolder {
        public SpaceViewHolder(Space itemView, int spaceHeight) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight));
        }
    }
}
