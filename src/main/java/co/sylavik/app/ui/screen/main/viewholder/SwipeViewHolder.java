/*
 * Holder for SwipeItem rows. It inflates card_swipe and adds no behavior of its own.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.view.ViewGroup;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.domain.model.SwipeItem;

public class SwipeViewHolder extends BaseViewHolder<SwipeItem> {
    public SwipeViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_swipe);
    }
}
