/*
 * Renders one reminder card in the main screen list. bind fills its text, colors and click
 * handlers from a ReminderItem. Taps on the card, its button or the reminder icon go to the shared
 * TodayContract.Presenter; the icon goes there through a ReminderDialog. The animation overrides
 * work as a set: moveOffScreen hides the title, text and button, animateStaggered slides them back
 * in one after another, resetPosition makes them visible again, and animateEnd disables taps and
 * plays the congratulation reveal. The view fields are filled when the constructor calls
 * ButterKnife.bind.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.dialogs.ReminderDialog;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.ReminderItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

import org.joda.time.DateTime;

public class ReminderViewHolder extends BaseViewHolder<ReminderItem> {

    /**
     * These fields are package-private rather than private because ReminderViewHolder_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;
    @BindView(R.id.cardText)
    RobotoTextView cardText;
    @BindView(R.id.cardButton)
    RobotoButton   cardButton;
    @BindView(R.id.cardReminder)
    ImageButton    cardReminder;

    @BindView(R.id.cardContentContainer)
    View          cardContentContainer;
    @BindView(R.id.revealCongrat)
    View          revealCongrat;
    @BindView(R.id.cardCongratImageView)
    ImageView     cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;
    @BindView(R.id.cardView)
    CardView       cardView;


    final TodayContract.Presenter presenter;
    private final UserStorage userStorage;

    @Override
    public final void bind(ReminderItem item) {
        super.bind(item);

        // A recycled holder may still be moved off screen or have hidden views from an earlier
        // animation, so its position and visibility are restored before the new data is shown.
        resetPosition();

        //Text
        int skillColor = Color.parseColor(SkillLevelSpec.getSkill(item.getSkillLevel()).getColor());
        ViewUtils.setBackgroundColor(cardContentContainer, skillColor);
        // The {{NAME}} placeholder in the headline is replaced by the stored user name, or by a
        // fixed default name when none is stored.
        final String reminderSentence = item.getSkillLevel().getHeadline().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        cardText.setText(reminderSentence);

        cardCongratText.setText(TextHelper
                .getWellDoneMessage(cardCongratText.getContext())
                .replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));

        View.OnClickListener whyClickListener = this::onWhyClick;

        // A null reminder means none is set, so the button shows the "why" text and the icon is
        // dimmed to 40% opacity. Otherwise the button shows the complete text and the icon is
        // fully opaque. Both button handlers pass the bound item to presenter.handleReminder.
        if (item.reminder != null) {
            cardReminder.setAlpha(1.f);
            cardButton.setText(R.string.reminder_card_button_complete);
            cardButton.setOnClickListener(this::onCompleteClick);
        }
        else {
            cardButton.setText(R.string.reminder_card_button_why);
            cardButton.setOnClickListener(whyClickListener);
            cardReminder.setAlpha(0.4f);
        }

        cardReminder.setOnClickListener(this::openReminderDialog);

        // Picks between 54% black and 87% white so the button label stays readable against the
        // skill color background.
        int primaryDarkSkillColor = ColorUtils.pickReadableColor(skillColor,
                ContextCompat.getColor(cardButton.getContext(), R.color.black_54pc),
                ContextCompat.getColor(cardButton.getContext(), R.color.white_87pc));
        cardButton.setTextColor(primaryDarkSkillColor);

        cardView.setOnClickListener(whyClickListener);

        // Hides the congratulation overlay so that a holder recycled after animateEnd does not
        // show it over a new item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
    }

    public ReminderViewHolder(ViewGroup parent, TodayContract.Presenter presenter, UserStorage userStorage) {
        super(parent, R.layout.card_reminder);

        this.presenter = presenter;
        this.userStorage = userStorage;

        // Runs after super has set itemView, because the bound views are looked up inside
        // itemView.
        ButterKnife.bind(this, itemView);

    }

    private void onWhyClick(View view) {
        If.ofOptional(getItem())
                .ifPresent(presenter::handleReminder);
    }

    private void onCompleteClick(View view) {
            If.ofOptional(getItem())
                    .ifPresent(presenter::handleReminder);
    }

    private void openReminderDialog(View view) {
        ReminderDialog reminderDialog = new ReminderDialog(view.getContext());
        // Only time and hasRepeat reach the presenter, because scheduleReminder does not pass
        // repeatRule on.
        reminderDialog.reminderListener = (time, hasRepeat, repeatRule) -> scheduleReminder(time, hasRepeat, repeatRule);
        reminderDialog.show();
    }

    private void scheduleReminder(DateTime time, boolean hasRepeat, String repeatRule) {
        // If no item is bound when the dialog reports a time, nothing is rescheduled.
        If.ofOptional(getItem())
                .ifPresent(item -> saveReminder(time, hasRepeat, item));
    }

    private void saveReminder(DateTime time, boolean hasRepeat, ReminderItem item) {
        presenter.rescheduleReminder(item, time, hasRepeat);
    }

    @Override
    public final void animateEnd(ViewPropertyAnimatorListener onCompleteListener) {
        // Card and icon taps are cleared so they cannot start new actions while the reveal plays;
        // onCompleteListener is handed on to be told when the reveal ends.
        cardView.setOnClickListener(null);
        cardReminder.setOnClickListener(null);
        revealCards(revealCongrat,
                onCompleteListener,
                cardCongratImageView,
                cardCongratText);
    }

    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void animateStaggered(int delay) {
        // Each view starts 200 after the previous one; with delay 100 the title, text and button
        // start at 300, 500 and 700.
        slideInView(cardTitle, delay + 200);
        slideInView(cardText, delay + 400);
        slideInView(cardButton, delay + 600);
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }

    /**
     * All three flags return true, so this card can be swiped, expanded and collapsed.
     */
    @Override
    public final boolean isSwipeable() {
        return true;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    @Override
    public final boolean isCollapsible() {
        return true;
    }
}
