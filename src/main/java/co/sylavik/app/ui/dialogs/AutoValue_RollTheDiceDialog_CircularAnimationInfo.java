/*
 * Immutable value holding the center coordinates and radius of a circular animation for the
 * roll-the-dice dialog. equals compares any RollTheDiceDialog.CircularAnimationInfo through its
 * three accessors, so equal numbers mean equal objects. hashCode folds cx, cy and maxRadius in
 * that order, multiplying by 1000003 before each XOR, which keeps it consistent with equals.
 */
package co.sylavik.app.ui.dialogs;

final class AutoValue_RollTheDiceDialog_CircularAnimationInfo extends RollTheDiceDialog.CircularAnimationInfo {

  private final int cx;

  private final int cy;

  private final int maxRadius;

  AutoValue_RollTheDiceDialog_CircularAnimationInfo(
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
    if (o instanceof RollTheDiceDialog.CircularAnimationInfo) {
      RollTheDiceDialog.CircularAnimationInfo that = (RollTheDiceDialog.CircularAnimationInfo) o;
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
