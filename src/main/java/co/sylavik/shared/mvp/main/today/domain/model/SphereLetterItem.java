/*
 * Card entry of its own class; id prefix SphereLetterItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class SphereLetterItem extends CardItem {
    public SphereLetterItem(Card card) {
        super(card);
    }
}
