package co.sylavik.shared.mvp.challengelist.domain.model;

import co.sylavik.shared.data.SkillTrack;

import java.util.List;

/** A named group of challenges in the challenge list. */
public class ChallengesGroup {
    public final String name;
    public final List<SkillTrack> challenges;

    public ChallengesGroup(String name, List<SkillTrack> challenges) {
        this.name = name;
        this.challenges = challenges;
    }
}
