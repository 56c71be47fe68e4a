/*
 * Holds a goal's name and value as a value object: both must be non-null, and two instances are
 * equal when both strings match, with toString and hashCode built from the same two fields.
 */
package co.sylavik.shared.mvp.deeplink.share;

final class AutoValue_SkillTrackShareDeepLinkContentGenerator_GoalData extends SkillTrackShareDeepLinkContentGenerator.GoalData {

  private final String name;
  private final String value;

  AutoValue_SkillTrackShareDeepLinkContentGenerator_GoalData(String name, String value) {
    // Nulls are rejected here, so equals and hashCode can call methods on both fields without
    // checks.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  String getName() {
    return name;
  }

  @Override
  String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "GoalData{"
        + "name=" + name + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters, so any GoalData with the same name and value is equal to this
    // one, not only this class.
    if (o instanceof SkillTrackShareDeepLinkContentGenerator.GoalData) {
      SkillTrackShareDeepLinkContentGenerator.GoalData that = (SkillTrackShareDeepLinkContentGenerator.GoalData) o;
      return this.name.equals(that.getName())
          && this.value.equals(that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two field hashes with the multiplier 1000003, so the same name and value always
    // give the same hash, in line with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }
}
