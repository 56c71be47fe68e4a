/*
 * Wraps one stored card as a list entry whose id is the class name plus the card id, and whose
 * equality compares the whole card.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

/**
 * An item built from a stored card.
 */
public class CardItem extends BaseItem {
    public final Card card;

    public CardItem(Card card) {
        this.card = card;
    }

    /**
     * The prefix is the runtime class, so a subclass of card id 7 gets "SwipeItem:7", not
     * "CardItem:7".
     */
    @Override
    public String getItemId() {
        return ItemIdFactory.createItemId(this, card.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps a CardItem and a subclass wrapping the same card unequal.
        if (o == null || getClass() != o.getClass()) return false;
        return card.equals(((CardItem) o).card);
    }
}
