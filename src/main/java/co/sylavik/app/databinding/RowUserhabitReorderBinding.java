/*
 * Holds the views of one habit row in a reorderable list: a GripView drag handle, an action
 * button, and the habit icon, title and duration text, each assigned once by the constructor.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import co.sylavik.app.ui.views.GripView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class RowUserhabitReorderBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final GripView dragHandle;
    public final RobotoTextView durationText;
    public final ImageView habitIcon;
    public final RobotoTextView habitTitle;

    /**
     * Views arrive in parameter order, handle first; title and duration share a type, so passing
     * them swapped would compile but bind each text to the other view.
     */
    protected RowUserhabitReorderBinding(DataBindingComponent _bindingComponent, View _root
        , GripView dragHandle
        , ImageButton actionButton
        , RobotoTextView durationText
        , ImageView habitIcon
        , RobotoTextView habitTitle) {
        super(_bindingComponent, _root, 0);
        this.dragHandle = dragHandle;
        this.actionButton = actionButton;
        this.durationText = durationText;
        this.habitIcon = habitIcon;
        this.habitTitle = habitTitle;
    }
}
