/*
 * Shows the weekly report card. bind fills the title and headline from TextHelper, using the
 * report number and the user's name, and makes a card tap pass the bound item to the presenter.
 * The holder reports itself swipeable and expandable. Its animation steps hide the icon, title and
 * text, then bring them back: the icon scales in first and the two texts slide in after it. At
 * rest they are all shown.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.WeeklyReportItem;

import com.devspark.robototextview.widget.RobotoTextView;

public class WeeklyReportViewHolder extends BaseViewHolder {
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardIcon)
    ImageView cardIcon;

    @BindView(R.id.cardView)
    CardView cardView;

    final UserStorage userStorage;
    final TodayContract.Presenter presenter;

    public WeeklyReportViewHolder(
            ViewGroup parent,
            UserStorage userStorage,
            TodayContract.Presenter presenter) {
        super(parent, R.layout.card_weekly_report);
        this.userStorage = userStorage;
        this.presenter = presenter;
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void bind(BaseItem item) {
        final WeeklyReportItem weeklyReportItem = (WeeklyReportItem) item;
        super.bind(weeklyReportItem);

        // Called before the texts are set, so a holder reused after moveOffScreen shows its views
        // again.
        resetPosition();

        // The report and its number must be non-null.
        cardTitle.setText(TextHelper
                .getWeeklyReportTitle(cardTitle.getContext(), weeklyReportItem.report.getReportNumber()));

        // The headline takes the same report number plus the name from userStorage. TextHelper
        // decides how they are combined.
        cardText.setText(TextHelper.getWeeklyReportHeadline(cardText.getContext(),
                weeklyReportItem.report.getReportNumber(),
                userStorage.getName("Fabulous Traveler")));

        // Set in bind, not through @OnClick. onCardClick ignores taps when no item is bound.
        cardView.setOnClickListener(this::onCardClick);
    }

    private void onCardClick(View v) {
        If.ofOptional((Optional<BaseItem>) getItem())
                .ifPresent(presenter::onCardClicked);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardIcon.setVisibility(View.INVISIBLE);
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility((View.INVISIBLE));
    }

    @Override
    public void animateStaggered(int delay) {
        // The icon scales rather than slides. With delay 0, the icon, title and text start at 200,
        // 400 and 600.
        scaleInView(cardIcon, delay + 200);
        slideInView(cardTitle, delay + 400);
        slideInView(cardText, delay + 600);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        cardIcon.setVisibility(View.VISIBLE);
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
    }

}
