/*
 * Connects an adapter to ItemTouchHelper for vertical, drag-only reordering. The helper asks for
 * movement flags and reports each hop over another row through onMove to the adapter. It brackets
 * the drag with onSelectedChanged and clearView, and passes both on to row holders that implement
 * ItemTouchHelperViewHolder.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import co.sylavik.app.ui.adapters.helper.ItemTouchHelperAdapter;
import co.sylavik.app.ui.adapters.helper.ItemTouchHelperViewHolder;

/**
 * Rows move up and down by dragging their handle (no long press, no swipe); each step of a drag is
 * passed to the adapter, and the row is told when it is picked up and dropped.
 */
class DragItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    DragItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when code calls ItemTouchHelper.startDrag,
        // for example from the handle.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are UP|DOWN and swipe flags are 0, so rows never slide sideways and onSwiped
        // is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Passes the adapter positions of both rows. The adapter's boolean says whether it moved
        // the item, and true lets the helper treat the move as done.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state arrives when a drag ends, so only the pick-up is signalled here; the drop
        // reaches the row through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the interaction and its animation have ended, so the holder can reset its
        // look only after super has restored the view.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
