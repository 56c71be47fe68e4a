/*
 * Shows a goal card for a skill level, colored from the skill's spec. The card either shows an
 * action button or, while the goal is in progress, a days view with a close button that opens a
 * remove panel. bind chooses one of these two modes and wires the listeners for it; tapping the
 * card body, or the action button, sends the item to handleSkillLevel. The close button grows the
 * remove panel outward from its own center, cancel shrinks it back, and remove dismisses the item
 * through the presenter. updateDismissVisibility keeps the close button in step with the panel and
 * with the card_goal_dismissible feature flag.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.mvp.main.today.domain.model.SkillLevelItem;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.DaysView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.GoalItem;
import co.sylavik.shared.time.DateTimeProvider;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Holder for goal card
 */
public class GoalViewHolder extends BaseViewHolder {

    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;
    @BindView(R.id.cardText)
    RobotoTextView cardText;
    @BindView(R.id.cardButton)
    RobotoButton cardButton;
    @BindView(R.id.cardButtonContainer)
    View cardButtonContainer;
    @BindView(R.id.cardButtonRemove)
    RobotoButton cardButtonRemove;
    @BindView(R.id.cardButtonCancel)
    RobotoButton cardButtonCancel;
    @BindView(R.id.cardContainer)
    View cardContainer;
    @BindView(R.id.cardView)
    CardView goalCardView;
    @BindView(R.id.revealRemove)
    View revealRemove;
    @BindView(R.id.daysView)
    DaysView daysView;
    @BindView(R.id.cardButtonClose)
    ImageButton cardButtonClose;
    /**
     * Loads the skill's image into cardImage on each bind.
     */
    private final Picasso picasso;
    final TodayContract.Presenter presenter;
    /**
     * Queried on every updateDismissVisibility call, so the close button follows the flag's value
     * at that moment.
     */
    private final Feature feature;

    public GoalViewHolder(ViewGroup parent, Picasso picasso, TodayContract.Presenter presenter, Feature feature) {
        super(parent, R.layout.card_goal);
        this.picasso = picasso;
        this.presenter = presenter;
        this.feature = feature;
        // No BindView field may be used before this call.
        ButterKnife.bind(this, itemView);
    }

    private void onCardClick(View v) {
        // An empty getItem makes the tap do nothing; otherwise the held item goes to
        // handleSkillLevel.
        If.ofOptional((Optional<SkillLevelItem>) getItem()).ifPresent(presenter::handleSkillLevel);
    }

    /**
     * Wired to the remove button on the reveal panel. It dismisses the goal through the presenter.
     */
    private void onRemoveClick(View v) {
        // Nothing happens when the holder has no item.
        If.ofOptional((Optional<BaseItem>) getItem()).ifPresent(presenter::dismissItem);
    }

    @Override
    public void bind(BaseItem item) {
        GoalItem goalItem = (GoalItem) item;
        super.bind(goalItem);
        resetPosition();
        SkillLevel skillLevel = goalItem.getSkillLevel();

        // Goal and skill both come from the skill level, and the skill's color string must parse
        // with Color.parseColor or bind throws IllegalArgumentException.
        SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(skillLevel);

        int cardColor = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());

        ViewUtils.setBackgroundColor(cardContainer, cardColor);
        // The remove panel takes the card color so that, as it grows over the card, it blends with
        // the background.
        ViewUtils.setBackgroundColor(revealRemove, cardColor);

        RequestCreator requestCreator = picasso.load(SkillSpec.getImageUrl(SkillLevelSpec.getSkill(skillLevel)));
        // fit waits until cardImage has been laid out and scales the image to its bounds.
        requestCreator.fit();
        requestCreator.into(cardImage, null);
        cardTitle.setText(skillGoal.getTitle());
        cardText.setText(TextHelper.getSkillGoalSubtitle(cardText.getResources(), skillGoal));

