/*
 * Keeps the views of a floating chat head (its container, a scaling action button and an ImageView
 * used as a sliding panel), all assigned once when the binding is built.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.views.ScaleFloatingActionButton;

public abstract class WidgetChatheadBinding extends ViewDataBinding {
    public final ScaleFloatingActionButton headButton;
    public final ConstraintLayout headContainer;
    public final ImageView slidingPanel;

    /**
     * Parameters come panel, button, container, unlike the field order; the 0 tells the base
     * binding there are no observed local fields.
     */
    protected WidgetChatheadBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView slidingPanel
        , ScaleFloatingActionButton headButton
        , ConstraintLayout headContainer) {
        super(_bindingComponent, _root, 0);
        this.slidingPanel = slidingPanel;
        this.headButton = headButton;
        this.headContainer = headContainer;
    }
}
