/*
 * Card entry of its own class; id prefix SwipeItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class SwipeItem extends CardItem {
    public SwipeItem(Card card) {
        super(card);
    }
}
