package co.sylavik.shared.mvp.ritualtimeline.domain.model;

import co.sylavik.shared.data.Ritual;

/**
 * Timeline row: one ritual of a day with its progress in percent.
 */
public class RitualTimelineItem {
    public final Ritual ritual;
    public final Float progress;
    public final boolean isToday;

    public RitualTimelineItem(Ritual ritual, Float progress, boolean isToday) {
        this.ritual = ritual;
        this.progress = progress;
        this.isToday = isToday;
    }
}
