/*
 * Immutable value implementation of StatPresenter.RitualProgression holding a ritual, an optional
 * reminder and a progress number. The constructor rejects a null ritual but accepts a null
 * reminder, and equals and hashCode compare all three fields, treating a null reminder as equal
 * only to another null reminder.
 */
package co.sylavik.shared.mvp.main.stat;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;

final class AutoValue_StatPresenter_RitualProgression extends StatPresenter.RitualProgression {

  private final Ritual ritual;

  private final Reminder reminder;

  private final float progress;

  AutoValue_StatPresenter_RitualProgression(
      Ritual ritual,
      Reminder reminder,
      float progress) {
    if (ritual == null) {
      throw new NullPointerException("Null ritual");
    }
    this.ritual = ritual;
    this.reminder = reminder;
    this.progress = progress;
  }

  @Override
  public Ritual getRitual() {
    return ritual;
  }

  @Override
  public Reminder getReminder() {
    return reminder;
  }

  @Override
  public float getProgress() {
    return progress;
  }

  @Override
  public String toString() {
    // The reminder is printed under the label "todayAlarm".
    return "RitualProgression{"
        + "ritual=" + ritual + ", "
        + "todayAlarm=" + reminder + ", "
        + "progress=" + progress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StatPresenter.RitualProgression) {
      StatPresenter.RitualProgression that = (StatPresenter.RitualProgression) o;
      // Progress is compared by its bit pattern, so NaN equals NaN while 0.0f and -0.0f are
      // unequal.
      return (this.ritual.equals(that.getRitual()))
           && (this.reminder == null ? that.getReminder() == null : this.reminder.equals(that.getReminder()))
           && (Float.floatToIntBits(this.progress) == Float.floatToIntBits(that.getProgress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running hash by 1000003 and XOR-ing the field's
    // hash; a null reminder contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= ritual.hashCode();
    h *= 1000003;
    h ^= (reminder == null) ? 0 : reminder.hashCode();
    h *= 1000003;
    h ^= Float.floatToIntBits(progress);
    return h;
  }

}
