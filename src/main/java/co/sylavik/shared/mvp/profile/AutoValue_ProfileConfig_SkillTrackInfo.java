/*
 * Immutable value holding a skill track and a level, with equality and hash taken from both
 * fields.
 */
package co.sylavik.shared.mvp.profile;

import co.sylavik.shared.data.SkillTrack;

final class AutoValue_ProfileConfig_SkillTrackInfo extends ProfileConfig.SkillTrackInfo {

  private final SkillTrack track;
  private final int level;

  AutoValue_ProfileConfig_SkillTrackInfo(SkillTrack track, int level) {
    // The track can never be null, so equals and hashCode call it without a check.
    if (track == null) {
      throw new NullPointerException("Null track");
    }
    this.track = track;
    this.level = level;
  }

  @Override
  public SkillTrack getTrack() {
    return track;
  }

  @Override
  public int getLevel() {
    return level;
  }

  @Override
  public String toString() {
    return "SkillTrackInfo{"
        + "track=" + track + ", "
        + "level=" + level
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any SkillTrackInfo through its getters, not only with instances of this class.
    if (o instanceof ProfileConfig.SkillTrackInfo) {
      ProfileConfig.SkillTrackInfo that = (ProfileConfig.SkillTrackInfo) o;
      return this.track.equals(that.getTrack())
          && this.level == that.getLevel();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying by 1000003 and XOR-ing, so equal pairs give equal
    // hashes.
    h$ *= 1000003;
    h$ ^= track.hashCode();
    h$ *= 1000003;
    h$ ^= level;
    return h$;
  }
}
