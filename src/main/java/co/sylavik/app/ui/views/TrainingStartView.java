/*
 * Shows the start card for one training: image, title, duration, a start button, a not-now link, a
 * download progress readout and a button shown once the training is downloaded. The constructor
 * injects picasso and the step repository, inflates the layout and binds the views, and the click
 * handlers rely on those bindings. Callers must call setTraining before a click on the start
 * button or a call to showStartButton, since both read the training. Clicks turn into calls on
 * OnTrainingActionListener. Download progress comes in through setDownloadProgress, while
 * DownloadProgressResetListener and DownloadFinishedListener swap the progress row and the
 * downloaded button around animations.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.AnimationHelper;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.animation.AnimationListenerAdapter;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.enums.DownloadState;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Preconditions;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class TrainingStartView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.trainingImageView)
    public RoundedImageView trainingImageView;
    @BindView(R.id.trainingTitle)
    public RobotoTextView trainingTitle;
    @BindView(R.id.trainingDuration)
    public RobotoTextView trainingDuration;
    @BindView(R.id.trainingSubtitle)
    public RobotoTextView trainingSubtitle;
    @BindView(R.id.trainingStartButton)
    public GlowFloatingActionButton trainingStartButton;
    @BindView(R.id.cardViewTrainingStart)
    public CardView cardViewTrainingStart;
    @BindView(R.id.notNowButton)
    public RobotoTextView notNowButton;
    @BindView(R.id.downloadProgress)
    public LinearLayout downloadProgressLayout;
    @BindView(R.id.downloadProgressValue)
    RobotoTextView downloadProgressValue;
    @BindView(R.id.downloadedButton)
    public RobotoButton downloadedButton;

    TrainingStepRepository trainingStepRepository;
    public Picasso picasso;
    /**
     * Set by callers; on detach, picasso drops its cached image for this URL.
     */
    public String imageUrl;
    private Unbinder unbinder;
    private OnTrainingActionListener listener;

    public Training training;

    public boolean unlocked;
    public boolean premium;


    public TrainingStartView(Context context) {
        super(context, null);
        ((AppComponent) Napkin.getComponent(this)).inject(this);

        inflate(context, R.layout.layout_training_start, this);
        unbinder = ButterKnife.bind(this);
        trainingStartButton.setOnClickListener(this);
        notNowButton.setOnClickListener(this);
        downloadedButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) trainingStartButton.getLayoutParams();
        // Pushes the start button down by a third of the screen height, added to the margin from
        // the layout; a screen 1920 high adds 640. The cast means the button's parent in the
        // layout must be a LinearLayout.
        params.topMargin += UiUtil.getScreenHeight(getContext()) / 3;
        trainingStartButton.setLayoutParams(params);
    }

    public void setOnTrainingActionListener(OnTrainingActionListener listener) {
        this.listener = listener;
    }

    /**
     * Locked means a premium training that the user, not premium, has not unlocked. The training
     * must be set first or the precondition fails.
     */
    public final boolean isLocked() {
        Preconditions.checkNotNull(training, "isLocked should only be called after init(...)");
        return training.isPremium() && !premium && !unlocked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only when a detach has cleared the bindings, since the constructor already binds
        // once.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After unbinding, the bound view fields stay null until the next attach, so nothing may
        // touch them while the view is detached.
        picasso.invalidate(imageUrl);
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onClick(View view) {
        // The start button branches three ways: a locked training asks to unlock, one not yet
        // DOWNLOADED asks to download, and a downloaded one asks to start. Every call is skipped
        // when no listener is set, and isLocked throws if no training was set.
        if (view.getId() == trainingStartButton.getId()) {
            if (isLocked()) {
                if (listener != null) {
                    listener.onUnlockClicked();
                }
            } else {
                if (training.getDownloadState() != DownloadState.DOWNLOADED) {
                    if (listener != null) {
                        listener.onDownloadClicked();
                    }
                } else {
                    if (listener != null) {
                        listener.onStartTrainingClicked();
                    }
                }
            }
        } else if (view.getId() == notNowButton.getId()) {
            if (listener != null) {
                listener.onNotNowClicked();
            }
        } else if (view.getId() == downloadedButton.getId()) {
            if (listener != null) {
                listener.onRemoveDownloadClicked();
            }
        }
    }

    public final void showStartButton(boolean enabled) {
        trainingStartButton.setEnabled(enabled);
        if (enabled) {
            // A null or empty color keeps the current tint. Otherwise Color.parseColor reads the
            // string and throws IllegalArgumentException for a format it does not know.
            if (!Strings.isNullOrEmpty(training.getColor())) {
                ViewUtils.setBackgroundTint(trainingStartButton, Color.parseColor(training.getColor()));
            }
            trainingStartButton.clearColorFilter();
        } else {
            // When disabled, the button gets the alto tint, and the warm grey filter dims its icon
            // until an enabled call clears it.
            ViewUtils.setBackgroundTint(trainingStartButton, getResources().getColor(R.color.alto));
            trainingStartButton.setColorFilter(getResources().getColor(R.color.warm_grey_six));
        }
    }

    public final void setDownloadProgress(long downloadProgress) {
        if (downloadProgressValue != null) {
            // The value is padded to three characters: 7 shows as "  7%", 42 as " 42%" and 100 as
            // "100%".
            downloadProgressValue.setText(String.format("%1$3d%%", downloadProgress));
        }
        if (downloadProgressLayout.getVisibility() != View.VISIBLE) {
            downloadProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface OnTrainingActionListener {
        void onStartTrainingClicked();
        void onNotNowClicked();
        void onDownloadClicked();
        void onRemoveDownloadClicked();
        void onUnlockClicked();
    }

    public void setTraining(Training training) {
        this.training = training;
    }

    public final void updateDownloadState() {
        // The button keeps its space during the 700 ms fade and is set to GONE only once the fade
        // ends.
        Animation fadeOutAnim = AnimationHelper.fadeOut(700L);
        fadeOutAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                downloadedButton.setVisibility(View.GONE);
            }
        });
        downloadedButton.startAnimation(fadeOutAnim);
    }

}
