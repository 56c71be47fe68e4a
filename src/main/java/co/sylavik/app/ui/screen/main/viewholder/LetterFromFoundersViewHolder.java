/*
 * Shows a letter card whose title and subtitle come from the item's config, with {{NAME}} replaced
 * by the stored user name and the result rendered as HTML. When the config text is null or empty,
 * the title falls back to a string resource, and the subtitle to another resource that also gets
 * the name substitution. A click passes the bound item to presenter.onCardClicked. moveOffScreen,
 * animateStaggered and resetPosition hide, slide in and show the title and text.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.app.util.If;
import co.sylavik.shared.util.compat.Optional;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.util.NullGuard;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;

public class LetterFromFoundersViewHolder extends BaseViewHolder {

    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardView)
    CardView cardView;

    TodayContract.Presenter presenter;
    /**
     * Source of the user name for {{NAME}}; getName is always called with the fallback text
     * "Fabulous Traveler".
     */
    private UserStorage userStorage;

    public LetterFromFoundersViewHolder(ViewGroup parent, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_sphere_letter);
        this.userStorage = userStorage;
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(BaseItem card) {
        LifecycleCardItem lifecycleCardItem = (LifecycleCardItem) card;
        super.bind(lifecycleCardItem);

        // The {{NAME}} placeholder is replaced with the user's name
        String title = lifecycleCardItem.config.getTitle();
        // A null or empty title shows the layout's card_sphere_letter_title.
        if (!Strings.isNullOrEmpty(title)) {
            // Every occurrence is replaced: if getName returns Fabulous Traveler, "Hi {{NAME}}"
            // becomes "Hi Fabulous Traveler".
            title = title.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            // Html.fromHtml turns tags into styled spans; the name is inserted before parsing, so
            // markup inside a name is parsed too.
            cardTitle.setText(Html.fromHtml(title));
        } else {
            cardTitle.setText(R.string.card_sphere_letter_title);
        }

        String subtitle = lifecycleCardItem.config.getSubtitle();
        if (!Strings.isNullOrEmpty(subtitle)) {
            subtitle = subtitle.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardText.setText(Html.fromHtml(subtitle));
        } else {
            // Unlike the title fallback, the subtitle resource still goes through name
            // substitution and HTML parsing.
            subtitle = cardText.getContext().getString(R.string.card_sphere_letter_text)
                    .replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
                    cardText.setText(Html.fromHtml(subtitle));

        }
        cardView.setOnClickListener(this::onCardClicked);
        resetPosition();
    }

    @Override
    public final boolean isSwipeable() {
        return true;
    }

    private void onCardClicked(View view) {
        If.ofOptional((Optional<BaseItem>) getItem()).ifPresent(presenter::onCardClicked);
    }

    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void animateStaggered(int baseDelay) {
        slideInView(cardTitle,  baseDelay + 200);
        slideInView(cardText,  baseDelay + 400);
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
    }
}
