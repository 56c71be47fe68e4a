package co.sylavik.app.di;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Finds components: a Context gives the application's component, a Fragment the component of the
 * nearest parent fragment or activity that provides one, a View the one of its Context.
 */
public final class Napkin {

    private Napkin() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getComponent(Context context) {
        return (T) ((ComponentProvider) context.getApplicationContext()).provideComponent();
    }

    public static <T> T getComponent(View view) {
        return getComponent(view.getContext());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getComponent(Fragment fragment) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof ComponentProvider) {
                return (T) ((ComponentProvider) parent).provideComponent();
            }
        }
        if (fragment.getActivity() instanceof ComponentProvider) {
            return (T) ((ComponentProvider) fragment.getActivity()).provideComponent();
        }
        return getComponent(fragment.getActivity());
    }
}
