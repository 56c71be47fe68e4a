/*
 * Shows the sphere subscribers card. It reuses the sphere letter layout with its own strings. bind
 * renders a body with the user's name substituted and a title, both parsed as HTML, and routes
 * card taps to the presenter. moveOffScreen, animateStaggered and resetPosition hide the title and
 * body, bring them in staggered, and restore them, on top of the base holder's steps.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereSubscribersItem;

import com.devspark.robototextview.widget.RobotoTextView;

public class SphereSubscribersViewHolder extends BaseViewHolder {
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardView)
    CardView cardView;

    final UserStorage userStorage;
    final TodayContract.Presenter presenter;

    public SphereSubscribersViewHolder(
            ViewGroup parent,
            UserStorage userStorage,
            TodayContract.Presenter presenter) {
        // This is the same layout resource as SphereLetterViewHolder uses, so it must hold the ids
        // cardTitle, cardText and cardView.
        super(parent, R.layout.card_sphere_letter);
        this.userStorage = userStorage;
        this.presenter = presenter;

        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public void bind(BaseItem item) {
        SphereSubscribersItem sphereSubscribersItem = (SphereSubscribersItem) item;
        super.bind(sphereSubscribersItem);

        String text = cardText.getContext().getString(
                R.string.card_sphere_subscribers_text);
        // Each {{NAME}} is replaced before HTML parsing, so any markup in the stored name is
        // parsed too.
        text = text.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        cardText.setText(Html.fromHtml(text));
        cardTitle.setText(
                Html.fromHtml(
                        cardTitle.getContext().getString(
                                R.string.card_sphere_subscribers_title)
                )
        );
        // Set again on every bind. onCardClick does nothing when no item is bound.
        cardView.setOnClickListener(this::onCardClick);
        resetPosition();
    }

    private void onCardClick(View v) {
        If.ofOptional((Optional<BaseItem>) getItem())
                .ifPresent(presenter::onCardClicked);
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility((View.INVISIBLE));
    }

    @Override
    public void animateStaggered(int delay) {
        // The title starts at delay + 200 and the body 200 later.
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
