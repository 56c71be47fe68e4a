/*
 * Card entry of its own class, so its id reads AlarmHeadItem:cardId.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class AlarmHeadItem extends CardItem {
    public AlarmHeadItem(Card card) {
        super(card);
    }
}
