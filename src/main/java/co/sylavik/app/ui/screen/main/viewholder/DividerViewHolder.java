/*
 * Shows a section heading, chosen from the divider item's type, using the layout's root view
 * itself as the text view. Instead of playing add and remove animations it reports their end at
 * once, and it stays in place when other cards move off screen.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.ViewGroup;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.DividerItem;

import com.devspark.robototextview.widget.RobotoTextView;

public class DividerViewHolder extends BaseViewHolder {

    private final RobotoTextView titleText;

    public DividerViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_divider);
        // The layout root must be a RobotoTextView, or this cast throws ClassCastException.
        titleText = (RobotoTextView) itemView;
    }

    @Override
    public final void bind(BaseItem item) {
        final DividerItem dividerItem = (DividerItem) item;
        super.bind(dividerItem);

        final int titleRessource;
        // Type 1 gives upcoming and 2 gives someday; any other value, including 0 or a negative,
        // falls back to today.
        switch (dividerItem.type) {
            case 1:
                titleRessource = R.string.upcoming;
                break;
            case 2:
                titleRessource = R.string.someday;
                break;
            default:
                titleRessource = R.string.today;
                break;
        }

        titleText.setText(titleRessource);
    }

    /**
     * The listener hears of the end immediately, so startDelay is ignored and the divider never
     * animates out.
     */
    @Override
    public final void animateRemove(ViewPropertyAnimatorListener listener, long startDelay) {
        listener.onAnimationEnd(itemView);
    }

    @Override
    public final void animateAdd(ViewPropertyAnimatorListener listener, long startDelay) {
        listener.onAnimationEnd(itemView);
    }

    @Override
    public final void moveOffScreen() {
        // Do Nothing
    }
}
