/*
 * Drives the floating controls of the main screen: an expandable action menu holding mini buttons
 * for mmf, challenges and each of today's rituals, a dimming foreground behind the open menu, and
 * a ritual bubble that can take the menu button's place. attach must run before anything else,
 * since it injects the presenter, feature flags and stored flag, finds the views and registers
 * listeners; detach removes those registrations and drops the view references. The presenter
 * pushes data in through setTodayRituals, setRitualData, clearRitualData and setMenuColors, and
 * each data change ends in refreshFabs or refreshBubbleAndMenu. refreshFabs rebuilds the menu's
 * children, and refreshBubbleAndMenu decides whether the bubble or the menu button is shown.
 * Feature changes and changes of the stored bubble flag are routed back onto the main thread
 * before they touch views.
 */
package co.sylavik.app.ui.screen.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.FloatingActionMenu;
import co.sylavik.app.ui.views.FloatingLabel;
import co.sylavik.app.ui.views.RitualBubble;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.foreground.ForegroundFrameLayout;
import co.sylavik.app.ui.views.showtipsview.TipView;
import co.sylavik.app.ui.views.showtipsview.TipViewBuilder;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableObject;
import co.sylavik.shared.mvp.main.floatingviews.FloatingViewsContract;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.RitualData;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.TodayRitual;

