/*
 * Serves a fixed list of fragments to a pager: getItem returns the list entry at the given
 * position and getCount returns the list's size. Holder collects fragments in order along with a
 * FragmentManager, and addFragment returns the holder so calls can be chained.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is stored by reference, so later changes to it change what the pager
        // sees; a position outside it throws IndexOutOfBoundsException.
        this.fragments=fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public static class Holder {
        FragmentManager manager;
        final List<Fragment> fragments = new ArrayList<>();

        public Holder(FragmentManager manager) {
            this.manager = manager;
        }

        public final Holder addFragment(Fragment fragment) {
            fragments.add(fragment);
            return this;
        }
    }
}
