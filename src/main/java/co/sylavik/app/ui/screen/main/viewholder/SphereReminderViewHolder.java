/*
 * Shows the sphere reminder card: a title carrying the user's name, a body text from resources,
 * and a flat button. A tap on the card or the button passes the bound item to the presenter
 * through checkNews, which @OnClick wires up through the binding class. The animation methods move
 * only the title and body; the button is never hidden or slid in.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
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
import co.sylavik.shared.mvp.main.today.domain.model.SphereReminderItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SphereReminderViewHolder extends BaseViewHolder {
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.flatButtonView)
    View flatButtonView;

    @BindView(R.id.flatCardButton)
    RobotoButton flatCardButton;

    private UserStorage userStorage;
    private TodayContract.Presenter presenter;

    public SphereReminderViewHolder(
            ViewGroup parent,
            UserStorage userStorage,
            TodayContract.Presenter presenter) {
        super(parent, R.layout.card_sphere_reminder);
        this.userStorage = userStorage;
        this.presenter = presenter;
        ButterKnife.bind(this, this.itemView);
    }

    @OnClick({R.id.cardView, R.id.flatCardButton})
    public void checkNews() {
        // Has no effect when getItem's Optional is empty.
        If.ofOptional((Optional<BaseItem>) getItem())
                .ifPresent(presenter::onCardClicked);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public void bind(BaseItem item) {
        SphereReminderItem reminderItem = (SphereReminderItem) item;
        super.bind(reminderItem);

        // Only the title gets {{NAME}} substitution. The body string is used as it is and parsed
        // as HTML.
        String title = cardTitle.getContext().getString(R.string.card_sphere_reminder_title);
        title = title.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        cardTitle.setText(Html.fromHtml(title));

        String text = cardText.getContext().getString(R.string.card_sphere_reminder_text);
        cardText.setText(Html.fromHtml(text));

        // The button's container is made visible on every bind. Its text is not set here.
        flatButtonView.setVisibility(View.VISIBLE);

        // Runs last so the title and body are visible again on a reused holder.
        resetPosition();
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateStaggered(int delay) {
        // For example, delay 50 gives 250 for the title and 450 for the body.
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
