/*
 * Holds the profile screen's root linear layout, a MaterialSection footer and a recycler view,
 * each stored once in a final field.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import co.sylavik.app.ui.views.drawer.MaterialSection;

public abstract class FragmentProfileBinding extends ViewDataBinding {
    public final MaterialSection footer;
    public final RecyclerView recyclerView;
    public final LinearLayout rootLayout;

    protected FragmentProfileBinding(DataBindingComponent _bindingComponent, View _root
        , LinearLayout rootLayout
        , MaterialSection footer
        , RecyclerView recyclerView) {
        // Zero observed fields, so no observable object can schedule a rebind of this binding.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.footer = footer;
        this.recyclerView = recyclerView;
    }
}
