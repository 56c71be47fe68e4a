/*
 * Gives direct access to the deep link handler's background frame and progress bar. The layout
 * binds no variables, so the binding tracks 0 observable fields and only stores the two views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class ActivityDeeplinkHandlerBinding extends ViewDataBinding {
    public final FrameLayout backgroundView;
    public final ProgressBar indicatorProgress;

    protected ActivityDeeplinkHandlerBinding(DataBindingComponent _bindingComponent, View _root
        , FrameLayout backgroundView
        , ProgressBar indicatorProgress) {
        super(_bindingComponent, _root, 0);
        this.backgroundView = backgroundView;
        this.indicatorProgress = indicatorProgress;
    }
}
