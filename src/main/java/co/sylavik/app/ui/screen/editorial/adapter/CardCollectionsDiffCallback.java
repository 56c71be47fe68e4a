/*
 * Lets DiffUtil compare an old and a new CardCollectionsAdapterProcessor so the editorial list can
 * update row by row. Sizes and view types are read from each processor. A header row matches only
 * the other side's header, and collection rows match by title. Matched rows then compare their
 * contents with equals.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import android.support.v7.util.DiffUtil;

/**
 * Compares two states of the editorial rows: a row is the same when it keeps its position kind
 * (header or collection) and title; its content is the same when the data is equal.
 */
public class CardCollectionsDiffCallback extends DiffUtil.Callback {
    private final CardCollectionsAdapterProcessor oldProcessor;
    private final CardCollectionsAdapterProcessor newProcessor;

    public CardCollectionsDiffCallback(CardCollectionsAdapterProcessor oldProcessor, CardCollectionsAdapterProcessor newProcessor) {
        this.oldProcessor = oldProcessor;
        this.newProcessor = newProcessor;
    }

    @Override
    public int getOldListSize() {
        return oldProcessor.getItemCount();
    }

    @Override
    public int getNewListSize() {
        return newProcessor.getItemCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows of different view types are never the same item, so a header never pairs with a
        // collection row of another kind.
        if (oldProcessor.getItemViewType(oldItemPosition) != newProcessor.getItemViewType(newItemPosition)) {
            return false;
        }
        // Example: old row 0 is the header and new row 0 is a collection of the same type. Only
        // one side is a header, so the result is false.
        if (isHeader(oldProcessor, oldItemPosition) || isHeader(newProcessor, newItemPosition)) {
            return isHeader(oldProcessor, oldItemPosition) && isHeader(newProcessor, newItemPosition);
        }
        return java.util.Objects.equals(oldProcessor.getItem(oldItemPosition).title, newProcessor.getItem(newItemPosition).title);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the old side is checked because DiffUtil calls this only for pairs that
        // areItemsTheSame accepted, where both rows are headers or neither is.
        if (isHeader(oldProcessor, oldItemPosition)) {
            return oldProcessor.dataItem.header.equals(newProcessor.dataItem.header);
        }
        return oldProcessor.getItem(oldItemPosition).equals(newProcessor.getItem(newItemPosition));
    }

    /**
     * A position counts as the header only when the processor has a header and the position is 0.
     */
    private static boolean isHeader(CardCollectionsAdapterProcessor processor, int position) {
        return processor.hasHeader() && position == 0;
    }
}
