/*
 * Holds the web view screen's views: sheet container, header bar, progress spinner, status bar,
 * toolbar and the WebView. It also holds the binding of an included offline state layout. No
 * variables are bound, so 0 observable fields are tracked.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.flipboard.bottomsheet.BottomSheetLayout;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    public final RelativeLayout headerbar;
    public final LayoutWebviewOfflineStateBinding offline;
    public final BottomSheetLayout sheetContainer;
    public final ProgressBar spinnerProgress;
    public final View statusBar;
    public final Toolbar toolbar;
    public final WebView webview;

    protected ActivityWebviewBinding(DataBindingComponent _bindingComponent, View _root
        , BottomSheetLayout sheetContainer
        , RelativeLayout headerbar
        , LayoutWebviewOfflineStateBinding offline
        , ProgressBar spinnerProgress
        , View statusBar
        , Toolbar toolbar
        , WebView webview) {
        super(_bindingComponent, _root, 0);
        this.sheetContainer = sheetContainer;
        this.headerbar = headerbar;
        this.offline = offline;
        // Registers the offline layout's binding as contained so its pending bindings run with
        // this one. It must follow the assignment because it reads the field.
        setContainedBinding(this.offline);
        this.spinnerProgress = spinnerProgress;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.webview = webview;
    }
}
