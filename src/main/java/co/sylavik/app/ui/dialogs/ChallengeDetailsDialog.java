/*
 * Shows one challenge in a dialog: the track title, a description with the user's name filled in,
 * the goal subtitle, an image, and a "why" panel that opens and closes with a circular reveal. The
 * dialog is built from either a challenge info or a journey onboarding info, and the journey
 * variant takes its color, image and why text from the journey info. beginListener must be set
 * before show(); the begin button dismisses the dialog and then calls it. The why button, the ok
 * button and back press all share expanded and circularAnimator, and a running reveal is cancelled
 * before a new one replaces it.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import javax.inject.Inject;

import co.sylavik.app.databinding.DialogChallengeDetailsBinding;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.compat.Preconditions;

import com.google.auto.value.AutoValue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ChallengeDetailsDialog extends AlertDialog implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Set only by the challenge constructor and null on the journey path, where onCreate reads
     * journeyInfo instead.
     */
    final ChallengesConfig.Info challengeInfo;

    /**
     * A non-null value selects the journey variant throughout onCreate.
     */
    final JourneyChallengeOnboardingConfig.Info journeyInfo;

    /**
     * Must be assigned before show(), which throws IllegalStateException otherwise; it is called
     * after dismiss() with R.id.beginButton as the which argument.
     */
    public DialogInterface.OnClickListener          beginListener;

    DialogChallengeDetailsBinding binding;
    /**
     * -1 means not yet measured, so the first layout pass always copies the content height onto
     * the background.
     */
    private int                   contentHeight      = -1;
    /**
     * True while the why panel is open or opening; it guards both reveal directions and decides
     * what back press does.
     */
    private boolean               expanded           = false;
    /**
     * Starts as SupportAnimator.EMPTY so onClick and hideWhyDetails can call cancel() before any
     * reveal has been created.
     */
    private SupportAnimator circularAnimator = SupportAnimator.EMPTY;

    /**
     * Injected in the private constructor, before onCreate reads it for the user's name.
     */
    @Inject
    UserStorage userStorage;

    @Inject
    Picasso     picasso;

    private final SkillTrack       track;
    private final SkillGoal        goal;

    private boolean                animateOnShow;

    /**
     * Challenge variant: journeyInfo stays null and animateOnShow is the caller's choice.
     */
    public ChallengeDetailsDialog(Context context,
                                  SkillTrack track, SkillGoal goal,
                                  ChallengesConfig.Info challengeInfo,
                                  boolean animateOnShow) {
        this(context, track, goal, challengeInfo, null, animateOnShow);
    }

    /**
     * Journey variant: challengeInfo stays null and the dialog never reveals on show.
     */
    public ChallengeDetailsDialog(Context context,
                                  SkillTrack track, SkillGoal goal,
                                  JourneyChallengeOnboardingConfig.Info journeyInfo) {
        this(context, track, goal, null, journeyInfo, false);
    }

    private ChallengeDetailsDialog(Context context,
                                   SkillTrack track, SkillGoal goal,
                                   ChallengesConfig.Info challengeInfo,
                                   JourneyChallengeOnboardingConfig.Info journeyInfo,
                                   boolean animateOnShow) {
        super(context);
        // At least one info must be non-null; injection runs right after, so picasso and
        // userStorage are ready before onCreate.
        Preconditions.checkArgument(challengeInfo != null || journeyInfo != null,
                "challengeInfo and journeyInfo can't be null");

        ((AppComponent) Napkin.getComponent(context))
                .inject(this);
        this.track = track;
        this.goal = goal;
        this.challengeInfo = challengeInfo;
        this.journeyInfo = journeyInfo;
        this.animateOnShow = animateOnShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set layout
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_challenge_details, null, false);
        setContentView(binding.getRoot());

        //Prepare content
        boolean isJourneyChallenge = this.journeyInfo != null;
        // Replaces the {{NAME}} token with the stored name, passing "Fabulous Traveler" as the
        // default name.
        String description = track.getDescription()
                .replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        // The chosen string goes to Color.parseColor, which throws IllegalArgumentException if it
        // is not a color such as "#RRGGBB".
        String color = isJourneyChallenge ? journeyInfo.journeyOnboardingColor : track.getColor();

        binding.trackTitle.setText(track.getTitle());
        binding.trackDescription.setText(description);
        // The why text is parsed as HTML on both paths.
        binding.whyLayout.whyText.setText(Html.fromHtml(isJourneyChallenge ? journeyInfo.whyInfo : challengeInfo.whyInfo));
        // A goal stores no subtitle of its own (no such column): the text is built from the goal itself.
        binding.goalText.setText(TextHelper.getSkillGoalSubtitle(getContext().getResources(), goal));

        //Apply color
        binding.colorBackground.setBackgroundColor(Color.parseColor(color));
        // The begin button always takes the track's CTA color, even on the journey path.
        ViewUtils.tintBackground(binding.beginButton, Color.parseColor(track.getCtaColor()));

        //Apply and resize image
        RequestCreator imageCreator = isJourneyChallenge ? picasso.load(journeyInfo.journeyBackground) : picasso.load(track.getImage());
        // The journey image is resized to the view's exact width and height, which are only known
        // after layout, so the load is posted to run once the view is measured.
        if (isJourneyChallenge) {
            binding.trackImage.post(() -> loadImage(imageCreator));
        } else {
            imageCreator.fit();
            imageCreator.centerCrop()
                    .config(Bitmap.Config.ARGB_8888)
                    .into(binding.trackImage, null);
        }

        //Prepare circular animation
        if (animateOnShow) {
            // The window background becomes transparent and the container stays INVISIBLE, so
            // nothing shows until revealOnShow grows the container from its center.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOnShowListener((dialogInterface) -> revealOnShow(dialogInterface));
            binding.dialogContainer.setVisibility(View.INVISIBLE);
        }

        //Set click callbacks
        binding.content.addOnLayoutChangeListener(this);
        // All four buttons route through onClick, which dispatches on view id.
        binding.whyButton.setOnClickListener(this);
        binding.beginButton.setOnClickListener(this);
        binding.whyLayout.okGotItButton.setOnClickListener(this);
        binding.close.setOnClickListener(this);
    }

    /**
     * Reads the image view's current size, so it must run after layout, as the post in onCreate
     * arranges.
     */
    private void loadImage(RequestCreator imageCreator) {
        int imageSize = binding.trackImage.getWidth();
        imageCreator
                .centerCrop(48)
                .resize(imageSize, binding.trackImage.getHeight())
                .config(Bitmap.Config.ARGB_8888)
                .into(binding.trackImage, null);
    }

    /**
     * Removes the layout listener added in onCreate; the null check covers a dialog whose onCreate
     * never ran.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (binding != null) {
            binding.content.removeOnLayoutChangeListener(this);
        }
    }

    /**
     * Mirrors the content height onto contentBackground, writing only when it changes: for
     * example, the first layout moves contentHeight from -1 to 840 and sets the height, and later
     * passes at 840 do nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (binding != null) {
            int height = binding.content.getHeight();
            if (height != contentHeight) {
                contentHeight = height;
                ViewUtils.setHeight(binding.contentBackground, contentHeight);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.whyButton) {
            trackButtonTap("Why");
            // A second tap while the panel is open or opening does nothing except log the tap.
            if (!expanded) {
                expanded = true;
                CircularAnimationInfo info = CircularAnimationInfo.fromWhyButton(binding);
                // Any reveal still running, such as a close in progress, is stopped before the
                // field is replaced.
                circularAnimator.cancel();
                // Grows from radius 0 at the why button's center to the larger side of the why
                // container; a 600x900 container gives radius 900.
                circularAnimator = ViewAnimationUtils.createCircularReveal(binding.whyLayout.whyContainer,
                        info.centerX(),
                        info.centerY(),
                        0f,
                        info.radius());
                circularAnimator.setInterpolator(UiUtil.getEaseOutInterpolator());
                circularAnimator.setDuration(500L);
                binding.whyLayout.whyContainer.setVisibility(View.VISIBLE);

                // The contents start transparent and fade in for 200 ms after a 300 ms delay, so
                // they finish at 500 ms, together with the 500 ms reveal.
                binding.whyLayout.whyTitle.setAlpha(0f);
                binding.whyLayout.whyText.setAlpha(0f);
                binding.whyLayout.okGotItButton.setAlpha(0f);
                binding.whyLayout.whyTitle.animate().setDuration(200L).setStartDelay(300L).alpha(1f).start();
                binding.whyLayout.whyText.animate().setDuration(200L).setStartDelay(300L).alpha(1f).start();
                binding.whyLayout.okGotItButton.animate().setDuration(200L).setStartDelay(300L).alpha(1f).start();

                circularAnimator.start();
            }
        } else if (v.getId() == R.id.okGotItButton) {
            trackButtonTap("Ok Got it");
            hideWhyDetails();
        } else if (v.getId() == R.id.beginButton) {
            trackButtonTap("Begin");
            // The dialog is dismissed before beginListener runs, so the listener sees it already
            // closed.
            dismiss();
            beginListener.onClick(this, R.id.beginButton);
        } else if (v.getId() == R.id.close) {
            trackButtonTap("Close");
            dismiss();
        }
    }

    /**
     * Logs a "Dialog Button Tap" event with the track id and the button label as Value; Screen is
     * fixed to ChallengeListFragment on both paths.
     */
    private void trackButtonTap(String type) {
        Analytics.trackEventWithProperties("Dialog Button Tap",
                new Analytics.EventProperties("Category", "Challenges Feature",
                        "Screen", "ChallengeListFragment",
                        "Id", track.getId(),
                        "ParentName", "Challenge Details",
                        "Value", type));
    }

    @Override
    public void show() {
        if (beginListener == null) {
            throw new IllegalStateException("Begin the challenge button OnClickListener not set.");
        } else {
            super.show();
        }
    }

    /**
     * Reverses the why reveal: the circle shrinks from the larger container side to 0 around the
     * ok button's center over 300 ms after a 100 ms delay, ending at 400 ms, while the contents
     * fade out at once over 200 ms. The container is hidden only when the shrink ends.
     */
    private void hideWhyDetails() {
        if (expanded) {
            expanded = false;
            CircularAnimationInfo info = CircularAnimationInfo.fromDetailsButton(binding);
            circularAnimator.cancel();
            circularAnimator = ViewAnimationUtils.createCircularReveal(binding.whyLayout.whyContainer,
                    info.centerX(),
                    info.centerY(),
                    info.radius(),
                    0f);
            circularAnimator.setInterpolator(UiUtil.getEaseOutInterpolator());
            circularAnimator.setDuration(300L);
            circularAnimator.setStartDelay(100L);
            circularAnimator.addListener(new SupportAnimator.SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd() {
                    // Without this the panel would stay visible after the circle reaches radius 0.
                    binding.whyLayout.whyContainer.setVisibility(View.INVISIBLE);
                }
            });
            circularAnimator.start();

            binding.whyLayout.whyTitle.animate().setDuration(200L).setStartDelay(0L).alpha(0f).start();
            binding.whyLayout.whyText.animate().setDuration(200L).setStartDelay(0L).alpha(0f).start();
            binding.whyLayout.okGotItButton.animate().setDuration(200L).setStartDelay(0L).alpha(0f).start();
        }
    }

    /**
     * Back closes the why panel first, and only a second press reaches the default dialog
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (expanded) {
            hideWhyDetails();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs from the show listener, after the views have positions, and reveals the whole dialog
     * from its center over 300 ms; the radius still comes from the why container's size.
     */
    private void revealOnShow(DialogInterface dialogInterface) {

        CircularAnimationInfo info = CircularAnimationInfo.fromDialogView(binding);
        circularAnimator = ViewAnimationUtils.createCircularReveal(binding.dialogContainer,
                info.centerX(),
                info.centerY(),
                0f,
                info.radius());
        binding.dialogContainer.setVisibility(View.VISIBLE);
        circularAnimator.setInterpolator(UiUtil.getEaseOutInterpolator());
        circularAnimator.setDuration(300L);
        circularAnimator.start();
    }

    /**
     * Holds a reveal's center and radius. Each factory takes the midpoint of one view's left/right
     * and top/bottom edges, and all three use maxDimension for the radius.
     */
    @AutoValue
    static abstract class CircularAnimationInfo {

        abstract int centerX();

        abstract int centerY();

        abstract int radius();

        /**
         * The larger of the why container's width and height, for example 900 for a 600x900 panel.
         */
        private static int maxDimension(DialogChallengeDetailsBinding binding) {
            return Math.max(binding.whyLayout.whyContainer.getWidth(), binding.whyLayout.whyContainer.getHeight());
        }

        public static CircularAnimationInfo fromWhyButton(DialogChallengeDetailsBinding binding) {
            // Integer midpoint: left 40 and right 161 give (201)/2 = 100, dropping the fraction.
            int centerX = (binding.whyButton.getLeft() + binding.whyButton.getRight()) / 2;
            int centerY = (binding.whyButton.getTop() + binding.whyButton.getBottom()) / 2;
            return new AutoValue_ChallengeDetailsDialog_CircularAnimationInfo(
                    centerX,
                    centerY,
                    maxDimension(binding)
            );
        }

        public static CircularAnimationInfo fromDetailsButton(DialogChallengeDetailsBinding binding) {
            int centerX = (binding.whyLayout.okGotItButton.getLeft() + binding.whyLayout.okGotItButton.getRight()) / 2;
            int centerY = (binding.whyLayout.okGotItButton.getTop() + binding.whyLayout.okGotItButton.getBottom()) / 2;
            return new AutoValue_ChallengeDetailsDialog_CircularAnimationInfo(
                    centerX,
                    centerY,
                    maxDimension(binding)
            );
        }

        public static CircularAnimationInfo fromDialogView(DialogChallengeDetailsBinding binding) {
            int centerX = (binding.dialogContainer.getLeft() + binding.dialogContainer.getRight()) / 2;
            int centerY = (binding.dialogContainer.getTop() + binding.dialogContainer.getBottom()) / 2;

            return new AutoValue_ChallengeDetailsDialog_CircularAnimationInfo(
                    centerX,
                    centerY,
                    maxDimension(binding)
            );
        }
    }
}
