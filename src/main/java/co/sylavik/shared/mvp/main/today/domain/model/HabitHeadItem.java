/*
 * Card entry of its own class; id prefix HabitHeadItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class HabitHeadItem extends CardItem {
    public HabitHeadItem(Card card) {
        super(card);
    }
}
