/*
 * Binds the full-bleed editorial card shown at the head of the list. Binding is split into helpers
 * that each take the binding explicitly. bindClicks attaches listeners for one card, and the
 * static bindText, bindBackground and bindLiveChallenge fill text, colour gradient and
 * live-challenge state. applyDarkTheme and applyLightTheme set the theme. Whoever binds the holder
 * calls these in turn, with one of the two theme helpers. The card body and its action button both
 * report the card through one OnCardItemClicked listener.
 */
package co.sylavik.app.ui.screen.editorial.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.LayoutEditorialFullBleedCardBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.views.LiveChallengeBadge;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.BindingViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.mvp.editorial.model.LiveChallengeInfo;

import com.squareup.picasso.Picasso;

public class FullBleedCardBindingViewHolder extends BindingViewHolder<LayoutEditorialFullBleedCardBinding> {

    private CardCollectionsAdapter.OnCardItemClicked clickListener;
    /**
     * Package-visible; this class stores it but issues no image requests itself.
     */
    final Picasso picasso;

    /**
     * Full bleed card layout
     */

    // region Factory
    public static FullBleedCardBindingViewHolder create(Picasso picasso, CardCollectionsAdapter.OnCardItemClicked clickListener, ViewGroup parent) {
        // Inflates without attaching to the parent, as RecyclerView expects, before wrapping the
        // binding.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutEditorialFullBleedCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_editorial_full_bleed_card, parent, false);
        return new FullBleedCardBindingViewHolder(picasso, clickListener, binding);
    }
    // endregion

    // region Lifecycle
    private FullBleedCardBindingViewHolder(Picasso picasso, CardCollectionsAdapter.OnCardItemClicked clickListener, LayoutEditorialFullBleedCardBinding binding) {
        super(binding);
        this.clickListener = clickListener;
        this.picasso = picasso;
    }
    // endregion

    private void onCardClicked(EditorialCardItem card, View v) {
        clickListener.onCardItemClicked(card);
    }

    final void bindClicks(LayoutEditorialFullBleedCardBinding binding, final EditorialCardItem card) {
        // The listeners capture the given card, so calling this on each bind keeps a recycled
        // holder reporting the card it currently shows.
        binding.getRoot().setOnClickListener((DebouncingOnClickListener) view -> FullBleedCardBindingViewHolder.this.onCardClicked(card, view));
        binding.actionButton.setOnClickListener((DebouncingOnClickListener) view -> FullBleedCardBindingViewHolder.this.onActionClicked(card, view));
    }

    /**
     * The action button reports the same card through the same listener as a tap on the card body.
     */
    private void onActionClicked(EditorialCardItem card, View v) {
        clickListener.onCardItemClicked(card);
    }

    static void bindText(LayoutEditorialFullBleedCardBinding binding, EditorialCardItem card) {
        // Sets the label, title and subtitle straight from the card, without changing visibility
        // for an empty label.
        binding.labelText.setText(card.label);
        binding.titleText.setText(card.title);
        binding.subtitleText.setText(card.subtitle);
    }

    static void bindBackground(LayoutEditorialFullBleedCardBinding binding, EditorialCardItem card) {
        // card.color must parse with Color.parseColor or this throws IllegalArgumentException. The
        // gradient then fades top to bottom from that colour to the same colour at zero alpha, for
        // example 0xFF10A050 to 0x0010A050.
        int backgroundColorInt = Color.parseColor(card.color);
        binding.backgroundView.setBackgroundColor(backgroundColorInt);
        int backgroundEndColorInt = ColorUtils.setAlphaComponent(backgroundColorInt, 0);

        int[] colors = {backgroundColorInt, backgroundEndColorInt};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        binding.gradientView.setBackground(gradient);
    }

    static void bindLiveChallenge(LayoutEditorialFullBleedCardBinding binding, LiveChallengeBadge liveChallengeBadge, EditorialCardItem card) {
        // OPEN and UPCOMING show the badge and a button tinted with the info colour, which must
        // also parse, labelled notify-me for UPCOMING and start-now for OPEN. CLOSED,
        // UPCOMING_SUBSCRIBED and JOINED hide the button, and missing info hides both the badge
        // and the button.
        if (card.liveChallengeInfo.isPresent()) {
            LiveChallengeInfo info = card.liveChallengeInfo.get();

            liveChallengeBadge.showStatus(info.getData(), info.getStatus(), info.getParticipantCount());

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
            liveChallengeBadge.hideViews();
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both theme helpers set the same four properties (title colour, subtitle colour, label
     * background and label colour), so either one fully overrides a theme left by a previous bind.
     */
    static void applyDarkTheme(LayoutEditorialFullBleedCardBinding binding) {
        Context context = binding.getRoot().getContext();

        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
        binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.white_80pc));

        binding.labelText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_editorial_label_dark));
        binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * The light counterpart uses the black text colour resources and the light label background.
     */
    static void applyLightTheme(LayoutEditorialFullBleedCardBinding binding) {
        Context context = binding.getRoot().getContext();

        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.black_80pc));
        binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.black_50pc));

        binding.labelText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_editorial_label_light));
        binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.black_80pc));
    }
}
