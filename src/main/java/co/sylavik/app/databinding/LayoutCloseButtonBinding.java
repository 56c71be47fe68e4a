/*
 * Holds a close image button and its frame-layout container as final fields. The zero field count
 * means no observable data is watched.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public abstract class LayoutCloseButtonBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final FrameLayout closeButtonContainer;

    /**
     * The two argument types differ, so swapping them fails to compile.
     */
    protected LayoutCloseButtonBinding(DataBindingComponent _bindingComponent, View _root
        , ImageButton closeButton
        , FrameLayout closeButtonContainer) {
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.closeButtonContainer = closeButtonContainer;
    }
}
