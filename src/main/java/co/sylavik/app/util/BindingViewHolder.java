/*
 * Wraps a data-binding object as a RecyclerView row. The Factory remembers a layout id and
 * inflates new bound rows into a parent.
 */
package co.sylavik.app.util;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView holder of a data-bound row; {@link #forLayout} makes the rows of one layout.
 */
public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    /**
     * This is null for rows made with the View constructor.
     */
    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /** A row without binding. */
    public BindingViewHolder(View itemView) {
        super(itemView);
        this.binding = null;
    }

    public static Factory forLayout(int layoutId) {
        return new Factory(layoutId);
    }

    public static final class Factory {
        private final int layoutId;

        private Factory(int layoutId) {
            this.layoutId = layoutId;
        }

        public <T extends ViewDataBinding> BindingViewHolder<T> create(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself. T comes from
            // the caller's target type and is not checked against the layout.
            T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            return new BindingViewHolder<>(binding);
        }
    }
}
