package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.SkillTrack;

/**
 * Card offering the next journey. The track may be null while it is not downloaded yet.
 */
public class NewSkillTrackItem extends CardItem {
    public SkillTrack skillTrack;

    public NewSkillTrackItem(Card card, SkillTrack skillTrack) {
        super(card);
        this.skillTrack = skillTrack;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        SkillTrack other = ((NewSkillTrackItem) o).skillTrack;
        return skillTrack != null ? skillTrack.equals(other) : other == null;
    }
}
