/*
 * Feeds the cards of one editorial collection into a nested RecyclerView, one big-card layout per
 * card. The owning view holder sets collection and calls notifyDataSetChanged. Each bind then
 * fills text, image, a top-to-bottom colour gradient, the live-challenge badge and button, and a
 * light or dark theme from that card. Taps on the card and on its action button both reach the
 * same OnCardItemClicked listener, which decides what the card opens.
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

import co.sylavik.app.databinding.LayoutEditorialBigCardBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.views.LiveChallengeBadge;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.BindingViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.mvp.editorial.model.LiveChallengeInfo;
import co.sylavik.shared.ruleengine.data.editorial.EditorialThemeType;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Adapter for the cards of a big card collection
 */
public class BigCardCollectionAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible and written by BigCardCollectionBindingViewHolder.bind. getItemCount and
     * onBindViewHolder dereference it, so it must be set before the list asks for items.
     */
    EditorialCardCollectionItem collection;

    private final Picasso picasso;
    private CardCollectionsAdapter.OnCardItemClicked clickListener;


    // region Lifecycle
    public BigCardCollectionAdapter(Picasso picasso, CardCollectionsAdapter.OnCardItemClicked clickListener) {
        this.picasso = picasso;
        this.clickListener = clickListener;
    }
    // endregion

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position shares one layout, so viewType is not consulted.
        return BindingViewHolder.forLayout(R.layout.layout_editorial_big_card).create(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        final EditorialCardItem card = collection.cards.get(position);
        final LayoutEditorialBigCardBinding binding = (LayoutEditorialBigCardBinding) viewHolder.binding;

        // A new badge wrapper is made on every bind, around the same badge layout.
        final LiveChallengeBadge liveChallengeBadge = new LiveChallengeBadge(binding.liveChallengeBadgeLayout);

        // Listeners are rebound on each bind, so a recycled holder reports the card it now shows
        // rather than the one it showed before.
        binding.getRoot().setOnClickListener((DebouncingOnClickListener) view -> onCardClicked(card, view));
        binding.actionButton.setOnClickListener((DebouncingOnClickListener) view -> onActionClicked(card, view));

        // The label is hidden when Strings.isEmpty reports it empty, and its text is still set, so
        // a recycled view never keeps an old label.
        binding.labelText.setVisibility(Strings.isEmpty(card.label) ? View.GONE : View.VISIBLE);
        binding.labelText.setText(card.label);

        binding.titleText.setText(card.title);
        binding.subtitleText.setText(card.subtitle);
        // card.color must be a string that Color.parseColor accepts, such as #RRGGBB or #AARRGGBB,
        // or binding throws IllegalArgumentException; the colour fills the image view behind the
        // picture while it loads.
        final int colorInt = Color.parseColor(card.color);
        binding.cardImage.setBackgroundColor(colorInt);

        // Cancels any load still pending on this recycled ImageView, so an earlier card's image
        // cannot land on it after the new one is requested.
        picasso.cancelRequest(binding.cardImage);
        RequestCreator creator = picasso.load(card.imageUrl);
        creator.fit();
        creator.centerCrop(80).into(binding.cardImage, null);

        // Bind background
        int backgroundColorInt = Color.parseColor(card.color);
        binding.backgroundView.setBackgroundColor(backgroundColorInt);
        // The gradient fades from the card colour to the same colour at zero alpha; for example,
        // 0xFF2244AA ends at 0x002244AA.
        int backgroundEndColorInt = ColorUtils.setAlphaComponent(backgroundColorInt, 0);

        int[] colors = {backgroundColorInt, backgroundEndColorInt};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        binding.gradientView.setBackground(gradient);

        if (card.liveChallengeInfo.isPresent()) {
            LiveChallengeInfo info = card.liveChallengeInfo.get();

            liveChallengeBadge.showStatus(info.getData(), info.getStatus(), info.getParticipantCount());

            // OPEN and UPCOMING show the button tinted with the info colour, labelled notify-me
            // for UPCOMING and start-now for OPEN; CLOSED, UPCOMING_SUBSCRIBED and JOINED hide it.
            switch (info.getStatus()) {
                case OPEN:
                case UPCOMING:
                    ViewUtils.setBackgroundTint(binding.actionButton, Color.parseColor(info.getColor()));
                    binding.actionButton.setVisibility(View.VISIBLE);
                    binding.actionButton.setText(info.getStatus() == LiveChallengeStatus.UPCOMING ? R.string.live_challenge_notify_me : R.string.live_challenge_start_now);
                    break;
                case CLOSED:
                case UPCOMING_SUBSCRIBED:
                case JOINED:
                    binding.actionButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Without live-challenge info, both the badge and the button are hidden, so a recycled
            // card does not keep a previous card's challenge state.
            liveChallengeBadge.hideViews();
            binding.actionButton.setVisibility(View.GONE);
        }

        // Bind theme
        if (card.theme == EditorialThemeType.DARK) {
            Context context = binding.getRoot().getContext();

            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.white_80pc));

            binding.labelText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_editorial_label_dark));
            binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            Context context = binding.getRoot().getContext();

            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.black_80pc));
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.black_50pc));

            binding.labelText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_editorial_label_light));
            binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.black_80pc));
        }
    }

    @Override
    public final int getItemCount() {
        return collection.cards.size();
    }

    private void onCardClicked(EditorialCardItem card, View v) {
        clickListener.onCardItemClicked(card);
    }

    /**
     * The action button reports the same card, through the same listener, as a tap on the card
     * itself.
     */
    private void onActionClicked(EditorialCardItem card, View v) {
        clickListener.onCardItemClicked(card);
    }
}
