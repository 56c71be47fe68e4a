package co.sylavik.app.di;

import android.support.v4.app.Fragment;

/**
 * Holds the fragment that a fragment component injects.
 */
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