import com.google.common.collect.ImmutableList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FloatingViewsControllerImpl implements FloatingViewsController, Feature.FeatureListener, FloatingViewsContract.View {

    @Inject
    Feature feature;

    @Inject
    StorableBoolean ritualBubbleShown;

    @Inject
    Lazy<OnboardingManager> onboardingManager;

    MainActivity          activity;
    @Inject
    FloatingViewsContract.Presenter presenter;
    ForegroundFrameLayout foregroundView;
    FloatingActionMenu    menu;
    Listener              listener;
    FloatingActionButton        challengeFab;
    /**
     * Buttons for today's rituals, rebuilt by setTodayRituals; refreshFabs adds any of them that
     * aren't attached to a window.
     */
    private List<FloatingActionButton> ritualFabs     = new ArrayList<>();
    FloatingActionButton        mmfFab;
    private boolean              mmfHidden;
    RitualBubble          ritualBubble;
    /**
     * Set in attach to half the bubble's minimum height in pixels, so 100 only holds until then;
     * hideBubble pushes the bubble down by this much and refreshBubbleAndMenu slides it back to 0.
     */
    private int                  bubbleOffset = 100;
    private ShowingFloatingViews showingViews;
    /**
     * Starts as an empty list so refreshBubbleAndMenu can scan it before the presenter has called
     * setRituals.
     */
    private List<Ritual> rituals       = ImmutableList.of();
    private RitualData ritualData;

    private AnimatedVectorDrawableCompat launchForwardIcon;
    private AnimatedVectorDrawableCompat launchReverseIcon;

    /**
     * Limits the "Ritual Bubble Show" event to one report per controller instance; nothing resets
     * it, not even detach.
     */
    private boolean bubbleTracked;

    private StorableObject.OnChangedListener<Boolean> changeListener = new StorableObject.OnChangedListener<Boolean>() {
        @Override
        public void onChanged(Boolean newValue) {
            // refreshState touches views, so it is posted to the main thread whichever thread
            // reports the change.
            AndroidUtils.runOnMainThread(FloatingViewsControllerImpl.this::refreshState);
        }
    };

    /**
     * Injection comes first because presenter, feature and onboardingManager are used further
     * down. The views are looked up before hideBubble and refreshFabs use them. Listeners
     * are registered last, once every view field is set.
     */
    @Override
    public void attach(MainActivity activity, boolean mmfHidden, ShowingFloatingViews showingViews, Listener listener) {
        activity.getActivityComponent()
                .inject(this);
        this.activity = activity;
        this.mmfHidden = mmfHidden;
        this.showingViews = showingViews;
        this.listener = listener;

        menu = activity.findViewById(R.id.fab);
        foregroundView = activity.findViewById(R.id.foregroundView);

        launchForwardIcon = AnimatedVectorDrawableCompat.create(activity, R.drawable.avd_fab_launch_forward);
        launchReverseIcon = AnimatedVectorDrawableCompat.create(activity, R.drawable.avd_fab_launch_reverse);

        // Example: a minimum height of 80 px gives an offset of 40, so a hidden bubble rests 40 px
        // below its shown position.
        bubbleOffset = (int) (this.activity.getResources()
                .getDimensionPixelSize(R.dimen.ritual_bubble_min_height) / 2f);
        ritualBubble = this.activity.findViewById(R.id.ritualBubble);
        // Starting invisible, and via hideBubble(false) already offset and transparent, means the
        // first show animates in from below instead of popping up.
        ritualBubble.setVisibility(View.INVISIBLE);
        ritualBubble.setOnDismissedListener(this::onBubbleDismissed);
        hideBubble(false);

        menu.setOnMenuToggleListener(this::animateMenuToggle);

        mmfFab = new FloatingActionButton(this.activity);
        mmfFab.setSize(FloatingActionButton.SIZE_MINI);
        mmfFab.setImageResource(R.drawable.ic_mmf);
        ViewUtils.setBackgroundTint(mmfFab, ContextCompat.getColor(this.activity, R.color.theme_color_accent));
        mmfFab.setOnClickListener(this::onMmfClicked);
        // The label is kept as a view tag under fab_label, the same key the ritual buttons use in
        // setTodayRituals.
        mmfFab.setTag(R.id.fab_label,
                new FloatingLabel(this.activity, mmfFab, this.activity.getString(R.string.mmf_title),
                        ContextCompat.getColor(this.activity, R.color.theme_color_accent), Color.WHITE));

        // Init Challenge FAB
        challengeFab = new FloatingActionButton(this.activity);
        challengeFab.setSize(FloatingActionButton.SIZE_MINI);
        challengeFab.setImageResource(R.drawable.ic_fab_challenge);
        ViewUtils.setBackgroundTint(challengeFab, ContextCompat.getColor(this.activity, R.color.topaz));
        challengeFab.setOnClickListener(this::onChallengeClicked);
        challengeFab.setTag(R.id.fab_label,
                new FloatingLabel(
                        this.activity,
                        challengeFab,
                        this.activity.getString(R.string.start_a_challenge),
                        ContextCompat.getColor(this.activity, R.color.topaz),
                        Color.WHITE));

        // Puts the challenge and mmf buttons in place from the current flags before the presenter
        // starts loading.
        refreshFabs();

        loadPresenter();
        presenter.attachView(this);
        feature.addListener(this);
        ritualBubbleShown.addOnChangedListener(changeListener);
    }

    @Override
    public void detach() {
        // These fields are only injected in attach, so the checks let detach run even if attach
        // never did.
        if (presenter != null) {
            presenter.detachView(this);
        }
        if (feature != null) {
            feature.removeListener(this);
        }

        if (ritualBubbleShown != null) {
            ritualBubbleShown.removeOnChangedListener(changeListener);
        }
        // With activity null, refreshState returns without touching views; ritualFabs and
        // ritualData are not cleared here.
        activity = null;
        showingViews = null;

        listener = null;
        menu = null;
        foregroundView = null;
        ritualBubble = null;
        mmfFab = null;
        challengeFab = null;
        launchForwardIcon = null;
        launchReverseIcon = null;
    }

    @Override
    public void loadPresenter() {
        presenter.load();
    }

    @Override
    public boolean closeMenuIfOpen() {
        // Returns whether an open menu was closed, so the caller can tell if the event was
        // consumed; after detach menu is null and this returns false.
        if (menu != null && menu.opened) {
            menu.close(true);
            return true;
        }
        return false;
    }

    @Override
    public void showOnboardingTips() {

        // The two tips chain: this first tip points at the menu button, and its action opens the
        // menu and, once opening finishes, shows a second tip pointing at the mmf button.
        TipView.TipViewCallback callback = new TipView.TipViewCallback() {
            @Override
            public void onActionClick(View view) {

                menu.open(true, () -> {
                    TipViewBuilder builder = new TipViewBuilder(activity).withTarget(mmfFab);
                    builder.withText(builder.context.getString(R.string.onboarding_mmf));
                    builder = builder.withDelay(500)
                            .withCatchClicks();
                    // Forces the second tip to sit above its target.
                    builder.tipView.setForceTop(true);
                    builder.tipView.setForceBottom(false);
                    builder = builder.withCallback(new TipView.TipViewCallback() {
                                @Override
                                public void onActionClick(View view) {
                                    // Shows the mmf button as pressed, then 100 ms later closes
                                    // the menu without animation and runs the same action as
                                    // tapping that button.
                                    mmfFab.setPressed(true);
                                    mmfFab.postDelayed(this::onTipDelayed, 100);
                                }

                                private void onTipDelayed() {
                                    menu.close(false);
                                    listener.onMmfFabClicked();
                                }
                            });
                    builder.tipView.show(activity);
                });
            }
        };

        TipViewBuilder builder = new TipViewBuilder(activity).withTarget(menu.getMenuButton())
                .withRadius(56)
                .withDelay(500)
                .withCatchClicks()
                .withPointer()
                .withPointerColor()
                .withCallback(callback);

        builder.tipView.show(activity);

    }

    @Override
    public void refreshState() {

        // activity is non-null only between attach and detach, so refreshes that arrive after
        // detach do nothing.
        boolean attached = activity != null;
        if (attached) {
            refreshBubbleAndMenu();

            if (showingViews.isFloatingViewsShown()) {
                // Ritual data is only fetched while the floating views are on screen.
                presenter.loadRitualData();
            }
        }
    }

    @Override
    public void setMenuColors(int color) {
        menu.setColors(color);
    }

    @Override
    public void setRituals(List<Ritual> rituals) {
        this.rituals = rituals;
        refreshBubbleAndMenu();
    }

    private void animateMenuToggle(boolean open, boolean animate) {
        // With animated vectors supported, the icon changes only on an animated toggle, so a
        // non-animated toggle keeps the current icon; without them, a static cross or launch icon
        // is set on every toggle.
        if (AndroidUtils.supportsAnimatedVectors()) {
            if (animate) {
                if (open) {
                    menu.getMenuIconView()
                            .setImageDrawable(launchForwardIcon);
                    launchForwardIcon.start();
                } else {
                    menu.getMenuIconView()
                            .setImageDrawable(launchReverseIcon);
                    launchReverseIcon.start();
                }
            }
        } else {
            menu.getMenuIconView()
                    .setImageResource(open ? R.drawable.ic_cross : R.drawable.ic_launch_ritual_white);
        }

        if (open) {
            // Opening fades the foreground from alpha 0 to 255 over 300 ms and lets it catch
            // touches, so a tap outside the menu closes it; closing fades it back out and removes
            // the touch handler.
            foregroundView.foregroundShown = true;
            ObjectAnimator animator = ObjectAnimator.ofInt(foregroundView.getForeground(), "alpha", 0, 255);
            animator.setDuration(300);
            animator.start();
            foregroundView.setOnTouchListener(this::onForegroundTouch);
        } else {
            foregroundView.foregroundShown = false;
            ObjectAnimator animator = ObjectAnimator.ofInt(foregroundView.getForeground(), "alpha", 255, 0);
            animator.setDuration(300);
            animator.start();
            foregroundView.setOnTouchListener(null);
        }
    }

    /**
     * Returns true to consume the touch so it doesn't reach the views under the foreground.
     */
    private boolean onForegroundTouch(View v, MotionEvent event) {
        menu.close(true);
        return true;
    }

    private void onMmfClicked(View v) {
        listener.onMmfFabClicked();
    }

    private void onChallengeClicked(View v) {
        listener.openChallengeList();
    }

    private void onRitualFabClicked(long ritualId, String ritualName, View v) {
        listener.openPlayRitualFromTimeline(ritualId, ritualName);
    }

    /**
     * Ritual buttons are told apart from the fixed ones by their tag_id tag. All ritual buttons
     * are removed first and re-added from ritualFabs at the end, so a replaced list leaves no
     * stale buttons behind. synchronized keeps two refreshes on this controller from interleaving
     * their menu edits.
     */
    synchronized void refreshFabs() {
        // A removed child shifts the next one into the same index, so the index only advances otherwise
        for (int i = 0; i < menu.getChildCount(); ) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton) {
                boolean ritualFab = ((FloatingActionButton) child).getTag(R.id.tag_id) != null;
                if (ritualFab) {
                    menu.removeMenuButton((FloatingActionButton)child);
                    continue;
                }
            }
            i++;
        }

        if (challengeFab != null) {
            boolean enabled = feature.isEnabled("challenges_fab");
            // A parent means the button is already in the menu, so it is only added or removed
            // when the flag and the current state disagree.
            boolean attached = challengeFab.getParent() != null;
            if (enabled && !attached) {
                menu.addMenuButton(challengeFab);
            } else if (!enabled && attached) {
                menu.removeMenuButton(challengeFab);
            }
        }

        if (mmfFab != null) {
            // mmfHidden, fixed at attach, keeps the mmf button out even while its flag is on.
            boolean enabled = feature.isEnabled("mmf") && !mmfHidden;
            boolean attached = mmfFab.getParent() != null;
            if (enabled && !attached) {
                menu.addMenuButton(mmfFab);
            } else if (!enabled && attached) {
                menu.removeMenuButton(mmfFab);
            }
        }

        for (FloatingActionButton fab : ritualFabs) {
            // Buttons already attached to a window are skipped.
            if (!ViewCompat.isAttachedToWindow(fab)) {
                menu.addMenuButton(fab);
            }
        }
    }

    /**
     * The bubble is shown only when the floating views are shown, onboarding is complete, there is
     * ritual data, and either ritual_bubble_hide_on_scroll is off or the data's ritual is missing
     * from rituals. Example: with the flag on, rituals holding ids 3 and 7 and data for ritual 7,
     * the bubble stays hidden and the menu button shows; with data for ritual 9, the bubble slides
     * in and the menu button hides.
     */
    private void refreshBubbleAndMenu() {
        boolean showing = showingViews.isFloatingViewsShown();
        if (showing && onboardingManager.get()
                .isOnboardingCompleted()) {
            boolean animateBubble;
            if (ritualData == null) {
                animateBubble = false;
            } else if (feature.isEnabled("ritual_bubble_hide_on_scroll")) {
                animateBubble = true;
                for (Ritual r : rituals) {
                    if (r.getId() == ritualData.ritual.getId()) {
                        animateBubble = false;
                        break;
                    }
                }
            } else {
                animateBubble = true;
            }

            if (animateBubble) {
                // The bubble takes the menu button's place while it is up.
                menu.hideMenuButton();

                if (!bubbleTracked) {
                    Analytics.trackEventWithProperties("Ritual Bubble Show",
                            new Analytics.EventProperties("Screen", "MainActivity"));
                    bubbleTracked = true;
                }
                // Slides from bubbleOffset to 0 and fades in over 200 ms; visibility is set at
                // animation start so the bubble appears from the first frame.
                ritualBubble.animate()
                        .translationY(0)
                        .alpha(1f)
                        .setInterpolator(new LinearOutSlowInInterpolator())
                        .setDuration(200)
                        .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                ritualBubble.setVisibility(View.VISIBLE);
                            }
                        });
                // Skips the hideBubble call below, which would otherwise animate the bubble
                // straight back out.
                return;
            } else {
                boolean hasFabs = mmfFab != null || challengeFab != null || !ritualFabs.isEmpty();
                if (hasFabs) {
                    // menuButtonShown is set before animating so repeated refreshes don't restart
                    // the animation; any running animation is cancelled, and the button grows back
                    // to full scale with an overshoot.
                    if (!menu.menuButtonShown) {
                        menu.menuButtonShown = true;
                        menu.menuButton.animate().cancel();
                        menu.menuButton.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        menu.menuButton.setVisibility(View.VISIBLE);
                                    }
                                })
                                .start();
                    }
                } else {
                    menu.hideMenuButton();
                }
            }
        } else {
            // The button is hidden while the floating views are off or onboarding is unfinished.
            menu.hideMenuButton();
        }

        hideBubble(true);
    }

    private void onBubbleDismissed() {
        // Dismissing hides the bubble at once, without animation, and reports the data as seen to
        // the presenter.
        if (ritualData != null) {
            hideBubble(false);
            presenter.markRitualDataSeen(ritualData);
        }
    }

    // Hides the ritual bubble, animated when the flag is true.
    private void hideBubble(boolean animated) {
        if (animated) {
            ritualBubble.animate()
                    .translationY(bubbleOffset)
                    .alpha(0)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(200)
                    .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // detach can null ritualBubble during the 200 ms animation, so the end
                            // callback checks first.
                            if (ritualBubble != null) {
                                ritualBubble.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        } else {
            // Jumps straight to the hidden pose: offset down, fully transparent and invisible.
            ritualBubble.setTranslationY(bubbleOffset);
            ritualBubble.setAlpha(0);
            ritualBubble.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setTodayRituals(List<TodayRitual> todayRitualList) {
        // The old buttons leave this list here but stay in the menu until refreshFabs removes them
        // by their tag_id tag.
        ritualFabs.clear();
        for (TodayRitual todayRitual : todayRitualList) {
            Ritual ritual = todayRitual.ritual;
            String title = todayRitual.title;
            long ritualId = ritual.getId();
            FloatingActionButton fab = new FloatingActionButton(activity);
            ViewUtils.setBackgroundTint(fab, ContextCompat.getColor(activity, R.color.transparent));
            fab.setSize(FloatingActionButton.SIZE_MINI);
            fab.setFullImageDrawable(
                    ContextCompat.getDrawable(activity, ImageHelper.getRitualLaunchIconId(ritual.getImage())));
            // This tag is what marks the button as a ritual button for refreshFabs.
            fab.setTag(R.id.tag_id, ritualId);
            // ritualId and title are captured per button, so each button opens its own ritual.
            fab.setOnClickListener(v -> onRitualFabClicked(ritualId, title, v));
            FloatingLabel floatingLabel = new FloatingLabel(activity,
                    fab,
                    ritual.getName(),
                    Color.WHITE,
                    Color.BLACK);
            fab.setTag(R.id.fab_label, floatingLabel);

            ritualFabs.add(fab);
        }
        refreshFabs();

        // refreshState then updates the bubble and menu and, if the floating views are shown, asks
        // the presenter for ritual data again.
        refreshState();
    }

    @Override
    public void setRitualData(RitualData data) {
        // Equal data is ignored, so repeated pushes of the same data don't rebind or re-animate
        // the bubble.
        if (this.ritualData == null || !this.ritualData.equals(data)) {
            this.ritualData = data;
            ritualBubble.setRitual(data);
            ritualBubble.setOnClickListener(this::onBubbleClicked);
            refreshBubbleAndMenu();
        }
    }

    private void onBubbleClicked(View v) {
        if (ritualData != null) {
            Analytics.trackEventWithProperties("Ritual Bubble Tap",
                    new Analytics.EventProperties("Screen", "MainActivity"));
            long ritualId = ritualData.ritual.getId();
            String title = ritualData.habitName;
            // The data is marked seen before the listener navigates away.
            presenter.markRitualDataSeen(ritualData);
            listener.openPlayRitualFromTimeline(ritualId, title);
        }
    }

    @Override
    public void clearRitualData() {
        // A refresh happens only when there was data to clear.
        if (ritualData != null) {
            ritualData = null;
            refreshBubbleAndMenu();
        }
    }

    @Override
    public void onFeatureChanged(String featureName) {
        // Only these two flags change which fixed buttons the menu holds; refreshFabs touches
        // views, so it is run on the main thread.
        if ("challenges_fab".equals(featureName) || "mmf".equals(featureName)) {
            AndroidUtils.runOnMainThread(this::refreshFabs);
        }
    }

    @Override
    public String getScreenName() {
        return "MainActivity";
    }

}
