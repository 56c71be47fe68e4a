package co.sylavik.shared.mvp.skilllevel;

import java.util.ArrayList;
import java.util.List;

/**
 * What starting or completing a level changed: the levels and rituals to refresh, and the goal
 * levels whose progress was replaced.
 */
public class SkillLevelStartResult {
    public final List<String> updatedLevelIds = new ArrayList<>();
    public final List<Long> updatedRitualIds = new ArrayList<>();
    public final List<String> replacedLevelIds = new ArrayList<>();
}
