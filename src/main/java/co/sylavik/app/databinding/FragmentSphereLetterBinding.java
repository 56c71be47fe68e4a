/*
 * Declares the typed view holder for the sphere letter layout. It exposes a root frame, a floating
 * button inside its own container, a scroll view around a web view, a progress spinner, and
 * included bindings for the close button and an offline state. Callers get an instance through the
 * static inflate method, and the concrete subclass maps layout slots onto these fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.sylavik.mmf.app.R;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public abstract class FragmentSphereLetterBinding extends ViewDataBinding {
    public final FrameLayout rootContainer;
    public final Button floatingButton;
    public final FrameLayout floatingButtonContainer;
    public final LayoutCloseButtonBinding closeButtonBinding;
    public final ObservableScrollView observableScrollView;
    public final LayoutWebviewOfflineStateBinding offlineStateBinding;
    public final ProgressBar spinnerProgress;
    public final WebView webView;

    public static FragmentSphereLetterBinding inflate(final LayoutInflater inflater, final ViewGroup root) {
        // Not attached to the parent; the caller adds the returned root view.
        return (FragmentSphereLetterBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_letter, root,
                false, DataBindingUtil.getDefaultComponent());
    }

    protected FragmentSphereLetterBinding(final DataBindingComponent bindingComponent, final View root,
            final FrameLayout rootContainer, final Button btnStart, final FrameLayout floatingButtonContainer,
            final LayoutCloseButtonBinding closeButtonBinding,
            final ObservableScrollView observableScrollView,
            final LayoutWebviewOfflineStateBinding offlineStateBinding,
            final ProgressBar spinnerProgress, final WebView webView) {
        // Two observable slots: the subclass uses slot 0 for the offline-state binding and slot 1
        // for the close-button binding.
        super(bindingComponent, root, 2);
        this.rootContainer = rootContainer;
        // The btnStart parameter is stored as floatingButton.
        this.floatingButton = btnStart;
        this.floatingButtonContainer = floatingButtonContainer;
        this.closeButtonBinding = closeButtonBinding;
        // Each included binding is registered as a child, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.closeButtonBinding);
        this.observableScrollView = observableScrollView;
        this.offlineStateBinding = offlineStateBinding;
        setContainedBinding(this.offlineStateBinding);
        this.spinnerProgress = spinnerProgress;
        this.webView = webView;
    }
}
