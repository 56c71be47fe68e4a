package co.sylavik.shared.mvp.profile.domain;

import co.sylavik.shared.data.SkillLevel;

import com.yahoo.squidb.data.SimpleDataChangedNotifier;

import java.util.function.Consumer;

/**
 * Tells when the skill levels change (a level completed moves the profile's journey progress).
 * The database reports the changed table, not the row, so no level id is passed.
 */
public class SkillLevelCompletedNotifier extends SimpleDataChangedNotifier {
    private final Consumer<String> onLevelChanged;

    public SkillLevelCompletedNotifier(Consumer<String> onLevelChanged) {
        super(SkillLevel.TABLE);
        this.onLevelChanged = onLevelChanged;
    }

    @Override
    protected void onDataChanged() {
        onLevelChanged.accept(null);
    }
}
