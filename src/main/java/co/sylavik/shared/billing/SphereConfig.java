/*
 * Describes one pricing setup: product ids, prices, checks that classify a product id, and display
 * text. ProductPrice falls back to it when no store product matches: isTrialProduct picks
 * getYearlyPrice, otherwise isYearlyProduct picks getLifetimePrice, otherwise getMonthlyPrice.
 */
package co.sylavik.shared.billing;

import co.sylavik.shared.data.enums.SkillTrackType;

public interface SphereConfig {

    String getDefaultPriceLabel();

    String getPrimaryProductId();

    String getSecondaryProductId();

    boolean isLifetimeProduct(String productId);

    boolean isYearlyProduct(String productId);

    String getYearlyProductId();

    boolean isTrialProduct(String productId);

    boolean isSpecialOffer(String productId);

    double getYearlyPrice();

    double getLifetimePrice();

    boolean isTrialEnabled();

    String getProductIdByAlias(String alias);

    boolean supportsSkillTrack(SkillTrackType skillTrackType);

    double getMonthlyPrice();

    String getMonthlyProductId();

    String getTitle();

    String getFooterText();

    String getLifetimeProductId();
}
