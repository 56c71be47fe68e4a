/*
 * Shows the alarm saving mode card: bind resets the card and makes the card and its button pass
 * the item at the holder's current adapter position straight to the presenter, with no dialog.
 * animateStaggered slides the three views in 200 ms apart once the base class's add animation
 * schedules it. The card can be swiped and expanded, keeps the base class's false for
 * isCollapsible, and has no end animation of its own.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmSavingModeItem;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class AlarmSavingModeViewHolder extends BaseViewHolder {
    TodayContract.Presenter presenter;
    @BindView(R.id.cardTitle) RobotoTextView cardTitle;
    @BindView(R.id.cardText) RobotoTextView cardText;
    @BindView(R.id.cardButton) RobotoButton cardButton;
    @BindView(R.id.cardView) CardView cardView;

    @Override
    public final void bind(BaseItem baseItem) {
        // Throws ClassCastException for any other item type.
        AlarmSavingModeItem item = (AlarmSavingModeItem) baseItem;
        super.bind(item);
        resetPosition();
        final View.OnClickListener listener = this::onCardClick;
        cardButton.setOnClickListener(listener);
        cardView.setOnClickListener(listener);
    }

    public AlarmSavingModeViewHolder(ViewGroup parent, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_alarm_saving_mode);
        this.presenter = presenter;
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Does nothing while the holder has no adapter; otherwise the item is read at click time, so
     * it follows any rebind.
     */
    private void onCardClick(View v) {
        If.ofOptional((Optional<AlarmSavingModeItem>) getItem()).ifPresent(presenter::handleAlarmSavingMode);
    }

    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void animateStaggered(int offset) {
        // With offset 100 the title starts at 300 ms, the text at 500 ms and the button at 700 ms.
        slideInView(cardTitle, offset + 200);
        slideInView(cardText, offset + 400);
        slideInView(cardButton, offset + 600);
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean isSwipeable() {
        return true;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }
}
