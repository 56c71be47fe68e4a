/*
 * Drives the editorial list's RecyclerView. The row count and view types come from the processor,
 * and the view type picks one of three view holders. The header row is bound here field by field
 * from the processor's header card, while collection rows pass their item to the holder's bind
 * method. Each holder gets the card and collection click listeners when it is created.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.sylavik.app.ui.views.LiveChallengeBadge;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.ruleengine.data.editorial.EditorialCardType;
import co.sylavik.shared.ruleengine.data.editorial.EditorialThemeType;

import com.squareup.picasso.Picasso;

/**
 * The editorial tab's rows: the optional full-bleed header card, then one row per collection.
 */
public class CardCollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCardItemClicked {
        void onCardItemClicked(EditorialCardItem item);
    }

    public interface OnCollectionItemClicked {
        void onCollectionItemClicked(EditorialCardCollectionItem item);
    }

    /**
     * The row count, types and data all come from whichever processor is set here. Replacing it
     * changes what the list shows only after the adapter is notified of the change.
     */
    public CardCollectionsAdapterProcessor processor = new CardCollectionsAdapterProcessor();

    private final Picasso picasso;
    private final OnCardItemClicked cardClickListener;
    private final OnCollectionItemClicked collectionClickListener;

    public CardCollectionsAdapter(Picasso picasso, OnCardItemClicked cardClickListener, OnCollectionItemClicked collectionClickListener) {
        this.picasso = picasso;
        this.cardClickListener = cardClickListener;
        this.collectionClickListener = collectionClickListener;
    }

    @Override
    public int getItemCount() {
        return processor.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return processor.getItemViewType(position);
    }

    /**
     * Any view type other than full-bleed or big falls through to the small collection holder, so
     * every type still gets a row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EditorialCardType.FULL_BLEED.getValue()) {
            return FullBleedCardBindingViewHolder.create(picasso, cardClickListener, parent);
        } else if (viewType == EditorialCardType.BIG.getValue()) {
            return BigCardCollectionBindingViewHolder.create(picasso, cardClickListener, collectionClickListener, parent);
        }
        return SmallCardCollectionBindingViewHolder.create(picasso, cardClickListener, collectionClickListener, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FullBleedCardBindingViewHolder) {
            FullBleedCardBindingViewHolder fullBleed = (FullBleedCardBindingViewHolder) holder;
            // The position is not used here: a full-bleed holder always shows the processor's
            // single header card, whichever row it is bound at.
            EditorialCardItem card = processor.dataItem.header;
            fullBleed.bindClicks(fullBleed.binding, card);
            FullBleedCardBindingViewHolder.bindText(fullBleed.binding, card);
            FullBleedCardBindingViewHolder.bindBackground(fullBleed.binding, card);
            // A recycled holder may still have a load pending for an earlier card. Cancelling it
            // first keeps that older image from landing on this card.
            fullBleed.picasso.cancelRequest(fullBleed.binding.image);
            fullBleed.picasso.load(card.imageUrl).fit().centerCrop(80).into(fullBleed.binding.image, null);
            FullBleedCardBindingViewHolder.bindLiveChallenge(fullBleed.binding, new LiveChallengeBadge(fullBleed.binding.liveChallengeBadgeBinding), card);
            // Only the DARK theme gets dark styling. Any other value, including null, gets the
            // light theme.
            if (card.theme == EditorialThemeType.DARK) {
                FullBleedCardBindingViewHolder.applyDarkTheme(fullBleed.binding);
            } else {
                FullBleedCardBindingViewHolder.applyLightTheme(fullBleed.binding);
            }
        } else if (holder instanceof BigCardCollectionBindingViewHolder) {
            ((BigCardCollectionBindingViewHolder) holder).bind(processor.getItem(position));
        } else {
            ((SmallCardCollectionBindingViewHolder) holder).bind(processor.getItem(position));
        }
    }
}
