/*
 * Shows an internet-required card whose click hands the bound item to
 * presenter.dismissInternetRequired. bind casts the item, installs the click handler and restores
 * visibility. moveOffScreen hides the title and text, and animateStaggered slides them in at
 * baseDelay plus 200 and plus 400.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.app.util.If;
import co.sylavik.shared.util.compat.Optional;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.util.NullGuard;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.InternetRequiredItem;

import com.devspark.robototextview.widget.RobotoTextView;

public class InternetRequiredViewHolder extends BaseViewHolder {

    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardView)
    CardView cardView;

    TodayContract.Presenter presenter;

    public InternetRequiredViewHolder(ViewGroup parent, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_internet_required);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(BaseItem card) {
        // The cast only checks the type; any other BaseItem subtype throws ClassCastException
        // here.
        super.bind((InternetRequiredItem)card);
        cardView.setOnClickListener(this::onCardClicked);
        // Runs after the listener is set to make the title and text visible again on a recycled
        // holder.
        resetPosition();
    }

    @Override
    public final boolean isSwipeable() {
        return true;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    private void onCardClicked(View view) {
        // The item is read through getItem at click time, and dismissInternetRequired is called
        // only when an item is present; otherwise the click does nothing.
        If.ofOptional((Optional<InternetRequiredItem>) getItem()).ifPresent(presenter::dismissInternetRequired);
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
