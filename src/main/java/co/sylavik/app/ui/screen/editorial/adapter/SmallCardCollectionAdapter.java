/*
 * Renders the cards of one EditorialCardCollectionItem as small card views, each built from the
 * layout_editorial_small_card data-binding layout. The owning view holder writes the collection
 * field and then calls notifyDataSetChanged. After that, the adapter reads cards by position, both
 * to count them and to bind them. Each bind sets the texts, a background colour, a Picasso image
 * load, an optional gradient, a completion icon and the text colours, and it routes card taps to
 * the shared OnCardItemClicked listener.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.LayoutEditorialSmallCardBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.util.BindingViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.ruleengine.data.editorial.EditorialThemeType;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SmallCardCollectionAdapter extends RecyclerView.Adapter {

    //region fields

    private CardCollectionsAdapter.OnCardItemClicked cardClickListener;
    /**
     * Shared Picasso instance from the owning view holder, used for every card image load and
     * every cancel.
     */
    final Picasso picasso;
    /**
     * Package-private so that SmallCardCollectionBindingViewHolder.bind can assign it directly. It
     * must be set before the RecyclerView calls getItemCount or onBindViewHolder, because both of
     * them dereference it.
     */
    EditorialCardCollectionItem collection;

    //endregion


    public SmallCardCollectionAdapter(Picasso picasso,
                                      CardCollectionsAdapter.OnCardItemClicked cardClickListener) {
        this.picasso = picasso;
        this.cardClickListener = cardClickListener;
    }

    //region Getters
    @Override
    public final int getItemCount() {
        return collection.cards.size();
    }

    //endregion

    private void onCardClicked(final EditorialCardItem item, View view) {
        cardClickListener.onCardItemClicked(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same layout, so viewType is ignored. Each holder is a
        // BindingViewHolder over LayoutEditorialSmallCardBinding, which onBindViewHolder casts
        // back.
        return BindingViewHolder.forLayout(R.layout.layout_editorial_small_card).create(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BindingViewHolder<LayoutEditorialSmallCardBinding> editorialCardBindingViewHolder = ((BindingViewHolder<LayoutEditorialSmallCardBinding>) holder);
        final EditorialCardItem item = collection.cards.get(position);

        // A new listener is installed on every bind so that a recycled view reports its current
        // item, not the item it showed before.
        editorialCardBindingViewHolder.binding.card.setOnClickListener(
                (DebouncingOnClickListener) view -> onCardClicked(item, view));
        editorialCardBindingViewHolder.binding.title.setText(item.title);
        editorialCardBindingViewHolder.binding.subtitle.setText(item.subtitle);

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // item.color must hold a parseable colour. This colour fills the image area while the
        // photo loads, or stays if the load fails.
        int color = Color.parseColor(item.color);
        editorialCardBindingViewHolder.binding.image.setBackgroundColor(color);
        // Views are recycled, so any pending load for the card this view showed before is
        // cancelled before the new load starts. This keeps an older image from landing on this
        // card.
        picasso.cancelRequest(editorialCardBindingViewHolder.binding.image);
        RequestCreator requestCreator = picasso.load(item.imageUrl);
        // fit() scales the image to the view's measured size, and centerCrop() fills the view and
        // crops the overflow. No callback is passed to into().
        requestCreator.fit();
        requestCreator.centerCrop()
                .into(editorialCardBindingViewHolder.binding.image, null);

        if (item.gradient != null) {
            int lowerColor = Color.parseColor(item.color);
            // The gradient runs from top to bottom, from the opaque card colour to the same colour
            // at alpha 50 of 255. For example, 0xFFFF3366 becomes 0x32FF3366.
            int upperColor = ColorUtils.setAlphaComponent(lowerColor, 50);
            editorialCardBindingViewHolder.binding.gradientView.setBackgroundColor(lowerColor);
            int[] colors = new int[]{lowerColor, upperColor};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

            editorialCardBindingViewHolder.binding.gradientView.setBackground(gd);
        } else {
            // Cleared explicitly so that a recycled view does not keep the previous card's
            // gradient.
            editorialCardBindingViewHolder.binding.gradientView.setBackground(null);
        }

        if (item.completed) {
            editorialCardBindingViewHolder.binding.completedIcon.setVisibility(View.VISIBLE);
            editorialCardBindingViewHolder.binding.completedIcon.setImageResource(R.drawable.ic_triforce_completed);
        } else {
            // Each branch sets the visibility, so a recycled view never keeps a completion icon
            // left over from another card.
            editorialCardBindingViewHolder.binding.completedIcon.setVisibility(View.GONE);
        }

        // The DARK theme gives a white title and a white_80pc subtitle. Every other theme,
        // including a null theme, uses black for both.
        if (item.theme == EditorialThemeType.DARK) {
            Context context = editorialCardBindingViewHolder.binding.card.getContext();
            editorialCardBindingViewHolder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.white));

            editorialCardBindingViewHolder.binding.subtitle.setTextColor(ContextCompat.getColor(context, R.color.white_80pc));
        } else {
            Context context = editorialCardBindingViewHolder.binding.card.getContext();
            editorialCardBindingViewHolder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.black));
            editorialCardBindingViewHolder.binding.subtitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        }


    }
}
