/*
 * Keeps one pending FragmentTransaction across instantiateItem and destroyItem calls and commits
 * it in finishUpdate. A page's fragment is reattached when one with its tag exists and is detached
 * rather than removed when the page leaves. setPrimaryItem tracks the single fragment whose menu
 * and user-visible hint are on.
 */
package co.sylavik.app.ui.util;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment pager adapter that tags each page's fragment by its tab, so a page's fragment is found
 * again after the tabs move or the activity is recreated.
 */
public abstract class TaggingFragmentPagerAdapter<T> extends PagerAdapter {

    public interface TaggingPolicy<T> {
        String generate(int viewId, int position, T tab);
    }

    private final FragmentManager fragmentManager;
    /**
     * The position is left out of the tag: container id 5 and a tab whose string form is FOO give
     * "tagging:5:FOO", so two tabs with the same string form map to one fragment.
     */
    protected final TaggingPolicy<T> taggingPolicy = (viewId, position, tab) -> "tagging:" + viewId + ":" + tab;
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public TaggingFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract Fragment getItem(T tab);

    public abstract T getTab(int position);

    protected Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = taggingPolicy.generate(container.getId(), position, getTab(position));
        Fragment fragment = findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // Pages other than the primary start with the menu hidden and a false user-visible hint
        // until setPrimaryItem selects them.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so instantiateItem finds it
        // again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits synchronously, so the fragment views exist before isViewFromObject compares
            // them; allowing state loss avoids an exception after the state has been saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The adapter saves nothing; after recreation, instantiateItem finds restored fragments by
        // their tags.
        return null;
    }
}
