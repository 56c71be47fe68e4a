/*
 * Shows the rows that a ChallengeGroupsAdapterProcessor lays out. getItemCount, getItemViewType
 * and onBindViewHolder all read the public processor field, so replacing it changes what the list
 * shows once the adapter is notified. Views are built in code, and binding relies on the exact
 * layout made in onCreateViewHolder. Picasso loads the tile images, and its requests are cancelled
 * when a tile is recycled or gets no image.
 */
package co.sylavik.app.ui.screen.challengelist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import java.util.Collections;

/**
 * The challenge list: group titles, each followed by its challenge tiles (image and title in the
 * challenge's colour); a tap on a tile picks the challenge.
 */
public class ChallengeGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnChallengeClicked extends BaseView {
        void onChallengeClicked(SkillTrack skillTrack);
    }

    private final Picasso picasso;
    private final OnChallengeClicked listener;
    public ChallengeGroupsAdapterProcessor processor = new ChallengeGroupsAdapterProcessor(Collections.emptyList());

    public ChallengeGroupsAdapter(Picasso picasso, OnChallengeClicked listener) {
        this.picasso = picasso;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return processor.getType(position);
    }

    @Override
    public int getItemCount() {
        return processor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Tiles and titles get 16dp side padding; vertical padding is halved to 8dp between tiles
        // and below a title.
        int padding = UiUtil.dpToPx(16);
        if (viewType == ChallengeGroupsAdapterProcessor.TYPE_TITLE) {
            TextView title = new TextView(context);
            title.setTextSize(20);
            title.setPadding(padding, padding, padding, padding / 2);
            return new RecyclerView.ViewHolder(title) {
            };
        }
        // The image must stay child 0 and the name child 1, because onBindViewHolder and
        // onViewRecycled read them by index.
        LinearLayout tile = new LinearLayout(context);
        tile.setGravity(Gravity.CENTER_VERTICAL);
        tile.setPadding(padding, padding / 2, padding, padding / 2);
        ImageView image = new ImageView(context);
        tile.addView(image, new LinearLayout.LayoutParams(UiUtil.dpToPx(64), UiUtil.dpToPx(64)));
        TextView name = new TextView(context);
        name.setPadding(padding, 0, 0, 0);
        tile.addView(name);
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = processor.getItem(position);
        // Any row that isn't a SkillTrack is a title and is cast to String, matching how the
        // processor picks TYPE_TITLE.
        if (!(item instanceof SkillTrack)) {
            ((TextView) holder.itemView).setText((String) item);
            return;
        }
        SkillTrack track = (SkillTrack) item;
        LinearLayout tile = (LinearLayout) holder.itemView;
        ImageView image = (ImageView) tile.getChildAt(0);
        TextView name = (TextView) tile.getChildAt(1);
        name.setText(track.getTitle());
        // Both branches set a colour, so a recycled tile never keeps another challenge's
        // background. Color.parseColor throws IllegalArgumentException on a string it can't read.
        if (Strings.isNotEmpty(track.getColor())) {
            image.setBackgroundColor(Color.parseColor(track.getColor()));
        } else {
            image.setBackgroundColor(Color.TRANSPARENT);
        }
        if (Strings.isNotEmpty(track.getImage())) {
            picasso.load(track.getImage()).into(image);
        } else {
            // Cancelling first stops an earlier load for this recycled view from landing after the
            // image is cleared.
            picasso.cancelRequest(image);
            image.setImageDrawable(null);
        }
        // Reset on each bind, so a tap reports the challenge shown now.
        tile.setOnClickListener(v -> listener.onChallengeClicked(track));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Title rows are TextViews, with no image request to cancel.
        if (holder.itemView instanceof LinearLayout) {
            picasso.cancelRequest((ImageView) ((LinearLayout) holder.itemView).getChildAt(0));
        }
    }
}
