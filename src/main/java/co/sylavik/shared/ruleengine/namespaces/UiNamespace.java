/*
 * Reports UI display state for rules. The shown flags come from UiStorage methods, while the show
 * dates are read straight from its keyValueStorage by fixed string keys. Each call fetches the
 * storage through the Lazy.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.util.Lazy;

import org.joda.time.DateTime;

/**
 * Used to evaluate the ui expressions.
 */
public class UiNamespace {
  public static final String VARIABLE_NAME = "ui";
  private final Lazy<UiStorage> uiStorageLazy;

  public UiNamespace(Lazy<UiStorage> uiStorageLazy) {
    this.uiStorageLazy = uiStorageLazy;
  }

  public DateTime getInterstitialScreenShowDate() {
    return uiStorageLazy.get().keyValueStorage.getDate("interstitial_screen_config_showDate");
  }

  /**
   * Package-private, unlike the date getters, so only code in this package can call it.
   */
  boolean isIsFlatCardShown() {
    return uiStorageLazy.get().isFlatCardShown();
  }

  public DateTime getFlatCardShowDate() {
    return uiStorageLazy.get().keyValueStorage.getDate("flatCard_ShowDate");
  }

  boolean isIsHintBarShown() {
    return uiStorageLazy.get().isHintBarShown();
  }

  public DateTime getHintBarShowDate() {
    return uiStorageLazy.get().keyValueStorage.getDate("hintBar_showDate");
  }
}
