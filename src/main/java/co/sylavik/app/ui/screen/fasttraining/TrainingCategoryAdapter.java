/*
 * Feeds a GridView with category cards built from a list it shares with its owner, reusing rows
 * through a holder kept in each view's tag. Each bind shows the category image, or its color when
 * there is no image, along with the title and download state. Only downloaded cards forward taps
 * to the click listener. When item animation is on, getView also starts an entrance animation for
 * each newly reached position. The fields of the shared ViewAnimator make sure each position
 * animates once and spread out the start delays, either from the first item's start time or,
 * beyond a screenful, by column.
 */
package co.sylavik.app.ui.screen.fasttraining;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.MaterialProgressBar;
import co.sylavik.app.ui.views.RoundImageCrop;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.enums.ImageCropType;
import co.sylavik.shared.mvp.fasttraining.domain.model.TrainingCategoryData;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;

import java.io.IOException;
import java.util.List;

public class TrainingCategoryAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; changes made there appear after notifyDataSetChanged.
     */
    private List<TrainingCategoryData> items;
    ViewAnimator viewAnimator;

    private boolean animationPending;
    private int lastAnimatedPosition;

    private TrainingCategoryOnClickListener clickListener;
    /**
     * When false, getView only binds and never touches viewAnimator.
     */
    private boolean animateItems;

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    interface TrainingCategoryOnClickListener {

        void onCategoryClick(View view, String id);
    }

    public TrainingCategoryAdapter(TrainingCategoryOnClickListener clickListener, List<TrainingCategoryData> items, boolean animateItems) {
        this.clickListener = clickListener;
        this.items = items;
        this.animateItems = animateItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private TrainingCategoryData getCategory(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ButterknifeViewHolder holder;

        View rootView;

        // A new row stores its holder in the view tag, and a recycled row gets it back from there;
        // both are rebound below.
        if (convertView == null) {

            holder = ButterknifeViewHolder.create(parent, clickListener);
            rootView = holder.itemView;
            rootView.setTag(holder);
        } else {
            holder = (ButterknifeViewHolder) convertView.getTag();
            rootView = convertView;
        }

        holder.bind(getCategory(position));

        if (animateItems) {
            //handle view animations:
            View itemView = holder.itemView;
            assert (viewAnimator != null);


            animationPending = animationPending && (lastAnimatedPosition == -1 || lastAnimatedPosition == position);

            if (animationPending) {
                lastAnimatedPosition = position;
                viewAnimator.lastAnimatedPosition = -1;
            }

            //spawn animation for this item
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(itemView, View.ALPHA, 0, 1);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(itemView, View.SCALE_X, 0.8f, 1);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(itemView, View.SCALE_Y, 0.8f, 1);
            ObjectAnimator transYAnim = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y,
                    UiUtil.dipToPx(40), 0);

            // All four play together, so each card starts 40dp lower, at 80% scale and
            // transparent, and settles at its normal place, size and full opacity.
            ObjectAnimator objectAnimators[] = new ObjectAnimator[]{transYAnim, scaleXAnim, scaleYAnim, alphaAnim};

            // Only positions past the last animated one animate, so scrolling back or rebinding a
            // position already seen does not replay it.
            if (viewAnimator.shouldAnimate) {
                if (position > viewAnimator.lastAnimatedPosition) {
                    // The first animated position and the start time are recorded only once, and
                    // they anchor the delays of later items.
                    if (viewAnimator.firstAnimatedPosition == -1) {
                        viewAnimator.firstAnimatedPosition = position;
                    }

                    if (viewAnimator.animationStartMillis == -1L) {
                        viewAnimator.animationStartMillis = SystemClock.uptimeMillis();
                    }
                    itemView.setAlpha(0); // to prevent a flash caused by delay

                    final AnimatorSet animators = new AnimatorSet();
                    animators.playTogether(objectAnimators);
                    int delay = 0;
                    // Count of positions on screen; for example, positions 3 to 11 give 9.
                    int visibleItemCount = viewAnimator.listViewWrapper.listView.getLastVisiblePosition() -
                            viewAnimator.listViewWrapper.listView.getFirstVisiblePosition() + 1;

                    // Items more than a screenful past the first animated one are reached by
                    // scrolling and get one base delay plus a per-column stagger. Items in the
                    // initial fill are staggered by their distance from the first one, minus the
                    // time already elapsed. Example with 6 visible and first position 0: position
                    // 8 gives 8 - 1 - 0 = 7, which is above 6, so the first branch is taken.
                    if (visibleItemCount < position - 1 - viewAnimator.firstAnimatedPosition) {
                        delay = viewAnimator.animationDelayMillis;

                        if (viewAnimator.listViewWrapper.listView instanceof GridView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            int columns = ((GridView) viewAnimator.listViewWrapper.listView).getNumColumns();
                            // Example with a base delay of 100 and 3 columns: position 10 sits in
                            // column 1, so delay = 100 + 100 * 1 = 200.
                            delay += viewAnimator.animationDelayMillis * (position % (columns));
                        }
                    } else {
                        // Example with a base delay of 100, initial delay 150, first position 0
                        // and 80 ms elapsed since the start: position 4 gives 400 + 150 - 80 =
                        // 470. Once elapsed time passes the target, the clamp below yields 0.
                        int startDelay = viewAnimator.animationDelayMillis * (position - viewAnimator.firstAnimatedPosition);
                        delay = (int) (startDelay + viewAnimator.initialDelayMillis
                                + (-SystemClock.uptimeMillis() + viewAnimator.animationStartMillis));
                        delay = Math.max(0, delay);
                    }

                    animators.setStartDelay(delay);
                    animators.setInterpolator(UiUtil.getEaseOutInterpolator());
                    animators.setDuration(viewAnimator.animationDurationMillis);
                    animators.start();
                    // Keyed by the item view's hashCode, so a recycled view's new animator set
                    // replaces its old entry.
                    viewAnimator.animators.put(itemView.hashCode(), animators);
                    // Raises the threshold so this position does not animate again.
                    viewAnimator.lastAnimatedPosition = position;
                }
            }
        }

        return rootView;
    }

    /**
     * Holds a row's views, bound by id through ButterKnife in the constructor, plus the click
     * listener the adapter passed in.
     */
    static class ButterknifeViewHolder {

        @BindView(R.id.imageBackground)
        RoundImageCrop trainingImageBackground;

        @BindView(R.id.trainingTitle)
        RobotoTextView trainingTitle;

        @BindView(R.id.trainingCardView)
        CardView trainingCardView;

        @BindView(R.id.progressBar)
        MaterialProgressBar progressBar;

        @BindView(R.id.trainingGroupShade)
        View trainingGroupShade;

        View itemView;
        private TrainingCategoryAdapter.TrainingCategoryOnClickListener listener;


        private ButterknifeViewHolder(View itemView, TrainingCategoryAdapter.TrainingCategoryOnClickListener listener) {
            this.itemView = itemView;
            this.listener = listener;

            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflated against the parent without attaching, because the adapter hands the row back to
         * the grid itself.
         */
        public static ButterknifeViewHolder create(ViewGroup parent, TrainingCategoryAdapter.TrainingCategoryOnClickListener clickListener) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_group_training, parent, false);

            return new ButterknifeViewHolder(itemView, clickListener);
        }

        public void bind(final TrainingCategoryData category) {

            if (Strings.isNullOrEmpty(category.trainingCategory.getImage())) {
                //No image: Background will be color
                ColorDrawable back = new ColorDrawable();
                // The color string must be in a form Color.parseColor accepts, such as #RRGGBB, or
                // it throws IllegalArgumentException.
                back.setColor(Color.parseColor(category.trainingCategory.getColor()));
                trainingImageBackground.setImageDrawable(back);

            } else {
                // A failed bitmap load is logged and clears the image; a stored crop type and the
                // scale type are still applied.
                try {
                    trainingImageBackground.setImageBitmap(ImageUtils.loadBitmapFromFile(itemView.getContext(), category.trainingCategory.getImage()));
                } catch (IOException e) {
                    Ln.e("TrainingCategoryAdapter", e, "Unable to set image bitmap to Training:", category.trainingCategory.toString());
                    trainingImageBackground.setImageDrawable(null);
                }

                String type = category.trainingCategory.get(TrainingCategory.imageCropTypeProperty);
                // Without the property, the crop type from an earlier binding of this view is
                // kept; a name outside ImageCropType makes valueOf throw IllegalArgumentException.
                ImageCropType imageCropType = type == null ? null : ImageCropType.valueOf(type);
                if (imageCropType != null) {
                    int crop = imageCropType.getCrop();
                    trainingImageBackground.setCropType(crop);
                }
                trainingImageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // A null name shows as empty text.
            trainingTitle.setText(Strings.nullToEmpty(category.trainingCategory.getName()));

            // Both branches set visibility and a click listener, so a recycled card never keeps
            // the previous category's shade, progress bar or listener.
            if (category.downloaded) {
                //downloaded
                //prepare UI
                trainingGroupShade.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                //prepare listeners;
                trainingCardView.setOnClickListener((view) -> this.onItemClick(category, view));

            } else {
                //prepare UI
                trainingGroupShade.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                trainingCardView.setOnClickListener((view) -> showDownloadingMessage(view));
            }
        }

        private void onItemClick(TrainingCategoryData category, View view) {
            // With no listener the tap is ignored; otherwise the category id is passed to it.
            if (listener != null) {
                listener.onCategoryClick(view, category.trainingCategory.getId());
            }
        }

        /**
         * Tap handler for cards whose category is not yet downloaded.
         */
        private static void showDownloadingMessage(View view) {
            SnackBarUtils.show(view, view.getResources().getString(R.string.mmf_training_being_downloaded));
        }

    }
}
