package co.sylavik.app.ui.adapters.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row, as when its handle is touched.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
