package co.sylavik.app.ui.screen.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    static final int TYPE_ACCOUNT = 0;
    static final int TYPE_JOURNEY = 1;
    static final int TYPE_SECTION = 2;

    public interface Listener {
        void onAccountClicked();

        void onJourneyClicked();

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
    final List<Integer> sections = new ArrayList<>();

    public ProfileAdapter(Listener listener) {
        this.listener = listener;
        setConfig(ProfileConfig.DEFAULT);
    }

    public void setConfig(ProfileConfig config) {
        this.config = config;
        sections.clear();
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
        return 1 + (hasJourney() ? 1 : 0) + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_ACCOUNT;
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
                LayoutProfileJourneyCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_profile_journey_card, parent, false);
                return new RecordViewHolder<>(binding.getRoot());
            default:
                return new RecordViewHolder<>((TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecordViewHolder<?> holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ACCOUNT:
                AccountSmallViewHolder account = (AccountSmallViewHolder) holder;
                account.getBinding().planView.setText(config.isPremium() ? R.string.profile_plan_premium : R.string.profile_plan_free);
                account.getBinding().freePlanView.setVisibility(config.isPremium() ? View.GONE : View.VISIBLE);
                account.getBinding().loginLabelView.setText(config.getDisplayName().isPresent() ? config.getDisplayName().get() : "");
                account.getBinding().signedInView.setVisibility(config.isSignedIn() ? View.VISIBLE : View.GONE);
                account.getBinding().signInView.setVisibility(config.isSignedIn() ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(v -> listener.onAccountClicked());
                break;
            case TYPE_JOURNEY:
                holder.itemView.setOnClickListener(v -> listener.onJourneyClicked());
                break;
            default:
                int titleRes = sections.get(position - (hasJourney() ? 2 : 1));
                ((TextView) holder.view).setText(titleRes);
                holder.itemView.setOnClickListener(v -> listener.onSectionClicked(titleRes));
        }
    }
}
