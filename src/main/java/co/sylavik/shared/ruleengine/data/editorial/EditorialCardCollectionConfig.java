/*
 * Holds one titled collection of editorial cards and the card type used for it, with an optional
 * deeplink and deeplink text. The three-argument constructor passes title, type and cards to
 * Preconditions.checkNotNull, while the no-argument constructor leaves every field null.
 */
package co.sylavik.shared.ruleengine.data.editorial;

import co.sylavik.shared.util.compat.Preconditions;

public class EditorialCardCollectionConfig {

    private String title;

    private EditorialCardType type;

    private EditorialCardConfig[] cards;

    private String deeplinkText;

    private String deeplink;

    /**
     * Default Constructor.
     */
    public EditorialCardCollectionConfig() {
    }

    /**
     * Constructor.
     *
     * @param title the title
     * @param type the type
     * @param cards the cards
     */
    public EditorialCardCollectionConfig(String title, EditorialCardType type, EditorialCardConfig[] cards) {
        Preconditions.checkNotNull(title, "title==null");
        Preconditions.checkNotNull(type, "type==null");
        Preconditions.checkNotNull(cards, "cards==null");
        this.title = title;
        this.type = type;
        this.cards = cards;
    }

    public String getTitle() {
        return title;
    }

    public EditorialCardType getType() {
        return type;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements are seen by this
     * config.
     */
    public EditorialCardConfig[] getCards() {
        return cards;
    }

    public String getDeeplinkText() {
        return deeplinkText;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
