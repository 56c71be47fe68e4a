/*
 * Shows a dialog that plays a chained congratulation animation when a goal is finished, then
 * offers either a new-letter action or, when content is missing, a download or settings action.
 * onCreate binds the views and picks texts for one of three states, and showing the dialog starts
 * runNextAnimation at step 1. Steps 1 to 6 each call runNextAnimation from their end callback, so
 * the order comes from that callback chain rather than from timers. Step 1 alternates
 * animateGoalImage and animateDot until the last image is shown. The positive button then either
 * runs the injected download listener, opens system settings, or forwards to positiveListener.
 */
package co.sylavik.app.ui.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The bound view fields become null once the dialog leaves the window, so every animation callback
 * checks its views before touching them.
 */
public class GoalCompletedDialog extends AlertDialog {

    private String goalTitle;

    /**
     * Ordered ids of the animation steps that runNextAnimation handles; values outside 1 to 7 fall
     * to its default branch and do nothing.
     */
    static final ImmutableList<Integer> animationSteps = ImmutableList.of(1, 2, 3, 4, 5, 6, 7);
    /**
     * Chooses between the missing-content layout and the new-letter layout in onCreate, and
     * between download, settings or positiveListener in onClickPositive.
     */
    private Boolean contentMissing = false;
    /**
     * Cursor over animationSteps that is created fresh on each show, so every show replays the
     * sequence from step 1; it stays null until the first show, and runNextAnimation returns early
     * in that case.
     */
    Iterator steps;
    private String imageUrl;
    private String highlightColor;

    @BindView(R.id.firstGoalImage)
    ImageView firstGoalImage;
    @BindView(R.id.secondGoalImage)
    ImageView secondGoalImage;
    @BindView(R.id.thirdGoalImage)
    ImageView thirdGoalImage;

    @BindView(R.id.goalCompletePositive)
    RobotoButton goalCompletePositive;
    @BindView(R.id.goalCompleteNegative)
    RobotoButton goalCompleteNegative;

    @BindView(R.id.firstGroupedFirstDot)
    ImageView firstGroupedFirstDot;
    @BindView(R.id.firstGroupedSecondDot)
    ImageView firstGroupedSecondDot;
    @BindView(R.id.firstGroupedThirdDot)
    ImageView firstGroupedThirdDot;
    @BindView(R.id.firstGroupedFourthDot)
    ImageView firstGroupedFourthDot;

    @BindView(R.id.secondGroupedFirstDot)
    ImageView secondGroupedFirstDot;
    @BindView(R.id.secondGroupedSecondDot)
    ImageView secondGroupedSecondDot;
    @BindView(R.id.secondGroupedThirdDot)
    ImageView secondGroupedThirdDot;
    @BindView(R.id.secondGroupedFourthDot)
    ImageView secondGroupedFourthDot;

    @BindView(R.id.congratulationText)
    RobotoTextView congratulationText;
    @BindView(R.id.congratulationTitle)
    RobotoTextView congratulationTitle;

    @BindView(R.id.newLetterText)
    RobotoTextView newLetterText;
    @BindView(R.id.newLetterTitle)
    RobotoTextView newLetterTitle;
    @BindView(R.id.newLetterHeader)
    ImageView newLetterHeader;

    @BindView(R.id.goalsImagesLayout)
    LinearLayout goalsImagesLayout;

    @BindView(R.id.revealCongrat)
    LinearLayout revealCongrat;

    @BindView(R.id.layoutSpace)
    Space layoutSpace;

    @Inject
    Picasso picasso;

    /**
     * Dot rows between goal images: row i sits after goalImages[i], so there must be at least
     * goalImages.size() - 1 rows for the chain in animateGoalImage and animateDot to stay in
     * bounds.
     */
    ArrayList<List<ImageView>> dotRows;
    /**
     * Goal images in display order, filled in onCreate; index 0 starts the chain and the last
     * index hands control back to runNextAnimation.
     */
    ArrayList<ImageView> goalImages;

