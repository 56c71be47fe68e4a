/*
 * Card entry of its own class; id prefix EnableAlarmsItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class EnableAlarmsItem extends CardItem {
    public EnableAlarmsItem(Card card) {
        super(card);
    }
}
