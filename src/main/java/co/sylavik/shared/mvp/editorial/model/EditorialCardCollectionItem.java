/*
 * Holds one row of editorial cards with its title, type and optional action. hasAction and
 * hasHeaderAction decide whether the action shows, and getTrainingPosition finds the first card
 * carrying a training. equals compares every field, while hashCode uses only title, type and
 * cards, so equal items always hash alike.
 */
package co.sylavik.shared.mvp.editorial.model;

import co.sylavik.shared.ruleengine.data.editorial.EditorialCardType;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import java.util.List;

/**
 * A titled row of editorial cards, with an optional action ("see all") leading to url.
 */
public final class EditorialCardCollectionItem {
    public final String title;
    public final EditorialCardType type;
    public final List<EditorialCardItem> cards;
    public final String actionText;
    public final String url;

    public EditorialCardCollectionItem(String title, EditorialCardType type, List<EditorialCardItem> cards, String actionText, String url) {
        this.title = title;
        this.type = type;
        this.cards = cards;
        this.actionText = actionText;
        this.url = url;
    }

    /**
     * Both the action text and the url must be non-empty; either one missing means no action.
     */
    public boolean hasAction() {
        return !Strings.isNullOrEmpty(actionText) && !Strings.isNullOrEmpty(url);
    }

    /**
     * The header action follows exactly the same rule as hasAction.
     */
    public boolean hasHeaderAction() {
        return hasAction();
    }

    /**
     * The position of the first training card of the row, if any.
     */
    public Optional<Integer> getTrainingPosition() {
        for (int i = 0; i < cards.size(); i++) {
            // A card counts as a training card when its trainingId is non-null, even if it also
            // has a url.
            if (cards.get(i).trainingId != null) {
                return Optional.of(i);
            }
        }
        return Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EditorialCardCollectionItem)) return false;
        EditorialCardCollectionItem that = (EditorialCardCollectionItem) o;
        // cards must not be null, as it is compared with a direct equals call.
        return type == that.type && cards.equals(that.cards) && java.util.Objects.equals(title, that.title)
                && java.util.Objects.equals(actionText, that.actionText) && java.util.Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields that equals compares, which keeps equal items hashing alike.
        return java.util.Objects.hash(title, type, cards);
    }
}
