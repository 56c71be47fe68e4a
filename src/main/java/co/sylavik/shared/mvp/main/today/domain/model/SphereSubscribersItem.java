/*
 * A card item for sphere subscriber cards that adds nothing to CardItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class SphereSubscribersItem extends CardItem {
    public SphereSubscribersItem(Card card) {
        super(card);
    }
}
