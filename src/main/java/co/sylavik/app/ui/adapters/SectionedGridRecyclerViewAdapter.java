/*
 * Wraps another adapter and inserts full-width header rows between its items, so each wrapped item
 * has a data position (its index in the wrapped adapter) and an adapter position (its row here,
 * headers counted). Headers live in a SparseArray keyed by adapter position, with values kept in
 * ascending data-position order, which the position-conversion loops rely on to stop early. The
 * observer registered on the wrapped adapter keeps hasData and the header positions in step with
 * its changes and passes on change notices in adapter positions. View type 0 is reserved for
 * headers and wrapped types are shifted up by one. Until setSections is called there are no
 * headers and every position maps one to one.
 */
package co.sylavik.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.sylavik.mmf.app.R;

import java.util.Arrays;

/**
 * Wraps an adapter and inserts section headers that span the full width of a grid.
 */

public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header that sits just before the wrapped item at dataPosition; adapterPosition is filled
     * in by placeSections and goes stale whenever data positions move until placeSections runs
     * again.
     */
    public static class Section {
        CharSequence title;
        int dataPosition;
        int adapterPosition;

        public Section(int firstPosition, CharSequence title) {
            this.dataPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SectionViewHolder(View itemView, int textViewResourceId) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(textViewResourceId);
        }
    }

    /**
     * When false, getItemCount reports 0, so headers are hidden too while the wrapped adapter is
     * empty.
     */
    boolean hasData = true;
    RecyclerView.Adapter wrappedAdapter;
    private SparseArray<Section> sections = new SparseArray<>();

    private final Context context;
    private int sectionLayoutId = R.layout.ritual_image_section;
    private int sectionTextId = R.id.sectionText;


    public SectionedGridRecyclerViewAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        this.wrappedAdapter = baseAdapter;
        this.context = context;
        this.hasData = baseAdapter.getItemCount() > 0;

        // Each callback turns wrapped-adapter positions into adapter positions before notifying,
        // because the RecyclerView only knows this adapter's rows.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                SectionedGridRecyclerViewAdapter.this.hasData = wrappedAdapter.getItemCount() > 0;
                SectionedGridRecyclerViewAdapter.this.notifyDataSetChanged();
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount) {
                SectionedGridRecyclerViewAdapter.this.hasData = wrappedAdapter.getItemCount() > 0;
                // Headers lying between the first and last changed item fall inside the reported
                // range. Example: header at data 2 (adapter 2), change data 1..3 gives start 1,
                // end 4, so rows 1..4 are redrawn, header included.
                int start = SectionedGridRecyclerViewAdapter.this.toAdapterPosition(positionStart);
                int end = SectionedGridRecyclerViewAdapter.this.toAdapterPosition(positionStart + itemCount - 1);
                SectionedGridRecyclerViewAdapter.this.notifyItemRangeChanged(start, end - start + 1);
            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                // If the list was empty, this adapter had reported 0 rows, headers included, so a
                // plain range insert would not match and a full refresh is sent instead.
                boolean had = SectionedGridRecyclerViewAdapter.this.hasData;
                SectionedGridRecyclerViewAdapter.this.hasData = wrappedAdapter.getItemCount() > 0;
                // Computed before the shift, from the old header placement; a header at
                // positionStart stays put, so the new items land after it.
                int start = SectionedGridRecyclerViewAdapter.this.toAdapterPosition(positionStart);
                SectionedGridRecyclerViewAdapter.this.shiftSections(positionStart, itemCount);
                if (had) SectionedGridRecyclerViewAdapter.this.notifyItemRangeInserted(start, itemCount);
                else SectionedGridRecyclerViewAdapter.this.notifyDataSetChanged();
            }

            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                SectionedGridRecyclerViewAdapter.this.hasData = wrappedAdapter.getItemCount() > 0;
                int start = SectionedGridRecyclerViewAdapter.this.toAdapterPosition(positionStart);
                // False when a header lies inside the removed range, because the row span then
                // exceeds itemCount. Example: removing data 1..3 with a header at data 2 gives
                // rows 1..4, which is 4 rows, not 3, so a full refresh is sent.
                boolean contiguous = SectionedGridRecyclerViewAdapter.this.toAdapterPosition(positionStart + itemCount - 1) - start + 1 == itemCount;
                SectionedGridRecyclerViewAdapter.this.shiftSections(positionStart, -itemCount);
                if (SectionedGridRecyclerViewAdapter.this.hasData && contiguous) SectionedGridRecyclerViewAdapter.this.notifyItemRangeRemoved(start, itemCount);
                else SectionedGridRecyclerViewAdapter.this.notifyDataSetChanged();
            }
        });

        // The RecyclerView must already have a GridLayoutManager, and this replaces any span
        // lookup set on it before.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                return (isSectionHeader(position))
                        ? gridLayoutManager.getSpanCount()
                        : 1;
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == 0) {
            final View view = LayoutInflater.from(context).inflate(sectionLayoutId, parent, false);
            return new SectionViewHolder(view, sectionTextId);
        } else {
            // Undoes the +1 added in getItemViewType so the wrapped adapter sees its own types.
            return wrappedAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeader(position)) {
            SectionViewHolder holder = (SectionViewHolder) sectionViewHolder;
            holder.titleView.setText(sections.get(position).title);
        } else {
            wrappedAdapter.onBindViewHolder(sectionViewHolder, toDataPosition(position));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return 0;
        } else {
            return wrappedAdapter.getItemViewType(toDataPosition(position)) + 1;
        }
    }

    public final void setSections(Section[] sections) {
        // Sorts the caller's array in place; placeSections needs ascending data positions.
        Arrays.sort(sections, (section, section2) -> Integer.compare(section.dataPosition, section2.dataPosition));
        placeSections(sections);
        notifyDataSetChanged();
    }

    /** Keys the headers, sorted by data position, by their adapter positions. */
    private void placeSections(Section[] sections) {
        this.sections.clear();
        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            // Example: headers at data 0 and 3 land at adapter 0 and 4, since one earlier header
            // pushes the second down a row.
            section.adapterPosition = section.dataPosition + offset;
            // append expects ascending keys, which the sort guarantees. Two headers with the
            // same dataPosition end up in consecutive rows.
            this.sections.append(section.adapterPosition, section);
            ++offset;
        }
    }

    /**
     * Adds one for each header at or before dataPosition; the sorted order lets the loop stop at
     * the first later header. Example: headers at data 0 and 3 map data 3 to 5.
     */
    public final int toAdapterPosition(int dataPosition) {
        int idx = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.valueAt(i);
            if (section.dataPosition <= dataPosition) idx++;
            else break;
        }

        return dataPosition + idx;
    }

    /**
     * Returns -1 for a header row; otherwise subtracts the headers at or before the row. Example:
     * headers at adapter 0 and 4 map row 5 back to data 3.
     */
    public final int toDataPosition(int viewPosition) {
        if (isSectionHeader(viewPosition)) return -1;

        int idx = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.valueAt(i);
            if (section.adapterPosition <= viewPosition) idx--;
            else break;
        }

        return viewPosition + idx;
    }

    public final boolean isSectionHeader(int position) {
        return sections.get(position) != null;
    }

    /**
     * Moves headers after the given data position by delta, clamping at that position so headers
     * inside a removed range collapse onto it. Example: removing 3 items at 1 moves a header at 2
     * to 1 and one at 6 to 3. The mapping never reorders headers, so ascending order holds for
     * placeSections.
     */
    private void shiftSections(int after, int delta) {
        Section[] shifted = new Section[sections.size()];
        for (int i = 0; i < shifted.length; i++) {
            shifted[i] = sections.valueAt(i);
            if (shifted[i].dataPosition > after) shifted[i].dataPosition = Math.max(after, shifted[i].dataPosition + delta);
        }
        placeSections(shifted);
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            // Header ids count down from Integer.MAX_VALUE by header index, so the first header
            // gets MAX_VALUE and the second MAX_VALUE - 1.
            return Integer.MAX_VALUE - sections.indexOfKey(position);
        }

        return wrappedAdapter.getItemId(toDataPosition(position));
    }

    @Override
    public final int getItemCount() {
        return (hasData) ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }
}
