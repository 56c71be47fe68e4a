/*
 * Holds the title text, the header action button and the recycler view of the big-card collection
 * layout as final fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutEditorialBigCardCollectionBinding extends ViewDataBinding {
    /**
     * Named like a text but typed RobotoButton.
     */
    public final RobotoButton headerActionText;
    public final RecyclerView recyclerView;
    public final RobotoTextView titleText;

    protected LayoutEditorialBigCardCollectionBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoButton headerActionText
        , RecyclerView recyclerView
        , RobotoTextView titleText) {
        // Zero observed fields, so no observable object can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.headerActionText = headerActionText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
