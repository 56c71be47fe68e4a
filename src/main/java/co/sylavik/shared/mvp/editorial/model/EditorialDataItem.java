package co.sylavik.shared.mvp.editorial.model;

import java.util.List;

/**
 * The editorial tab: an optional full-width header card above the collections.
 */
public final class EditorialDataItem {
    public final EditorialCardItem header;
    public final List<EditorialCardCollectionItem> collections;
    public final String version;

    public EditorialDataItem(EditorialCardItem header, List<EditorialCardCollectionItem> collections, String version) {
        this.header = header;
        this.collections = collections;
        this.version = version;
    }
}
