/*
 * Immutable pair of a share option and a package name. Instances come only from the nested
 * Builder, because the constructor is private. Each builder setter rejects null at once, and
 * build() fails if either value was never set. As a result, every built instance holds two
 * non-null fields that equals and hashCode can dereference.
 */
package co.sylavik.app.ui.helpers;

import co.sylavik.shared.config.share.model.ShareOption;

final class AutoValue_ShareHelper_ShareInfo extends ShareHelper.ShareInfo {
  private final ShareOption shareOption;
  private final String packageName;

  /**
   * Does no checks of its own; Builder.build() ensures both arguments are non-null.
   */
  private AutoValue_ShareHelper_ShareInfo(
      final ShareOption shareOption,
      final String packageName) {
    this.shareOption = shareOption;
    this.packageName = packageName;
  }

  @Override
  public final ShareOption getOption() {
    return shareOption;
  }

  @Override
  public final String getPackageName() {
    return packageName;
  }

  @Override
  public final String toString() {
    return "ShareInfo{"
        + "shareOption=" + shareOption + ", "
        + "packageName=" + packageName
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ShareHelper.ShareInfo) {
      ShareHelper.ShareInfo that = (ShareHelper.ShareInfo) o;
      return this.shareOption.equals(that.getOption())
          && this.packageName.equals(that.getPackageName());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash, so equal pairs hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.shareOption.hashCode();
    h *= 1000003;
    h ^= this.packageName.hashCode();
    return h;
  }

  /**
   * Mutable. Each build() copies the current fields into a new instance.
   */
  static final class Builder extends ShareHelper.ShareInfo.Builder {
    private ShareOption shareOption;
    private String packageName;

    @Override
    public final ShareHelper.ShareInfo.Builder setOption(ShareOption shareOption) {
      if (shareOption == null) {
        throw new NullPointerException("Null shareOption");
      }
      this.shareOption = shareOption;
      return this;
    }

    @Override
    public final ShareHelper.ShareInfo.Builder setPackageName(String packageName) {
      if (packageName == null) {
        throw new NullPointerException("Null packageName");
      }
      this.packageName = packageName;
      return this;
    }

    @Override
    public final ShareHelper.ShareInfo build() {
      // Collects every missing name so one exception reports all of them. If neither value was
      // set, the message is "Missing required properties: shareOption packageName".
      String missing = "";
      if (this.shareOption == null) {
        missing += " shareOption";
      }
      if (this.packageName == null) {
        missing += " packageName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ShareHelper_ShareInfo(this.shareOption, this.packageName);
    }
  }
}