        final View.OnClickListener onCardClick = this::onCardClick;
        // A recycled holder may still show an expanded remove panel, so the panel is hidden and
        // the close button restored before a mode is chosen.
        revealRemove.setVisibility(View.INVISIBLE);
        updateDismissVisibility(true);
        // In progress, the days view replaces the action button container, and the close, cancel
        // and remove buttons drive the remove panel.
        if (goalItem.isInProgress()) {
            cardButtonContainer.setVisibility(View.GONE);
            daysView.setVisibility(View.VISIBLE);

            // An item with no time uses the current time from DateTimeProvider as the reference.
            daysView.setActions(goalItem.actions, goalItem.getGoalType(),
                    goalItem.time == null ? DateTimeProvider.now() : goalItem.time, true);
            updateDismissVisibility(true);
            cardButtonClose.setOnClickListener(this::expandRemoveReveal);
            cardButtonCancel.setOnClickListener(this::collapseRemoveReveal);
            cardButtonRemove.setOnClickListener(this::onRemoveClick);
        } else {
            // Not in progress, only the action button is wired, and passing false hides the close
            // button whatever the feature flag says.
            cardButtonContainer.setVisibility(View.VISIBLE);
            cardButton.setOnClickListener(onCardClick);
            daysView.setVisibility(View.GONE);
            updateDismissVisibility(false);
        }
        //Adjust text color depending on background color
        int buttonTextColor = ColorUtils.pickReadableColor(cardColor,
                ContextCompat.getColor(cardButton.getContext(), R.color.black_54pc),
                ContextCompat.getColor(cardButton.getContext(), R.color.white_87pc));
        // Cancel and remove sit on the panel, which shares the card color, so one picked color
        // stays readable on all three buttons.
        cardButton.setTextColor(buttonTextColor);
        cardButtonCancel.setTextColor(buttonTextColor);
        cardButtonRemove.setTextColor(buttonTextColor);

        // The card body gets this listener in both modes, so even an in-progress card calls
        // handleSkillLevel when tapped.
        goalCardView.setOnClickListener(onCardClick);
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardImage.setVisibility(View.INVISIBLE);
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateStaggered(int delay) {
        // The image scales in first and the rest slide in 200 apart; with delay 0 they start at
        // 200, 400, 600 and 800.
        scaleInView(cardImage, delay + 200);
        slideInView(cardTitle, delay + 400);
        slideInView(cardText, delay + 600);
        slideInView(cardButton, delay + 800);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        cardImage.setVisibility(View.VISIBLE);
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    void updateDismissVisibility(boolean isSwipeable) {
        // The parameter is overwritten: the close button shows only when the flag is on and the
        // caller passed true, so a disabled flag with true still gives GONE.
        isSwipeable = feature.isEnabled("card_goal_dismissible") && isSwipeable;
        cardButtonClose.setVisibility(isSwipeable ? View.VISIBLE : View.GONE);
    }

    private void collapseRemoveReveal(View v) {
        // The circle centers on the close button's midpoint; e.g. left 300 and right 348 give cx
        // 324.
        int cx = (cardButtonClose.getLeft() + cardButtonClose.getRight()) / 2;

        final int cy = (cardButtonClose.getTop() + cardButtonClose.getBottom()) / 2;

        // The larger side of the panel is the full radius; e.g. a 400 by 300 panel gives 400.
        int finalRadius = Math.max(revealRemove.getWidth(), revealRemove.getHeight());

        // The radius runs from full to 0, so the panel shrinks back toward the close button.
        SupportAnimator anim =
                ViewAnimationUtils.createCircularReveal(revealRemove, cx, cy, finalRadius, 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both directions use the same duration and start delay, so opening and closing look
        // symmetric.
        anim.setDuration(900);
        anim.setStartDelay(100);
        anim.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {
            }


            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationEnd() {
                // The panel is hidden and the close button returned only after the shrink ends, so
                // the panel stays visible while it animates.
                revealRemove.setVisibility(View.INVISIBLE);
                updateDismissVisibility(true);
            }
        });
        anim.start();
    }

    private void expandRemoveReveal(View v) {
        int cx = (cardButtonClose.getLeft() + cardButtonClose.getRight()) / 2;

        final int cy = (cardButtonClose.getTop() + cardButtonClose.getBottom()) / 2;

        // Computed the same way as in collapseRemoveReveal, so expand and collapse share one
        // circle.
        int finalRadius = Math.max(revealRemove.getWidth(), revealRemove.getHeight());

        SupportAnimator anim =
                ViewAnimationUtils.createCircularReveal(revealRemove, cx, cy, 0, finalRadius);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(900);
        anim.setStartDelay(100);
        anim.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {
                // The panel must be visible for the growing circle to show, and hiding the close
                // button keeps it from being tapped while the panel covers the card.
                revealRemove.setVisibility(View.VISIBLE);
                updateDismissVisibility(false);
            }


            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationEnd() {
            }
        });
        anim.start();
    }

}
