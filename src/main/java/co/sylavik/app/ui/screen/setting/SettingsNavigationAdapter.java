/*
 * Serves the settings pager: it maps page positions to SettingsActivity.Tab values, creates a
 * fragment for each tab, and supplies upper-cased titles and icons. Position 0 is the general tab
 * and every other position is the sphere tab. hasSphereTab is fixed to false in the constructor,
 * so only the general page is counted. getSphereFragment looks up the sphere page by its generated
 * tag and creates one when none exists. getItemPosition returning POSITION_NONE makes the pager
 * rebuild its pages on every data change.
 */
package co.sylavik.app.ui.screen.setting;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import co.sylavik.app.ui.util.TaggingFragmentPagerAdapter;
import co.sylavik.app.ui.views.SlidingTabLayout;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;

class SettingsNavigationAdapter
        extends TaggingFragmentPagerAdapter<SettingsActivity.Tab>
        implements SlidingTabLayout.IconTabProvider {

    private Context context;
    /**
     * Set only in the constructor, always to false, so getCount returns 1.
     */
    final boolean hasSphereTab;

    SettingsNavigationAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.hasSphereTab = false;
    }

    @Override
    public int getCount() {
        return hasSphereTab ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (tabForPosition(position)) {
            case TAB_GENERAL:
                return context.getString(R.string.pref_tab_general).toUpperCase();
            case TAB_SPHERE:
                return context.getString(R.string.pref_tab_sphere).toUpperCase();
            default:
                return "";
        }
    }

    @Override
    public final Fragment getItem(SettingsActivity.Tab tab) {
        return createFragment(tab);
    }

    @Override
    public final SettingsActivity.Tab getTab(int position) {
        return tabForPosition(position);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(tabForPosition(position));
    }

    /**
     * Return existing or create a new Sphere fragment.
     */
    final SettingsSphereFragment getSphereFragment() {
        // The tag comes from the pager id, position 1 and its tab, the same inputs the tagging
        // policy uses for pager pages.
        Fragment fragment = super.findFragmentByTag(taggingPolicy
                .generate(R.id.settingsPager,
                1 /* sphere tab position */,
                getTab(1)));
        // With no fragment under that tag, a new instance is created and the miss is logged.
        if (fragment == null) {
            SettingsActivity.Tab tab = tabForPosition(1);
            fragment = createFragment(tab);
            Ln.d("SettingsNavigationAdapt", "Couldn't find existing fragment for position=%d, tab=%s", 1, tab.name());
        }
        return (SettingsSphereFragment) fragment;
    }

    @Override
    public int getPageIconResId(int position) {
        switch (tabForPosition(position)) {
            case TAB_SPHERE:
                return R.drawable.ic_triforce_completed;
            case TAB_GENERAL:
            default:
                // The general tab has no icon; 0 means no resource.
                return 0;
        }
    }

    private static Fragment createFragment(SettingsActivity.Tab tab) {
        switch (tab) {
            case TAB_GENERAL:
                return new SettingsGeneralFragment();
            case TAB_SPHERE:
                return new SettingsSphereFragment();
        }
        throw new IllegalStateException("Unhandled tab.");
    }

    private static SettingsActivity.Tab tabForPosition(int position) {
        // Any position other than 0 maps to the sphere tab; for example, 5 gives TAB_SPHERE.
        if (position == 0) {
            return SettingsActivity.Tab.TAB_GENERAL;
        } else {
            return SettingsActivity.Tab.TAB_SPHERE;
        }
    }

    static int positionForTab(SettingsActivity.Tab tab) {
        if (tab == SettingsActivity.Tab.TAB_GENERAL) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so the pager recreates all pages when notified.
        return POSITION_NONE;
    }

}
