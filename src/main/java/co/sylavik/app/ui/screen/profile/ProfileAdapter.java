/*
 * Builds the profile list. Row 0 is the account, row 1 is the journey when the config has skill
 * track info, and the remaining rows are section titles. setConfig rebuilds the section list from
 * the config's switches and redraws every row. The constructor runs setConfig with
 * ProfileConfig.DEFAULT, so the list is never empty. Each row passes its clicks to the Listener,
 * and a section is identified by its string resource id.
 */
package co.sylavik.app.ui.screen.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.sylavik.app.databinding.LayoutProfileAccountSmallBinding;
import co.sylavik.app.databinding.LayoutProfileJourneyCardBinding;
import co.sylavik.app.ui.screen.profile.holder.AccountSmallViewHolder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.profile.ProfileConfig;

import android.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the profile hub: the account, the current journey, then one row per section the
 * config has switched on.
 */
public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.RecordViewHolder<?>> {
    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    static final int TYPE_ACCOUNT = 0;
    static final int TYPE_JOURNEY = 1;
    static final int TYPE_SECTION = 2;

    public interface Listener {
        void onAccountClicked();

        void onJourneyClicked();

        /**
         * The section's title string resource also serves as its identifier.
         */
        void onSectionClicked(int titleRes);
    }

    public static class RecordViewHolder<V extends View> extends RecyclerView.ViewHolder {
        public final V view;

        public RecordViewHolder(V view) {
            super(view);
            this.view = view;
        }
    }

    private final Listener listener;
    private ProfileConfig config = ProfileConfig.DEFAULT;
    /**
     * String resource ids of the section rows, in display order.
     */
    final List<Integer> sections = new ArrayList<>();

    public ProfileAdapter(Listener listener) {
        this.listener = listener;
        setConfig(ProfileConfig.DEFAULT);
    }

    public void setConfig(ProfileConfig config) {
        this.config = config;
        sections.clear();
        // The settings row always comes first; the others follow in this fixed order when switched
        // on.
        sections.add(R.string.pref_title);
        if (config.isSwitchJourneySectionActive()) sections.add(R.string.profile_switch_journey);
        if (config.isBackupSectionActive()) sections.add(R.string.profile_backup);
        if (config.isInviteFriendsSectionActive()) sections.add(R.string.profile_invite_friends);
        if (config.isSendFeedbackSectionActive()) sections.add(R.string.profile_send_feedback);
        notifyDataSetChanged();
    }

    private boolean hasJourney() {
        return config.getSkillTrackInfo().isPresent();
    }

    @Override
    public int getItemCount() {
        // Example: with a journey and two active sections the count is 1 + 1 + 3 = 5 rows; without
        // a journey it is 4.
        return 1 + (hasJourney() ? 1 : 0) + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_ACCOUNT;
        // Row 1 is the journey only when one exists; otherwise row 1 is already the first section.
        if (position == 1 && hasJourney()) return TYPE_JOURNEY;
        return TYPE_SECTION;
    }

    @Override
    public RecordViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ACCOUNT:
                return AccountSmallViewHolder.Inflater.create(parent);
            case TYPE_JOURNEY:
                // Inflated through DataBindingUtil so that onBindViewHolder can get the binding
                // back from the root view.
                LayoutProfileJourneyCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_profile_journey_card, parent, false);
                return new RecordViewHolder<>(binding.getRoot());
            default:
                // The root of simple_list_item_1 is a TextView, which both this cast and the
                // section binding rely on.
                return new RecordViewHolder<>((TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecordViewHolder<?> holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ACCOUNT:
                // The cast holds because TYPE_ACCOUNT holders come only from
                // AccountSmallViewHolder.Inflater.
                LayoutProfileAccountSmallBinding account = ((AccountSmallViewHolder) holder).getBinding();
                // The binding's freePlan shows an account's name and plan; its signedIn shows signInView, the image of a user with no account.
                account.setFreePlan(config.isSignedIn());
                account.setPrivileged(config.isPremium());
                account.setSignedIn(!config.isSignedIn());
                // The label is empty when no display name is present.
                account.setLoginLabel(config.getDisplayName().isPresent() ? config.getDisplayName().get() : "");
                // Applies the binding values now rather than on the next frame, so the row is
                // correct before it is drawn.
                account.executePendingBindings();
                // Listeners are set again on every bind because holders are recycled between rows.
                holder.itemView.setOnClickListener(v -> listener.onAccountClicked());
                break;
            case TYPE_JOURNEY:
                // get() is safe here because TYPE_JOURNEY is returned only when the info is
                // present.
                ProfileConfig.SkillTrackInfo info = config.getSkillTrackInfo().get();
                DataBindingUtil.<LayoutProfileJourneyCardBinding>getBinding(holder.itemView).journey.setJourney(info.getTrack().getTitle(),
                        holder.itemView.getContext().getString(R.string.profile_journey_level, info.getLevel()));
                holder.itemView.setOnClickListener(v -> listener.onJourneyClicked());
                break;
            default:
                // The index skips the account and journey rows. With a journey, position 2 maps to
                // sections[0], the settings title; without one, position 1 does.
                int titleRes = sections.get(position - (hasJourney() ? 2 : 1));
                ((TextView) holder.view).setText(titleRes);
                holder.itemView.setOnClickListener(v -> listener.onSectionClicked(titleRes));
        }
    }
}
