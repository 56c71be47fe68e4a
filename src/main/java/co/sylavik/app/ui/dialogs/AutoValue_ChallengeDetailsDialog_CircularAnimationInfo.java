/*
 * Immutable value holding the center coordinates and radius of a circular animation for the
 * challenge details dialog. equals accepts any ChallengeDetailsDialog.CircularAnimationInfo and
 * compares it field by field through its accessors, so two instances with the same three numbers
 * are equal. hashCode mixes the fields in a fixed order by multiplying by 1000003 and XORing each
 * one in, so equal values give equal hashes.
 */
package co.sylavik.app.ui.dialogs;

final class AutoValue_ChallengeDetailsDialog_CircularAnimationInfo extends ChallengeDetailsDialog.CircularAnimationInfo {

  private final int cx;

  private final int cy;

  private final int maxRadius;

  AutoValue_ChallengeDetailsDialog_CircularAnimationInfo(
      int cx,
      int cy,
      int maxRadius) {
    this.cx = cx;
    this.cy = cy;
    this.maxRadius = maxRadius;
  }

  @Override
  final int centerX() {
    return cx;
  }

  @Override
  final int centerY() {
    return cy;
  }

  @Override
  final int radius() {
    return maxRadius;
  }

  @Override
  public final String toString() {
    return "CircularAnimationInfo{"
        + "cx=" + cx + ", "
        + "cy=" + cy + ", "
        + "maxRadius=" + maxRadius
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChallengeDetailsDialog.CircularAnimationInfo) {
      ChallengeDetailsDialog.CircularAnimationInfo that = (ChallengeDetailsDialog.CircularAnimationInfo) o;
      return (this.cx == that.centerX())
           && (this.cy == that.centerY())
           && (this.maxRadius == that.radius());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.cx;
    h *= 1000003;
    h ^= this.cy;
    h *= 1000003;
    h ^= this.maxRadius;
    return h;
  }
}