    /**
     * Callback pair the positive button uses in the missing-content, online case: the dialog waits
     * on the returned task and then reports the outcome.
     */
    public interface DownloadListener {
        /**
         * The returned task must finish for the progress dialog and this dialog to be dismissed,
         * because both happen in its continuation.
         */
        Task<Void> startDownload();

        /**
         * Receives true when the download task finished with no error, after both dialogs have
         * been dismissed.
         */
        void onDownloadComplete(boolean success);
    }

    // Download Details
    public DownloadListener downloadListener;
    /**
     * Spinner shown while the download runs; it is reused if already created and set back to null
     * once the download finishes.
     */
    ProgressDialog downloadProgress;

    /**
     * Called with this dialog and the positive button id as the which argument, only in the normal
     * (content present) case.
     */
    public OnClickListener positiveListener;

    /**
     * Stores the display values for later use; no view work happens here because the content view
     * is set in onCreate.
     */
    public GoalCompletedDialog(Context context, String imageUrl, String highlightColor, Boolean contentMissing, String title) {
        super(context);
        ((AppComponent)Napkin.getComponent(context)).inject(this);
        // The Picasso instance used by animateGoalImage comes from the injection just above, so it
        // must run before the dialog is shown.
        this.goalTitle = title;
        this.contentMissing = contentMissing;
        this.imageUrl = imageUrl;
        this.highlightColor = highlightColor;
    }

    /**
     * Non-null only while views are bound; onStart uses a null value to know it has to bind again.
     */
    private Unbinder unbinder;

