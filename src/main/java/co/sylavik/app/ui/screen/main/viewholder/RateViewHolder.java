/*
 * Card in the Today list asking whether the user enjoys the app. The positive button hands the
 * card's item to the presenter's handleRate and the negative one to dismissRate. bind fills the
 * title with the user's name and shows the buttons.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.RateItem;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

import butterknife.ButterKnife;

/**
 * Asks whether the user enjoys the app: yes leads to the rating, no dismisses the card.
 */
public class RateViewHolder extends BaseViewHolder {
    ImageView cardImage;
    RobotoTextView cardTitle;
    RobotoTextView cardTitleAction;
    RobotoButton cardNegativeButton;
    RobotoButton cardPositiveButton;
    CardView cardView;
    View cardButtonContainer;

    private final UserStorage userStorage;
    private final TodayContract.Presenter presenter;

    public RateViewHolder(ViewGroup parent, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_rate);
        this.userStorage = userStorage;
        this.presenter = presenter;
        // Must run before the listeners below, because it fills the view fields they use.
        ButterKnife.bind(this, this.itemView);
        // getItem() is read at click time, not when the holder is built, so a recycled holder acts
        // on the item it currently shows.
        cardPositiveButton.setOnClickListener(v -> If.ofOptional((Optional<RateItem>) getItem()).ifPresent(presenter::handleRate));
        cardNegativeButton.setOnClickListener(v -> If.ofOptional((Optional<RateItem>) getItem()).ifPresent(presenter::dismissRate));
    }

    @Override
    public boolean isSwipeable() {
        // The card can be swiped away.
        return true;
    }

    @Override
    public void bind(BaseItem item) {
        // Throws ClassCastException if the item given is not a RateItem.
        super.bind((RateItem) item);
        // Replaces the {{NAME}} placeholder with the stored name. The fixed string is the fallback
        // passed to getName.
        cardTitle.setText(cardTitle.getContext().getString(R.string.card_rate_title).replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));
        cardTitleAction.setText(R.string.card_rate_action);
        // Set on every bind, so a recycled holder shows the buttons whatever its earlier state.
        cardButtonContainer.setVisibility(View.VISIBLE);
        resetPosition();
    }
}
