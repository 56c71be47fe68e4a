/*
 * Static helpers that read a Card's type and build its debug string from its id and type, using
 * Guava's MoreObjects.toStringHelper.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.CardType;

import com.google.common.base.MoreObjects;

public class CardSpec {

    public static CardType getType(Card card) {
        return card.getType();
    }

    public static String toString(Card card) {
        return MoreObjects.toStringHelper(card)
                .add("id", card.getId())
                .add("type", card.getType())
                .toString();
    }
}
