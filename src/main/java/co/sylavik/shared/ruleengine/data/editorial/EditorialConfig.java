/*
 * Holds the full editorial setup: an optional full-bleed card, the array of card collections, and
 * a version string. The argument constructor passes collections and version to
 * Preconditions.checkNotNull but accepts a null full-bleed card; the no-argument constructor
 * leaves all three null.
 */
package co.sylavik.shared.ruleengine.data.editorial;

import co.sylavik.shared.util.compat.Preconditions;

public class EditorialConfig {

    private EditorialCardConfig fullBleedCard;

    private EditorialCardCollectionConfig[] collections;

    private String version;

    public EditorialConfig() {
    }

    /**
     * Constructor.
     *
     * @param fullBleedCard the full bleed card
     * @param collections   the card collections
     * @param version       the version
     */
    public EditorialConfig(EditorialCardConfig fullBleedCard, EditorialCardCollectionConfig[] collections, String version) {
        Preconditions.checkNotNull(collections, "collections==null");
        Preconditions.checkNotNull(version, "version==null");
        this.fullBleedCard = fullBleedCard;
        this.collections = collections;
        this.version = version;
    }

    public EditorialCardConfig getFullBleedCard() {
        return fullBleedCard;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public EditorialCardCollectionConfig[] getCollections() {
        return collections;
    }

    public String getVersion() {
        return version;
    }
}
