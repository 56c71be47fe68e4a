/*
 * Prepares data for a premium template: product prices, the time window of the sphere letter card,
 * and whether the user has a subscription. All state is computed once, in the constructor.
 */
package co.sylavik.shared.billing;

import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Strings;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SphereTemplateFetcher {

    List<Product> products;
    UserStorage userStorage;
    final PremiumManager premiumManager;
    final SphereConfig sphereConfig;

    DateTime cardStart;
    DateTime cardEnd;
    final DateTimeFormatter dateFormatter;
    boolean hasSubscription;
    DecimalFormat priceFormat;

    public SphereTemplateFetcher(
            List<Product> products,
            UserStorage userStorage,
            CardRepository cardRepository,
            PremiumManager premiumManager, String dateFormat,
            SphereConfig sphereConfig) {

        this.products = products;
        this.userStorage = userStorage;
        this.premiumManager = premiumManager;
        this.sphereConfig = sphereConfig;

        Card card = cardRepository.getCardByType(CardType.SPHERE_LETTER);
        int totalDays = premiumManager.getSphereDurationDays();

        // Without a SPHERE_LETTER card both bounds are null; otherwise the end is the creation
        // time plus the configured days, e.g. created on day 1 with 7 days gives day 8.
        cardStart = card != null ? card.getCreatedAt() : null;
        cardEnd = card != null ? cardStart.plusDays(totalDays) : null;

        // True only when the user is premium and a non-empty subscription id is stored.
        hasSubscription = userStorage.isPremium() && !Strings.isNullOrEmpty((CharSequence) userStorage.getSubscriptionId());
        dateFormatter = DateTimeFormat.forPattern(dateFormat);

        // Always two decimals, e.g. 9.5 formats as 9.50, using the default locale's separator.
        priceFormat = new DecimalFormat();
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMaximumFractionDigits(2);
    }

    /**
     * Searches the list passed in, not the field, and returns the first matching product's
     * formatted price, else the manager's default price.
     */
    final String getPriceFor(List<Product> products, String productId) {
        for (Product product : products) {
            if (product.productId.equals(productId)) {
                return product.formattedPrice;
            }
        }
        return premiumManager.getDefaultPrice();
    }

}
