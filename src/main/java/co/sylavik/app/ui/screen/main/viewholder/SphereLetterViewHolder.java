/*
 * Shows the sphere letter card. bind puts the user's name into a string resource for the body text
 * and makes a tap on the card pass the bound item to the presenter. The animation methods hide the
 * title and body, bring them in staggered, and restore them, alongside the base holder's own
 * steps.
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
import co.sylavik.shared.mvp.main.today.domain.model.SphereLetterItem;

import com.devspark.robototextview.widget.RobotoTextView;

public class SphereLetterViewHolder extends BaseViewHolder {
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardView)
    CardView cardView;

    final UserStorage userStorage;
    final TodayContract.Presenter presenter;

    public SphereLetterViewHolder(
            ViewGroup parent,
            UserStorage userStorage,
            TodayContract.Presenter presenter) {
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
        SphereLetterItem sphereLetterItem = (SphereLetterItem) item;
        super.bind(sphereLetterItem);

        // Every {{NAME}} in the resource template becomes the stored user name, and the result is
        // rendered as HTML. bind never sets the title text.
        String text = cardText.getContext().getString(R.string.card_sphere_letter_text);
        text = text.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        cardText.setText(Html.fromHtml(text));

        // Set here rather than through @OnClick; the binding class attaches no listener for this
        // holder.
        cardView.setOnClickListener(this::onCardClick);
        // Brings back the views that a previous moveOffScreen hid when the holder is reused.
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
        // The body starts 200 after the title. For example, delay 0 gives 200 and 400.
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
