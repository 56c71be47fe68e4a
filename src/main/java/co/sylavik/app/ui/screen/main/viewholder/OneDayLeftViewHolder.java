/*
 * Shows a reminder card driven by a LifecycleCardItem's config. bind fills the title and text with
 * {{NAME}} replaced by the user's name, chooses between a flat and a raised call-to-action button,
 * sets the button label and finally resets the visibility of the text views. The card and both
 * buttons call checkNews through the @OnClick bindings, which asks the presenter to dismiss the
 * current item. moveOffScreen hides the title and text, animateStaggered slides them in, and
 * resetPosition shows them again.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class OneDayLeftViewHolder extends BaseViewHolder {
    final TodayContract.Presenter presenter;

    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;
    @BindView(R.id.cardText)
    RobotoTextView cardText;
    @BindView(R.id.flatButtonView)
    View flatButtonView;
    @BindView(R.id.flatCardButton)
    RobotoButton flatCardButton;
    @BindView(R.id.raisedButtonView)
    View raisedButtonView;
    @BindView(R.id.raisedCardButton)
    RobotoButton raisedCardButton;
    @BindView(R.id.cardView)
    CardView cardView;

    private final UserStorage userStorage;

    public OneDayLeftViewHolder(ViewGroup itemsContainer, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(itemsContainer, R.layout.card_sphere_reminder);
        this.userStorage = userStorage;
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only swiping is overridden here; expand and collapse keep the base class behaviour.
     */
    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public void bind(BaseItem item) {
        LifecycleCardItem currentItem = (LifecycleCardItem) item;
        super.bind(currentItem);

        String title = currentItem.config.getTitle();

        // A config title takes precedence, and when it is empty the card_sphere_reminder_title
        // string is used instead. In both cases {{NAME}} is replaced and the result is parsed as
        // HTML, so "Hi {{NAME}}" for a user named Sam shows "Hi Sam".
        if (!Strings.isEmpty(title)) {
            String text = title.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardTitle.setText(Html.fromHtml(text));
        }
        else {
            String text = cardTitle.getContext().getString(R.string.card_sphere_reminder_title).replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardTitle.setText(Html.fromHtml(text));
        }

        String subtitle = currentItem.config.getSubtitle();

        // An empty subtitle clears cardText.
        if (!Strings.isEmpty(subtitle)) {
            String text = subtitle.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardText.setText(Html.fromHtml(text));
        }
        else {
            cardText.setText(null);
        }

        // With no CTA colour the flat button is shown; otherwise the raised button is shown and
        // tinted. Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse. The other button view is hidden.
        if (Strings.isEmpty(currentItem.config.getColorCta())) {
            flatButtonView.setVisibility(View.VISIBLE);
            raisedButtonView.setVisibility(View.GONE);
        }
        else {
            flatButtonView.setVisibility(View.GONE);
            raisedButtonView.setVisibility(View.VISIBLE);
            int color = Color.parseColor(currentItem.config.getColorCta());
            ViewCompat.setBackgroundTintList(raisedButtonView, ColorStateList.valueOf(color));
        }

        // Both buttons get the label because which one is visible depends on the colour above;
        // with an empty CTA the labels are left as they are.
        if (!Strings.isEmpty(currentItem.config.getCta())) {
            flatCardButton.setText(currentItem.config.getCta());
            raisedCardButton.setText(currentItem.config.getCta());
        }

        // The reset comes last here, after the content is set, and restores the title and text
        // that an earlier moveOffScreen may have hidden.
        resetPosition();
    }

    /**
     * Called for taps on the card and on either button. The cast reads getItem as an Optional, and
     * an item it holds goes to presenter.dismissItem.
     */
    @OnClick({R.id.cardView, R.id.flatCardButton, R.id.raisedCardButton})
    public void checkNews() {
        If.ofOptional((Optional<BaseItem>) getItem()).ifPresent(presenter::dismissItem);
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateStaggered(int delay) {
        // delay is the base delay, so the title and text appear at +200 and +400.
        slideInView(cardTitle, delay + 200);
        slideInView(cardText, delay + 400);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
    }
}
