/*
 * Card entry of its own class; id prefix SphereReminderItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class SphereReminderItem extends CardItem {
    public SphereReminderItem(Card card) {
        super(card);
    }
}
