package co.sylavik.shared.mvp.main.floatingviews.domain.model;

import co.sylavik.shared.data.Ritual;

/**
 * A ritual due today, offered in the floating menu under a title (its next pending habit, or its
 * own name).
 */
public class TodayRitual {
    public final Ritual ritual;
    public final String title;

    public TodayRitual(Ritual ritual, String title) {
        this.ritual = ritual;
        this.title = title;
    }
}
