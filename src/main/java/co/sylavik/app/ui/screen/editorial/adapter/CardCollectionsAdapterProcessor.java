/*
 * Maps adapter positions onto an EditorialDataItem: an optional header takes position 0, followed
 * by one row per collection. With a header and 3 collections, getItemCount is 4, position 0 is
 * FULL_BLEED, and position 2 maps to collections index 1.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialDataItem;
import co.sylavik.shared.ruleengine.data.editorial.EditorialCardType;

/**
 * This handles the logic behind the {@link CardCollectionsAdapter}
 */
public class CardCollectionsAdapterProcessor {

    public final EditorialDataItem dataItem;

    CardCollectionsAdapterProcessor() {
        dataItem = null;
    }

    public CardCollectionsAdapterProcessor(EditorialDataItem dataItem) {
        this.dataItem = dataItem;
    }

    public final int getItemCount() {
        // A processor built with the no-argument constructor has no data and reports zero items,
        // so hasHeader is not reached here with a null dataItem.
        if (dataItem == null) {
            return 0;
        }

        int size = dataItem.collections.size();
        return hasHeader() ? size + 1 : size;
    }

    public final int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return EditorialCardType.FULL_BLEED.getValue();
        }
        else {
            if (hasHeader()) {
                position--;
            }

            EditorialCardCollectionItem collection = dataItem.collections.get(position);

            // Every collection type other than BIG renders as SMALL.
            return collection.type == EditorialCardType.BIG ? EditorialCardType.BIG.getValue() : EditorialCardType.SMALL.getValue();
        }
    }


    public final EditorialCardCollectionItem getItem(int position) {
        if (hasHeader()) {
            position--;
        }

        return dataItem.collections.get(position);
    }

    public final boolean hasHeader() {
        return dataItem.header != null;
    }
}