    /**
     * Unbinding clears the bound view fields, which is why the pending animation callbacks test
     * them for null.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Rebinds after a detach so that showing the dialog again finds its views; the null check
     * avoids binding twice after onCreate already did.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Sets the layout, binds the views, builds the image and dot lists used by the animations, and
     * fills the texts for one of three states.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.info("GoalCompletedDialog", "GoalCompletedDialog onCreate");
        setContentView(R.layout.dialog_goal_complete_congrat);
        unbinder = ButterKnife.bind(this);

        // The lists are built after binding because they hold the bound view references;
        // animateGoalImage and animateDot index into them.
        dotRows = new ArrayList<>();
        goalImages = new ArrayList<>();

        dotRows.add(Arrays.asList(firstGroupedFirstDot, firstGroupedSecondDot, firstGroupedThirdDot, firstGroupedFourthDot));
        dotRows.add(Arrays.asList(secondGroupedFirstDot, secondGroupedSecondDot, secondGroupedThirdDot, secondGroupedFourthDot));
        goalImages.addAll(Arrays.asList(firstGoalImage, secondGoalImage, thirdGoalImage));

        // Missing content: online shows a download button and hides the negative one (GONE),
        // offline shows a settings button and leaves the negative one INVISIBLE so step 7 can fade
        // it in.
        if (contentMissing) {
            newLetterTitle.setText(getContext().getString(R.string.goal_missing_content_title));
            newLetterTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_hot_pink));
            newLetterHeader.setImageResource(R.drawable.ic_need_internet);
            // If internet is available let's allow the download now.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                newLetterText.setText(getContext().getString(R.string.goal_missing_content_text_download));
                goalCompletePositive.setText(getContext().getString(R.string.download_now).toUpperCase());
                goalCompleteNegative.setVisibility(View.GONE);
            } else {
                // The offline texts point the user to settings, matching the settings branch in
                // onClickPositive while the network is still unavailable at click time.
                newLetterText.setText(getContext().getString(R.string.goal_missing_content_text));
                goalCompletePositive.setText(R.string.go_to_settings);
                goalCompleteNegative.setText(R.string.goal_missing_content_negative);
                goalCompleteNegative.setVisibility(View.INVISIBLE);
            }

            // The pink text colour applies to the positive button in both missing-content cases.
            goalCompletePositive.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_hot_pink));
        } else {
            newLetterTitle.setText(getContext().getString(R.string.goal_missing_content_title));
            newLetterTitle.setText(getContext().getString(R.string.goal_new_letter_title));
            newLetterText.setText(getContext().getString(R.string.goal_new_letter_text));
            // Normal case: new-letter texts and header, with only the positive button kept.
            newLetterHeader.setImageResource(R.drawable.ic_new_letter_header);
            goalCompletePositive.setText(R.string.goal_new_letter_button);
            goalCompleteNegative.setVisibility(View.GONE);
        }

        // The animations need laid-out views because they read getTop, getBottom and sizes, so the
        // sequence starts on show rather than in onCreate.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // layoutSpace is null if the views were unbound, in which case nothing is
                // animated.
                if (layoutSpace != null) {
                    // Reserves a third of the screen height, for example 640 px on a 1920 px
                    // display, before the first step reads view positions.
                    layoutSpace.setMinimumHeight(UiUtil.getDisplayHeight(getContext()) / 3);
                    steps = animationSteps.iterator();
                    runNextAnimation();
                }
            }
        });
    }

    /**
     * Runs the next step from the steps cursor; each step except 7 calls back into this method
     * when its animation ends. If a step's null check fails, it returns without calling back, so
     * the chain stops at that step.
     */
    final void runNextAnimation() {
        // After step 7 the cursor is exhausted, so late callbacks return here without effect.
        if (steps == null || !steps.hasNext()) {
            return;
        }
        int step = (int) steps.next();
        switch (step) {
            // Step 1 does not call runNextAnimation itself; animateGoalImage does that once the
            // last image has appeared.
            case 1:
                if (dotRows.size() == 0 || goalImages.size() == 0) {
                    return;
                }
                animateGoalImage(0);
                return;
            // Step 2: the title rises by three quarters of its height and grows from 80 percent,
            // for example a 40 px title goes to translationY -30, while the image row moves up by
            // half its height, for example 200 px gives -100.
            case 2:
                if (congratulationTitle != null && goalsImagesLayout != null) {
                    applyHighlightColor(congratulationTitle);
                    // The title starts transparent so that it fades in from alpha 0 when it
                    // becomes visible at the animation start.
                    congratulationTitle.setAlpha(0f);
                    AnimatorSet set = new AnimatorSet();
                    set.setInterpolator(UiUtil.getEaseOutInterpolator());
                    set.setDuration(500);
                    // Animators built with one value animate from the view's current property
                    // value to that value.
                    set.playTogether(
                            ObjectAnimator.ofFloat(congratulationTitle, View.TRANSLATION_Y, (congratulationTitle.getTop() - congratulationTitle.getBottom()) * 3 / 4),
                            ObjectAnimator.ofFloat(congratulationTitle, View.ALPHA, 0, 1),
                            ObjectAnimator.ofFloat(congratulationTitle, View.SCALE_X, .8f, 1),
                            ObjectAnimator.ofFloat(congratulationTitle, View.SCALE_Y, .8f, 1),
                            ObjectAnimator.ofFloat(goalsImagesLayout, View.TRANSLATION_Y, (goalsImagesLayout.getTop() - goalsImagesLayout.getBottom()) / 2));
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (congratulationTitle != null) {
                                congratulationTitle.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            runNextAnimation();
                        }
                    });
                    set.start();
                }
                return;
            // Step 3: the images stay on screen for 2000 ms, then fade out over 300 ms before step
            // 4.
            case 3:
                if (goalsImagesLayout != null) {
                    goalsImagesLayout.animate().setStartDelay(2000).setDuration(300).alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            runNextAnimation();
                        }
                    }).start();
                }
                return;
            // Step 4 moves the title down into the space the faded images left and fades in the
            // congratulation text with the goal title inserted.
            case 4:
                if (congratulationText == null || congratulationTitle == null || goalsImagesLayout == null) {
                    return;
                }
                congratulationText.setAlpha(0f);
                congratulationText.setText(getContext().getString(R.string.goal_congratulation_text,
                        goalTitle));
                // The text starts 15 dp above its spot and is then animated to minus its own
                // height, for example -50 px for a 50 px tall text.
                congratulationText.setTranslationY(UiUtil.dipToPx(-15));
                // Target is the gap from the title's bottom to the image row's top plus a quarter
                // of the title height; with top 300, bottom 250 and height 40 that is 50 + 10 = 60
                // px.
                congratulationTitle.animate().setInterpolator(UiUtil.getEaseOutInterpolator()).setDuration(300).translationY(
                        goalsImagesLayout.getTop() - congratulationTitle.getBottom() + ((congratulationTitle.getBottom() - congratulationTitle.getTop()) / 4))
                        .start();
                // The 200 ms delay lets the title start moving first; this animation's end
                // callback is the one that moves to step 5.
                congratulationText.animate().setInterpolator(UiUtil.getEaseOutInterpolator())
                        .setStartDelay(200).setDuration(300)
                        .alpha(1).translationY(congratulationText.getTop() - congratulationText.getBottom())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (congratulationText != null) {
                                    congratulationText.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Let's run the next step.
                                runNextAnimation();
                            }
                        }).start();
                return;
            // Step 5 reveals revealCongrat in a circle from its centre after a 3000 ms pause,
            // while fading out the title and text.
            case 5:
                if (revealCongrat == null || congratulationTitle == null || congratulationText == null || newLetterHeader == null) {
                    return;
                }
                int cx = (revealCongrat.getLeft() + revealCongrat.getRight()) / 2;
                int cy = (revealCongrat.getTop() + revealCongrat.getBottom()) / 2;

                // Using the larger side as the end radius, for example 600 for a 600 by 400 view,
                // covers the whole view from its centre.
                int finalRadius = Math.max(revealCongrat.getWidth(), revealCongrat.getHeight());
                SupportAnimator anim = ViewAnimationUtils.createCircularReveal(revealCongrat, cx, cy, 0, finalRadius);
                anim.setInterpolator(UiUtil.getEaseOutInterpolator());
                anim.setDuration(300);
                anim.setStartDelay(3000);
                anim.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (newLetterHeader != null) {
                            newLetterHeader.setVisibility(View.VISIBLE);
                        }
                        runNextAnimation();
                    }

                    // The reveal target is made visible only when the reveal starts, so it is not
                    // seen before the circle grows.
                    @Override
                    public void onAnimationStart() {
                        if (revealCongrat != null) {
                            revealCongrat.setVisibility(View.VISIBLE);
                        }
                        if (congratulationTitle != null) {
                            congratulationTitle.animate().setDuration(200).setStartDelay(100).alpha(0).start();
                        }
                        // View.animate() returns the same animator each time, so the listener from
                        // step 4 would otherwise remain and call runNextAnimation a second time;
                        // setting it to null stops that.
                        if (congratulationText != null) {
                            congratulationText.animate().setDuration(200).setStartDelay(100).alpha(0).setListener(null).start();
                        }

                    }

                    @Override
                    public void onAnimationCancel() {

                    }
                });
                anim.start();
                return;
            // Step 6 animates the top margin of revealCongrat toward the header's height over 300
            // ms, moving the revealed content below the header.
            case 6:
                if (revealCongrat == null || newLetterHeader == null) {
                    return;
                }
                // The height is read now, after step 5 made the header visible at the end of its
                // reveal.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(newLetterHeader.getHeight());
                heightAnimator.setDuration(300);
                heightAnimator.setInterpolator(UiUtil.getEaseOutInterpolator());
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (revealCongrat != null) {
                            // The cast relies on revealCongrat sitting inside a FrameLayout; the
                            // margins are set as a whole, so left, right and bottom become 0.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) revealCongrat.getLayoutParams();
                            layoutParams.setMargins(0, (int) animation.getAnimatedValue(), 0, 0);
                            revealCongrat.setLayoutParams(layoutParams);
                        }
                    }
                });
                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        runNextAnimation();
                    }
                });
                heightAnimator.start();
                return;
            // Step 7 is the last step: it fades in the new-letter title, text and buttons
            // staggered by 100 ms and does not call runNextAnimation.
            case 7:
                if (newLetterTitle == null || newLetterText == null || goalCompletePositive == null) {
                    return;
                }
                // Title and text both move 10 dp down while fading in, the title starting at 100
                // ms and the text at 200 ms.
                newLetterTitle.setAlpha(0f);
                newLetterTitle.animate()
                        .setStartDelay(100).setDuration(300)
                        .setInterpolator(UiUtil.getEaseOutInterpolator())
                        .translationY(UiUtil.dipToPx(10))
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (newLetterTitle != null) {
                                    newLetterTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();

                newLetterText.setAlpha(0f);
                newLetterText.animate()
                        .setDuration(300)
                        .setInterpolator(UiUtil.getEaseOutInterpolator())
                        .setStartDelay(200)
                        .translationY(UiUtil.dipToPx(10))
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (newLetterText != null) {
                                    newLetterText.setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();

                // The positive button fades in at 300 ms whatever state onCreate chose.
                goalCompletePositive.setAlpha(0);
                goalCompletePositive.animate()
                        .setDuration(300)
                        .setStartDelay(300)
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (goalCompletePositive != null) {
                                    goalCompletePositive.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .start();
                // Only the offline missing-content state leaves the negative button INVISIBLE, so
                // only then is it faded in at 400 ms; GONE buttons stay hidden.
                if (goalCompleteNegative.getVisibility() == View.INVISIBLE) {
                    goalCompleteNegative.setAlpha(0);
                    goalCompleteNegative.animate()
                            .setDuration(300)
                            .setStartDelay(400)
                            .alpha(1)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    if (goalCompleteNegative != null) {
                                        goalCompleteNegative.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                            .start();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Loads and shows goal image index, then continues the chain: for index 0 on a three-image
     * list, the image is followed by dot row 0, image 1, dot row 1, image 2, and then
     * runNextAnimation.
     */
    public final void animateGoalImage(final int index) {
        final ImageView goalImageView = goalImages.get(index);
        if (goalImageView == null) {
            return;
        }
        // Every goal image gets the same imageUrl; fit() scales it to the view size, and the null
        // callback means loading does not hold up the animation.
        final RequestCreator requestCreator = picasso.load(imageUrl);
        requestCreator.fit();
        requestCreator.into(goalImageView, null);
        // When a highlight colour is set, it is applied as a colour filter over the loaded image.
        applyHighlightColor(goalImageView);
        goalImageView.setAlpha(0f);
        // Pops the image in over 300 ms from alpha 0 and 40 percent scale to full size.
        ViewPropertyAnimator animator = animateView(goalImageView, 300, new float[]{0, 1f}, new float[]{0.4f, 1f}, new float[]{0.4f, 1f});
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (goalImageView != null) {
                    goalImageView.setVisibility(View.VISIBLE);
                }
            }

            // Every image except the last is followed by its dot row; the last hands control back
            // to the step sequence.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (index < goalImages.size() - 1) {
                    animateDot(index, 0);
                } else {
                    runNextAnimation();
                }
            }
        });
        animator.start();
    }

    /**
     * Shows one dot, then the next dot in the row, and after the row's last dot the goal image
     * with index rowId + 1.
     */
    public final void animateDot(final int rowId, final int dotId) {
        final ImageView dotView = this.dotRows.get(rowId).get(dotId);
        if (dotView == null) {
            return;
        }
        applyHighlightColor(dotView);
        dotView.setAlpha(0f);
        // Dots animate in 100 ms from half size, so a four-dot row takes about 400 ms.
        ViewPropertyAnimator animator = animateView(dotView, 100, new float[]{0, 1f}, new float[]{0.5f, 1f}, new float[]{0.5f, 1f});
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (dotView != null) {
                    dotView.setVisibility(View.VISIBLE);
                }
            }

            // With four dots, dotId 0 to 2 chain to the next dot and dotId 3 moves to the next
            // image.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (dotId < dotRows.get(rowId).size() - 1) {
                    animateDot(rowId, dotId + 1);
                } else {
                    animateGoalImage(rowId + 1);
                }
            }
        });
        animator.start();
    }

    /**
     * Tints image views with a colour filter and RobotoTextViews with a text colour; other view
     * types are left as they are.
     */
    private void applyHighlightColor(View target) {
        // With no highlight colour the views keep their own colours; a value Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (!Strings.isEmpty(highlightColor)) {
            if (target instanceof ImageView) {
                ImageView view = (ImageView) target;
                view.setColorFilter(Color.parseColor(highlightColor));
            } else if (target instanceof RobotoTextView) {
                RobotoTextView view = (RobotoTextView) target;
                view.setTextColor(Color.parseColor(highlightColor));
            }
        }
    }

    /**
     * Each float array holds start at index 0 and end at index 1; the start values are applied at
     * once and the returned animator is configured but not started, so the caller can attach a
     * listener before starting it.
     */
    private static ViewPropertyAnimator animateView(View targetView, int duration,
                                                    float[] alpha, float[] scaleX, float[] scaleY) {
        targetView.setAlpha(alpha[0]);
        targetView.setScaleX(scaleX[0]);
        targetView.setScaleY(scaleY[0]);

        // The view's shared animator is returned, so settings such as start delay or listener left
        // by earlier calls on the same view still apply unless changed.
        ViewPropertyAnimator animator = targetView.animate();
        animator.setInterpolator(UiUtil.getEaseOutInterpolator())
                .setDuration(duration)
                .alpha(alpha[1])
                .scaleX(scaleX[1])
                .scaleY(scaleY[1]);

        return animator;
    }

    /**
     * Connectivity is checked again at click time, so the action can differ from the button text
     * chosen in onCreate if the network changed meanwhile.
     */
    @OnClick(R.id.goalCompletePositive)
    public void onClickPositive() {
        if (contentMissing) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                final Context context = getContext();
                // An existing progress dialog is reused; it is set to null after each download so
                // the next click builds a new one.
                if (downloadProgress == null) {
                    downloadProgress = new ProgressDialog(
                            new ContextThemeWrapper(context, getContext().getTheme()));
                }
                downloadProgress.setMessage(context.getString(R.string.download_progress));
                // Not cancelable, so the spinner stays up until the download continuation
                // dismisses it.
                downloadProgress.setCancelable(false);
                downloadProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The progress bar exists only once the dialog is shown, so the pink tint is
                // applied in the show listener.
                downloadProgress.setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        ProgressBar progressBar = (ProgressBar) downloadProgress.findViewById(android.R.id.progress);
                        progressBar.getIndeterminateDrawable().setColorFilter(
                                ContextCompat.getColor(context, R.color.dark_hot_pink), PorterDuff.Mode.SRC_IN);
                    }
                });
                downloadProgress.show();
                if (downloadListener != null) {
                    downloadListener.startDownload()
                            .continueWith(new Continuation<Void, Object>() {
                                // Runs on the UI thread executor because it dismisses dialogs; it
                                // runs whether the task succeeded or failed.
                                @Override
                                public Object then(Task<Void> task) throws Exception {
                                    if (downloadProgress != null) {
                                        downloadProgress.dismiss();
                                        downloadProgress = null;
                                    }
                                    // This dialog is dismissed before the listener is told, so the
                                    // listener does not have to close it.
                                    dismiss();
                                    // Success means the task has no error; a failed download still
                                    // reaches this line, with false.
                                    downloadListener.onDownloadComplete(task.getError() == null);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                }
            } else {
                // Offline with missing content: close the dialog and open the system settings
                // screen.
                dismiss();
                getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } else {
            // Normal case: the dialog closes before positiveListener is called.
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(this, R.id.goalCompletePositive);
            }
        }
    }

    /**
     * The negative button is visible only in the offline missing-content state.
     */
    @OnClick(R.id.goalCompleteNegative)
    public void onClickNegative() {
        // The isShowing check makes a repeated click a no-op once the dialog is already closed.
        if (isShowing()) {
            dismiss();
        }

    }
}
