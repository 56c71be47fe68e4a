/*
 * Declares the typed view holder for the regular web-view fragment layout, exposing the root
 * frame, the included close-button binding, a progress spinner and a web view as public final
 * fields. Callers get an instance only through the static inflate method, which asks the data
 * binding library for the concrete subclass of that layout.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.sylavik.mmf.app.R;

public abstract class FragmentRegularWebViewBinding extends ViewDataBinding {
    public final FrameLayout rootContainer;
    public final LayoutCloseButtonBinding closeButtonBinding;
    public final ProgressBar spinnerProgress;
    public final WebView webView;

    /**
     * Passes false for attaching, so the parent only supplies layout parameters and the caller
     * must add the returned root view itself.
     */
    public static FragmentRegularWebViewBinding inflate(final LayoutInflater inflater, final ViewGroup root) {
        return (FragmentRegularWebViewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_regular_web_view,
                root, false, DataBindingUtil.getDefaultComponent());
    }

    protected FragmentRegularWebViewBinding(final DataBindingComponent bindingComponent, final View root,
            final FrameLayout rootContainer, final LayoutCloseButtonBinding closeButtonBinding,
            final ProgressBar spinnerProgress, final WebView webView) {
        // Reserves one local observable slot; the subclass uses slot 0 for change notices from the
        // close-button binding.
        super(bindingComponent, root, 1);
        this.rootContainer = rootContainer;
        this.closeButtonBinding = closeButtonBinding;
        // Makes this binding the parent of the included one, so the child's rebind requests are
        // routed through this binding.
        setContainedBinding(this.closeButtonBinding);
        this.spinnerProgress = spinnerProgress;
        this.webView = webView;
    }
}
