/*
 * Card entry of its own class; id prefix FabulousVoiceItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class FabulousVoiceItem extends CardItem {
    public FabulousVoiceItem(Card card) {
        super(card);
    }
}
