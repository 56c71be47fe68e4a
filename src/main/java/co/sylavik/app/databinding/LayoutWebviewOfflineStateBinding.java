/*
 * Holds references to an offline state layout's LinearLayout container and retry Button, supplied
 * by a subclass. The zero passed to the base binding means no fields are observed.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class LayoutWebviewOfflineStateBinding extends ViewDataBinding {
    public final LinearLayout offlineContainer;
    public final Button retryButton;

    protected LayoutWebviewOfflineStateBinding(DataBindingComponent _bindingComponent, View _root
        , LinearLayout offlineContainer
        , Button retryButton) {
        super(_bindingComponent, _root, 0);
        this.offlineContainer = offlineContainer;
        this.retryButton = retryButton;
    }
}
