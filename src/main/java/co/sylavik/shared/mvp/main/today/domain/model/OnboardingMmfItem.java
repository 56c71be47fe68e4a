/*
 * Card entry of its own class; id prefix OnboardingMmfItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;

public class OnboardingMmfItem extends CardItem {
    public OnboardingMmfItem(Card card) {
        super(card);
    }
}
