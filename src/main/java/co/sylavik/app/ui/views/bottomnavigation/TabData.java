package co.sylavik.app.ui.views.bottomnavigation;

import android.graphics.drawable.Drawable;

import co.sylavik.shared.config.RemoteConfig;

/**
 * One tab of the bottom bar: which tab, its title, its selected colour and icon. The loaded icon is
 * cached here and takes no part in equality.
 */
public class TabData {
    public final RemoteConfig.NavigationTabs.Tab tab;
    public final String title;
    public final int color;
    public final int iconResId;
    public Drawable icon;

    public TabData(RemoteConfig.NavigationTabs.Tab tab, String title, int color, int iconResId) {
        this.tab = tab;
        this.title = title;
        this.color = color;
        this.iconResId = iconResId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TabData)) {
            return false;
        }
        TabData other = (TabData) o;
        return tab == other.tab && color == other.color && iconResId == other.iconResId
                && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        return ((tab == null ? 0 : tab.hashCode()) * 31 + (title == null ? 0 : title.hashCode())) * 31 + color * 17 + iconResId;
    }
}
