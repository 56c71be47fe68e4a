package co.sylavik.app.ui.screen.main.screen;

import android.databinding.ViewDataBinding;

import co.sylavik.app.ui.screen.main.MainActivity;

/**
 * What the top navigation and the screen switcher share: the screen they belong to, its activity
 * and its binding.
 */
public abstract class ScreenPart<B extends ViewDataBinding> {
    protected MainScreen screens;

    final void attach(MainScreen screens, ScreensConfig screensConfig) {
        this.screens = screens;
        onScreenAttached(screensConfig);
    }

    final void detach() {
        onScreenDetached();
    }

    protected abstract void onScreenAttached(ScreensConfig screensConfig);

    protected abstract void onScreenDetached();

    public MainActivity getActivity() {
        return screens.activity;
    }

    @SuppressWarnings("unchecked")
    public B getBinding() {
        return (B) screens.binding;
    }
}
