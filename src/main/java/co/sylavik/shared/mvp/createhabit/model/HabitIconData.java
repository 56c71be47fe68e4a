package co.sylavik.shared.mvp.createhabit.model;

/**
 * An icon a habit can take; premium icons are usable once unlocked.
 */
public class HabitIconData {
    public final String iconPath;
    public final boolean isPremium;
    public final boolean isUnlocked;
    public boolean isSelected;

    public HabitIconData(String iconPath, boolean isPremium, boolean isUnlocked, boolean isSelected) {
        this.iconPath = iconPath;
        this.isPremium = isPremium;
        this.isUnlocked = isUnlocked;
        this.isSelected = isSelected;
    }
}
