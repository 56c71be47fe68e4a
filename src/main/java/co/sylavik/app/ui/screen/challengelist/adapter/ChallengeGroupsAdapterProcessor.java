/*
 * The row list is filled once in the constructor and only read afterwards.
 */
package co.sylavik.app.ui.screen.challengelist.adapter;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.challengelist.domain.model.ChallengesGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the challenge groups out as list rows: each group's title, then its challenges.
 */
public class ChallengeGroupsAdapterProcessor {
    static final int TYPE_TITLE = 0;
    static final int TYPE_CHALLENGE = 1;

    final List<Object> rows = new ArrayList<>();

    public ChallengeGroupsAdapterProcessor(List<ChallengesGroup> groups) {
        for (ChallengesGroup group : groups) {
            // For groups A (c1, c2) and B (c3), the rows are A, c1, c2, B, c3, with types 0, 1, 1,
            // 0, 1. A group with no challenges still adds its title.
            rows.add(group.name);
            rows.addAll(group.challenges);
        }
    }

    int getCount() {
        return rows.size();
    }

    Object getItem(int position) {
        return rows.get(position);
    }

    int getType(int position) {
        // Any row that isn't a SkillTrack counts as a title.
        return rows.get(position) instanceof SkillTrack ? TYPE_CHALLENGE : TYPE_TITLE;
    }
}
