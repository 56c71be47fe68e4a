/*
 * Holds one editorial collection row: a title, an optional action button and a nested RecyclerView
 * of small cards. Each holder builds its own snap helper and SmallCardCollectionAdapter once. bind
 * then swaps in a new collection and refreshes the nested list, so a recycled row reuses the same
 * adapter. Card taps reach OnCardItemClicked through the nested adapter, and action-button taps
 * reach OnCollectionItemClicked.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.LayoutEditorialSmallCardCollectionBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.util.BindingViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.squareup.picasso.Picasso;

public class SmallCardCollectionBindingViewHolder extends BindingViewHolder<LayoutEditorialSmallCardCollectionBinding> {
    //region fields

    private CardCollectionsAdapter.OnCollectionItemClicked collectionClickListener;
    private SmallCardCollectionAdapter cardAdapter;

    //endregion

    public static SmallCardCollectionBindingViewHolder create(
            Picasso picasso,
            CardCollectionsAdapter.OnCardItemClicked cardClickListener,
            CardCollectionsAdapter.OnCollectionItemClicked collectionClickListener,
            ViewGroup parent) {

        // Inflated with attachToParent set to false, because the RecyclerView attaches item views
        // itself. The parent is still passed so that the layout params are generated from it.
        LayoutEditorialSmallCardCollectionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.layout_editorial_small_card_collection,
                parent,
                false);
        return new SmallCardCollectionBindingViewHolder(
                picasso,
                cardClickListener,
                collectionClickListener,
                binding);
    }

    //region Constructor
    private SmallCardCollectionBindingViewHolder(
            Picasso picasso,
            CardCollectionsAdapter.OnCardItemClicked cardClickListener,
            CardCollectionsAdapter.OnCollectionItemClicked collectionClickListener,
            LayoutEditorialSmallCardCollectionBinding binding) {
        super(binding);
        this.collectionClickListener = collectionClickListener;
        // Attached here, once per holder, rather than in bind, because SnapHelper throws
        // IllegalStateException when the RecyclerView already has a fling listener.
        GravitySnapHelper snapHelper = new GravitySnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);

        // There is one nested adapter per holder. It is kept for the holder's whole lifetime and
        // refilled by each bind.
        cardAdapter = new SmallCardCollectionAdapter(picasso, cardClickListener);
        binding.recyclerView.setAdapter(cardAdapter);


    }
    //endregion

    //region Binder
    public final void bind(EditorialCardCollectionItem collection) {
        binding.title.setText(collection.title);
        if (collection.hasAction()) {
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(collection.actionText);
            binding.actionButton.setOnClickListener(
                    (DebouncingOnClickListener) v -> onCollectionClicked(collection, v));
        } else {
            // Hiding the button alone would keep the listener from a previously bound collection,
            // so the listener is cleared as well.
            binding.actionButton.setVisibility(View.GONE);
            binding.actionButton.setOnClickListener(null);
        }

        // The collection must be assigned before notifyDataSetChanged, because the adapter reads
        // it for its item count and for each card.
        cardAdapter.collection = collection;
        cardAdapter.notifyDataSetChanged();

    }

    //endregion

    private void onCollectionClicked(final EditorialCardCollectionItem collection, View v) {

        collectionClickListener.onCollectionItemClicked(collection);
    }


}
