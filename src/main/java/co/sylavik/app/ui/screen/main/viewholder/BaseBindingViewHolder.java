/*
 * A card holder backed by an Android data binding, whose root view becomes itemView; the binding
 * is kept for subclasses.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;

public class BaseBindingViewHolder<I extends BaseItem, T extends ViewDataBinding> extends BaseViewHolder<I> {
    final T binding;

    public BaseBindingViewHolder(ViewGroup parent) {
        // Always inflates card_flat, whatever binding type T names; the private constructor lets
        // one inflated binding be both passed to super and stored.
        this(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.card_flat, parent, false));
    }

    private BaseBindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
