/*
 * Supplies habit icons to an adapter-backed view, drawing each one with Picasso and showing a lock
 * on premium icons that are not unlocked. The adapter works on the very list passed to its
 * constructor, so interleaveLocked and selectIcon change that list and its items in place.
 * interleaveLocked reorders the list once into alternating non-premium and premium blocks.
 * selectIcon keeps a single icon selected, and the enabled flag disables rows as they are drawn.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.sylavik.app.ui.views.IconView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.createhabit.model.HabitIconData;
import co.sylavik.shared.util.CollectionUtils;

import com.google.common.base.Predicate;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class HabitIconAdapter extends BaseAdapter {
    private List<HabitIconData> icons;

    private Context context;
    private Picasso picasso;
    private boolean arranged;
    boolean enabled = true;
    /**
     * True when any icon is premium, whether or not it is unlocked; it is computed once, so it
     * does not follow later list changes.
     */
    boolean hasLockedIcons;

    public HabitIconAdapter(final Context context, final Picasso picasso, final List<HabitIconData> icons) {
        this.context = context;
        this.picasso = picasso;
        this.icons = icons;
        hasLockedIcons = CollectionUtils.any(icons, new Predicate() {
            @Override
            public boolean apply(Object input) {
                return ((HabitIconData) input).isPremium;
            }
        });
    }

    /**
     * Rearranges the icons once, alternating blocks of {@code spaceBetween} non-premium icons
     * with blocks of {@code spaceBetween} premium icons, starting with non-premium ones.
     * When the non-premium icons run out, the remaining premium icons follow.
     */
    public final void interleaveLocked(int spaceBetween){
        // The arranged flag turns later calls into no-ops, even when a different spaceBetween is
        // passed.
        if(!arranged) {
            arranged = true;
            int totalContentSize = icons.size();
            // lockedDisabledSubList holds the non-premium icons and lockedList the premium ones;
            // both are copied before icons is cleared.
            List<HabitIconData> lockedDisabledSubList = new ArrayList<HabitIconData>(CollectionUtils.filter(icons, new Predicate() {
                @Override
                public boolean apply(Object input) {
                    return !((HabitIconData) input).isPremium;
                }
            }));
            List<HabitIconData> lockedList = new ArrayList<HabitIconData>(CollectionUtils.filter(icons, new Predicate() {
                @Override
                public boolean apply(Object input) {
                    return ((HabitIconData) input).isPremium;
                }
            }));
            icons.clear();

            int unlockedCount = 0;
            int lockedCount = 0;
            for (int i = 0; i < totalContentSize && i <= totalContentSize; i++) {
                // && binds tighter than ||, so the first spaceBetween slots always take
                // non-premium icons. After that, a slot takes one only when its block number i /
                // spaceBetween is even and non-premium icons remain. With spaceBetween 2,
                // non-premium U1-U3 and premium P1-P3 give U1 U2 P1 P2 U3 P3. spaceBetween must be
                // positive, since zero reaches i / 0 and throws ArithmeticException.
                if (i < spaceBetween || i / spaceBetween % 2 == 0 && unlockedCount < lockedDisabledSubList.size()) {
                    icons.add(lockedDisabledSubList.get(unlockedCount));
                    unlockedCount++;
                } else {
                    icons.add(lockedList.get(lockedCount));
                    lockedCount++;
                }
            }
        }

    }

    static class ButterknifeViewHolder {
        FrameLayout rootView;

        ImageView lock;
        IconView icon;

        public static ButterknifeViewHolder obtain() {
            return new ButterknifeViewHolder();
        }
    }
    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(final int position) {
        return getIcon(position);
    }

    public final HabitIconData getIcon(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they change when interleaveLocked reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ButterknifeViewHolder holder;
        View rowView = convertView;

        // A new row is inflated and its views are cached in a holder; a recycled row reuses the
        // holder that was stored as its tag at the end of this method.
        if (convertView == null) {
            holder = ButterknifeViewHolder.obtain();
            rowView = LayoutInflater.from(context).inflate(R.layout.row_habit_icon, parent, false);
            holder.rootView = rowView.findViewById(R.id.rootView);
            holder.lock = rowView.findViewById(R.id.lock);
            holder.icon = rowView.findViewById(R.id.icon);
        } else {
            holder = (ButterknifeViewHolder) rowView.getTag();
        }

        HabitIconData item = getIcon(position);

        // Tagging the request with the icon's context lets Picasso pause or cancel requests by
        // that context. fit scales the image to the view size, and the current drawable stays as
        // the placeholder while the new image loads.
        RequestCreator requestCreator = picasso.load(item.iconPath)
                .tag(holder.icon.getContext());
        requestCreator.fit();
        requestCreator
                .placeholder(holder.icon.getDrawable())
                .into(holder.icon, null);
        boolean enabled = this.enabled;

        holder.icon.setChecked(item.isSelected);

        // Only premium icons that are not unlocked make the lock visible.
        if (item.isPremium && !item.isUnlocked) {
            holder.lock.setVisibility(View.VISIBLE);
        }

        if (!enabled) {
            holder.rootView.setEnabled(false);
        }
        rowView.setTag(holder);
        return rowView;
    }

    final void selectIcon(int position) {
        HabitIconData icon = icons.get(position);
        // Selecting the icon that is already selected does nothing. Otherwise all flags are
        // cleared so exactly one icon stays selected, and the views are redrawn.
        if (!icon.isSelected) {
            for (HabitIconData iconOn : icons) {
                iconOn.isSelected = false;

            }
            icon.isSelected = true;
            notifyDataSetChanged();
        }
    }
}
