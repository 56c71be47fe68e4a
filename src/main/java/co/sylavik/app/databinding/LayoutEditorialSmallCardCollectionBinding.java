/*
 * Holds references to the views of a card collection layout: a title, a RecyclerView for the items
 * and an action button, passed in by a subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutEditorialSmallCardCollectionBinding extends ViewDataBinding {
    public final RobotoButton actionButton;
    public final RecyclerView recyclerView;
    public final RobotoTextView title;

    /**
     * Parameter order differs from field order, so callers must pass the button first, then the
     * list, then the title.
     */
    protected LayoutEditorialSmallCardCollectionBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoButton actionButton
        , RecyclerView recyclerView
        , RobotoTextView title) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.title = title;
    }
}
