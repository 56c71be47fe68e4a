/*
 * Maps a skill track to the next one, as a possibly empty Optional.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.util.compat.Optional;

public interface NextSkillTrackProvider {
    Optional<SkillTrack> getNextSkillTrack(SkillTrack currentTrack);
}
