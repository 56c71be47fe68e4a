/*
 * An immutable value holding a time choice as a Date plus hour and minute, with equality and
 * hashing over all three fields.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import java.util.Date;

final class AutoValue_ChooseTimeFragment_PossibleTimeChoice extends ChooseTimeFragment.PossibleTimeChoice {

  private final Date time;
  private final int hour;
  private final int minute;

  AutoValue_ChooseTimeFragment_PossibleTimeChoice(Date time, int hour, int minute) {
    // Null time is rejected here, which lets equals and hashCode call time's methods without
    // checks.
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    this.hour = hour;
    this.minute = minute;
  }

  @Override
  Date getTime() {
    return time;
  }

  @Override
  int getHour() {
    return hour;
  }

  @Override
  int getMinute() {
    return minute;
  }

  @Override
  public String toString() {
    return "PossibleTimeChoice{"
        + "time=" + time + ", "
        + "hour=" + hour + ", "
        + "minute=" + minute
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compared against any PossibleTimeChoice through its getters, not only instances of this
    // class.
    if (o instanceof ChooseTimeFragment.PossibleTimeChoice) {
      ChooseTimeFragment.PossibleTimeChoice that = (ChooseTimeFragment.PossibleTimeChoice) o;
      return this.time.equals(that.getTime())
          && this.hour == that.getHour()
          && this.minute == that.getMinute();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field, with int overflow wrapping. For a
    // time hash t, the result is ((((1000003 ^ t) * 1000003) ^ hour) * 1000003) ^ minute.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= time.hashCode();
    h$ *= 1000003;
    h$ ^= hour;
    h$ *= 1000003;
    h$ ^= minute;
    return h$;
  }
}
