/*
 * Supplies subscription settings to the shared billing code from Android string resources and
 * fixed product ids. Aliases, display texts and prices are read from the Context's resources, with
 * prices parsed as numbers. Product kinds are decided by prefix or exact match on the id. Trial
 * and skill-track availability depend on the device language and on the version code that
 * UserStorage holds for the first install.
 */
package co.sylavik.app.billing;

import android.content.Context;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Utils;

public class AndroidSphereConfig implements SphereConfig {
    private final Context context;

    private final UserStorage userStorage;

    public AndroidSphereConfig(Context context, UserStorage userStorage) {
        this.context = context;
        this.userStorage = userStorage;
    }

    @Override
    public final String getProductIdByAlias(String alias) {
        // Any alias other than the three listed falls to the default resource; a null alias throws
        // NullPointerException from the string switch.
        switch (alias) {
            case "letter":
                return context.getString(R.string.letter_ceo_path);
            case "oneday":
                return context.getString(R.string.sphere_reminder_url);
            case "congrat":
                return context.getString(R.string.sphere_subscribers_url);
            default:
                return context.getString(R.string.go_premium_path);
        }
    }

    @Override
    public final boolean isTrialEnabled() {
        // Languages other than en, es, fr and de always get the trial; for example an en user
        // whose first install was 32000 gets it, one at 32100 does not.
        String currentLang = Utils.getLanguageCode();
        switch (currentLang) {
            case "en":
                return userStorage.getFirstInstallVersionCode() < 32100;
            case "es":
            case "fr":
            case "de":
                return userStorage.getFirstInstallVersionCode() < 32300;
            default:
                return true;
        }
    }

    @Override
    public final boolean supportsSkillTrack(SkillTrackType skillTrackType) {
        // SPHERE is rejected before any language check, and unlike isTrialEnabled, pt_br shares
        // the 32300 threshold here.
        if (skillTrackType == SkillTrackType.SPHERE) {
            return false;
        }
        String currentLang = Utils.getLanguageCode();
        switch (currentLang) {
            case "en":
                return userStorage.getFirstInstallVersionCode() < 32100;
            case "pt_br":
            case "es":
            case "fr":
            case "de":
                return userStorage.getFirstInstallVersionCode() < 32300;
            default:
                return true;
        }
    }

    @Override
    public final double getMonthlyPrice() {
        // Double.valueOf throws NumberFormatException if the resource text is not a plain number,
        // so all three price resources must hold numeric text.
        return Double.valueOf(context.getString(R.string.default_monthly_price_monthly_plan));
    }

    @Override
    public final double getYearlyPrice() {
        return Double.valueOf(context.getString(R.string.default_monthly_price_annual_plan));
    }

    @Override
    public final double getLifetimePrice() {
        return Double.valueOf(context.getString(R.string.default_monthly_price_semester_plan));
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.purchase_currency_default);
    }

    @Override
    public final String getFooterText() {
        return context.getString(R.string.sphere_letter_date_format);
    }

    @Override
    public final boolean isLifetimeProduct(String productId) {
        // These tests match by prefix, so both mmf.subs.monthly.normal and
        // mmf.subs.monthly.discount.half return true here.
        return productId.startsWith("mmf.subs.monthly");
    }

    @Override
    public final boolean isYearlyProduct(String productId) {
        return productId.startsWith("mmf.subs.semester");
    }

    @Override
    public final boolean isTrialProduct(String productId) {
        return productId.startsWith("mmf.subs.annual");
    }

    @Override
    public final boolean isSpecialOffer(String productId) {
        // Mixes prefix matches with exact ids; for example mmf.subs.annual.discount.price1 counts
        // as a special offer by prefix, while mmf.subs.annual.normal does not.
        return productId.startsWith("mmf.subs.monthly.discount") || productId.startsWith("mmf.subs.annual.discount") || productId.startsWith("mmf.subs.semester.discount")
                || productId.equals("discount_monthly_plan") || productId.equals("discount_monthly_local_prices") || productId.equals("discount_14days_monthly_local_prices")
                || productId.equals("mmf.subs.monthly.half");
    }

    @Override
    public final String getPrimaryProductId() {
        // Each fixed id returned below falls under one of the prefix tests above; this one
        // satisfies isLifetimeProduct.
        return "mmf.subs.monthly.normal";
    }

    @Override
    public final String getSecondaryProductId() {
        return "mmf.subs.monthly.discount.half";
    }

    @Override
    public final String getYearlyProductId() {
        return "mmf.subs.annual.normal";
    }

    @Override
    public final String getMonthlyProductId() {
        return "mmf.subs.annual.discount.price1";
    }

    @Override
    public final String getLifetimeProductId() {
        return "mmf.subs.semester.normal.price1";
    }

    @Override
    public final String getDefaultPriceLabel() {
        return "mmf.subs.semester.discount.half";
    }
}
