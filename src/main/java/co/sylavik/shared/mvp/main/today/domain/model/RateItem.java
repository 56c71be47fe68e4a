/*
 * Card entry of its own class; id prefix RateItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class RateItem extends CardItem {
    public RateItem(Card card) {
        super(card);
    }
}
