/*
 * Wraps a root frame layout and a recycler view, and observes no data. Both references are fixed
 * when the constructor runs.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FragmentEditorialBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final FrameLayout rootLayout;

    protected FragmentEditorialBinding(DataBindingComponent _bindingComponent, View _root
        , RecyclerView recyclerView
        , FrameLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }
}
