/*
 * Immutable holder behind RitualAssets. It stores the five asset fields and rejects a null
 * alarmRes or type when it is built. It bases equality, hashing and text on all five fields, so
 * two instances with the same values compare equal.
 */
package co.sylavik.app.ui.helpers;

import co.sylavik.shared.util.compat.Optional;

final class AutoValue_RitualAssets extends RitualAssets {
  private final int headerRes;
  private final int launcherRes;
  private final Optional<Integer> alarmRes;
  private final int backgroundColorRes;
  private final Type type;

  /**
   * The int fields need no null check but the two object fields do, so an absent alarm must be
   * passed as an empty Optional, not null.
   */
  AutoValue_RitualAssets(
      final int headerRes,
      final int launcherRes,
      final Optional<Integer> alarmRes,
      final int backgroundColorRes,
      final Type type) {
    this.headerRes = headerRes;
    this.launcherRes = launcherRes;
    if (alarmRes == null) {
      throw new NullPointerException("Null alarmRes");
    }
    this.alarmRes = alarmRes;
    this.backgroundColorRes = backgroundColorRes;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
  }

  @Override
  public final int headerRes() {
    return headerRes;
  }

  @Override
  public final int launcherRes() {
    return launcherRes;
  }

  @Override
  public final Optional<Integer> alarmRes() {
    return alarmRes;
  }

  @Override
  public final int backgroundColorRes() {
    return backgroundColorRes;
  }

  @Override
  public final Type type() {
    return type;
  }

  @Override
  public final String toString() {
    return "RitualAssets{"
        + "headerRes=" + headerRes + ", "
        + "launcherRes=" + launcherRes + ", "
        + "alarmRes=" + alarmRes + ", "
        + "backgroundColorRes=" + backgroundColorRes + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any RitualAssets through its accessors, not only with this class.
    if (o instanceof RitualAssets) {
      RitualAssets that = (RitualAssets) o;
      return this.headerRes == that.headerRes()
          && this.launcherRes == that.launcherRes()
          && this.alarmRes.equals(that.alarmRes())
          && this.backgroundColorRes == that.backgroundColorRes()
          && this.type.equals(that.type());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies by 1000003 and XORs in each field in declaration order, so equal values always
    // give the same hash, in line with equals.
    int h = 1;
    h *= 1000003;
    h ^= this.headerRes;
    h *= 1000003;
    h ^= this.launcherRes;
    h *= 1000003;
    h ^= this.alarmRes.hashCode();
    h *= 1000003;
    h ^= this.backgroundColorRes;
    h *= 1000003;
    h ^= this.type.hashCode();
    return h;
  }
}
