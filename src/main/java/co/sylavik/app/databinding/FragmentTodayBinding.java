/*
 * Holds the today screen's two hint bars and its PartialPaddingRecyclerView as final fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import co.sylavik.app.ui.views.HintBar;
import co.sylavik.app.ui.views.PartialPaddingRecyclerView;

public abstract class FragmentTodayBinding extends ViewDataBinding {
    public final HintBar hintBar;
    /**
     * A second HintBar of the same type as hintBar. Only the constructor's argument order, hintBar
     * then measuringHintBar, tells them apart, so swapping them still compiles.
     */
    public final HintBar measuringHintBar;
    public final PartialPaddingRecyclerView recyclerView;

    protected FragmentTodayBinding(DataBindingComponent _bindingComponent, View _root
        , HintBar hintBar
        , HintBar measuringHintBar
        , PartialPaddingRecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.hintBar = hintBar;
        this.measuringHintBar = measuringHintBar;
        this.recyclerView = recyclerView;
    }
}
