/*
 * Card entry of its own class; id prefix InternetRequiredItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class InternetRequiredItem extends CardItem {
    public InternetRequiredItem(Card card) {
        super(card);
    }
}
