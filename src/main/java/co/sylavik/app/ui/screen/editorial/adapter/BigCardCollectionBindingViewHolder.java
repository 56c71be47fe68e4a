/*
 * Holds one big-card collection row: a title, an optional header action and a nested RecyclerView
 * of cards. The nested adapter and a GravitySnapHelper are created once in the constructor and
 * reused across binds, and bind swaps the collection into that adapter and refreshes it wholesale.
 * Card taps go straight to the card listener, while header taps go to the collection listener.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.LayoutEditorialBigCardCollectionBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.util.BindingViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.squareup.picasso.Picasso;

/**
 * View holder for a big card collection
 */

public class BigCardCollectionBindingViewHolder extends BindingViewHolder<LayoutEditorialBigCardCollectionBinding> {

    private CardCollectionsAdapter.OnCollectionItemClicked collectionClickListener;
    private BigCardCollectionAdapter cardAdapter;

    // region Factory
    public static BigCardCollectionBindingViewHolder create(Picasso picasso,
                                                            CardCollectionsAdapter.OnCardItemClicked clickListener,
                                                            CardCollectionsAdapter.OnCollectionItemClicked collectionClickListener, ViewGroup parent) {
        // Inflates without attaching to the parent, as RecyclerView expects, then hands the
        // binding to the private constructor.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutEditorialBigCardCollectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_editorial_big_card_collection, parent, false);
        return new BigCardCollectionBindingViewHolder(picasso, clickListener, collectionClickListener, binding);
    }
    // endregion

    // region Lifecycle
    private BigCardCollectionBindingViewHolder(Picasso picasso,
                                               CardCollectionsAdapter.OnCardItemClicked clickListener,
                                               CardCollectionsAdapter.OnCollectionItemClicked collectionClickListener, LayoutEditorialBigCardCollectionBinding binding) {
        super(binding);
        this.collectionClickListener = collectionClickListener;

        // The snap helper settles scrolled cards on a snap position; it is attached once per
        // holder, so it stays tied to this RecyclerView across rebinds.
        GravitySnapHelper snapHelper = new GravitySnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);

        cardAdapter = new BigCardCollectionAdapter(picasso, clickListener);
        binding.recyclerView.setAdapter(cardAdapter);
    }
    // endregion


    public final void bind(EditorialCardCollectionItem collection) {
        binding.titleText.setText(collection.title);

        // When there is no header action the click listener is removed too, so a recycled holder
        // cannot fire a click for a collection it showed earlier.
        if (collection.hasHeaderAction()) {
            binding.headerActionText.setVisibility(View.VISIBLE);
            binding.headerActionText.setText(collection.actionText);
            binding.headerActionText.setOnClickListener((DebouncingOnClickListener) view -> BigCardCollectionBindingViewHolder.this.onHeaderClicked(collection, view));
        } else {
            binding.headerActionText.setVisibility(View.GONE);
            binding.headerActionText.setOnClickListener(null);
        }

        // notifyDataSetChanged redraws every card, since no diff is computed between the old and
        // new collection here.
        cardAdapter.collection = collection;
        cardAdapter.notifyDataSetChanged();
    }

    private void onHeaderClicked(EditorialCardCollectionItem collection, View v) {
        collectionClickListener.onCollectionItemClicked(collection);
    }
}
