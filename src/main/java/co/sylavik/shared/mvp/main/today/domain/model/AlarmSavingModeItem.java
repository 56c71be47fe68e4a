/*
 * Card entry whose id is prefixed AlarmSavingModeItem instead of CardItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class AlarmSavingModeItem extends CardItem {
    public AlarmSavingModeItem(Card card) {
        super(card);
    }
}
