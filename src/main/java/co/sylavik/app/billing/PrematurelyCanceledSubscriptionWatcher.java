/*
 * Decides whether the user's last subscription looks canceled within a window after a renewal
 * date, and if so sends an analytics event. checkSubscription reads the stored subscription date
 * and product id. It takes the trial length from storage or, failing that, from product details
 * fetched through InventoryManager. checkPrematureCancellation then counts whole months or years
 * from the end of the trial to today, according to the product's kind, and checks the days left
 * over. On the asynchronous path, extractFirstProduct and handleProductDetails run as
 * continuations of the product request.
 */
package co.sylavik.app.billing;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.billing.Product;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.compat.Optional;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.Years;
import org.joda.time.base.BaseSingleFieldPeriod;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Tracks an analytics event when the last subscription seems to have been canceled
 * some days after its trial period ended.
 */
public class PrematurelyCanceledSubscriptionWatcher {
    /**
     * Dependencies are set once in the constructor and only read afterwards.
     */
    private AbstractedAnalytics analytics;
    private UserStorage userStorage;
    private SphereConfig sphereConfig;
    private DateTimeProvider.DateTimeFactory dateTimeFactory;
    private InventoryManager inventoryManager;

    public PrematurelyCanceledSubscriptionWatcher(AbstractedAnalytics analytics, UserStorage userStorage, SphereConfig sphereConfig, DateTimeProvider.DateTimeFactory dateTimeFactory, InventoryManager inventoryManager) {
        this.analytics = analytics;
        this.userStorage = userStorage;
        this.sphereConfig = sphereConfig;
        this.dateTimeFactory = dateTimeFactory;
        this.inventoryManager = inventoryManager;
    }

    /**
     * Returns quietly after logging when either stored value is missing, so no event can be sent
     * without a date and an id.
     */
    public final void checkSubscription() {
        DateTime lastSubscriptionDate = userStorage.getDate("premiumSubscriptionDate");
        if (lastSubscriptionDate == null) {
            Ln.error("PrematurelyCanceledSubscriptionWatcher", "Cannot resolve if the subscription was canceled prematurely, no last subscription date");
            return;
        }

        final String lastProductId = userStorage.getCurrentSku();
        if (lastProductId == null) {
            Ln.error("PrematurelyCanceledSubscriptionWatcher", "Cannot resolve if the subscription was canceled prematurely, no last purchased product");
            return;
        }

        // A stored trial length lets the check run at once; only without one does the check wait
        // on a product lookup.
        Optional<Period> freeTrialDurationOptional = userStorage.getFreeTrialDuration();
        if (freeTrialDurationOptional.isPresent()) {
            checkPrematureCancellation(lastSubscriptionDate, lastProductId, freeTrialDurationOptional.get());
            return;
        }

        // Returns before the lookup finishes; the outcome arrives later through the continuations.
        inventoryManager.getProducts(Collections.singletonList(lastProductId))
                .continueWithTask(PrematurelyCanceledSubscriptionWatcher::extractFirstProduct)
                .continueWith(task -> handleProductDetails(lastSubscriptionDate, lastProductId, task));
    }

    /**
     * A faulted task, including the empty-list error from extractFirstProduct, is logged as a
     * warning and stops the check; the null return only ends the continuation.
     */
    private Object handleProductDetails(DateTime lastSubscriptionDate, String lastProductId, Task<Product> task) throws Exception {
        if (task.isFaulted()) {
            Ln.warn("PrematurelyCanceledSubscriptionWatcher", task.getError(), "Cannot get product details: " + task.getError().getMessage());
            return null;
        }

        Product product = task.getResult();
        checkPrematureCancellation(lastSubscriptionDate, lastProductId, product.freeTrialPeriod);
        return null;
    }

    private void checkPrematureCancellation(DateTime lastSubscriptionDate, String lastProductId, Period freeTrialDuration) {
        // Both points are cut to the start of their day, so the time of day never changes the day
        // counts below.
        DateTime lastSubscriptionDayDateTime = lastSubscriptionDate.plus(freeTrialDuration)
                .millisOfDay().withMinimumValue();
        DateTime currentDateTime = dateTimeFactory.create().millisOfDay().withMinimumValue();

        BaseSingleFieldPeriod potentialSubscriptionDuration;
        int potentialSubscriptionDurationDays;

        // Products matched by neither prefix test, such as mmf.subs.semester ids, reach the wtf
        // branch and are not checked.
        if (sphereConfig.isLifetimeProduct(lastProductId)) {
            potentialSubscriptionDuration = Months.monthsBetween(lastSubscriptionDayDateTime, currentDateTime);
            potentialSubscriptionDurationDays = 26;
        } else if (sphereConfig.isTrialProduct(lastProductId)) {
            potentialSubscriptionDuration = Years.yearsBetween(lastSubscriptionDayDateTime, currentDateTime);
            potentialSubscriptionDurationDays = 359;
        } else {
            Ln.wtf("PrematurelyCanceledSubscriptionWatcher", "Unhandled subscription period: %s", lastProductId);
            return;
        }

        // Days left after the last whole period. Example: trial ending 8 Jan and today 20 Mar give
        // 2 months, and 8 Mar to 20 Mar is 12 days.
        Days days = Days.daysBetween(lastSubscriptionDayDateTime.plus(potentialSubscriptionDuration),
                currentDateTime);
        int differenceInDays = days.getDays();

        // With the monthly window, 12 days falls within 6 to 26 and is tracked, while 2 days is
        // not; nothing records a sent event, so each call inside the window tracks it again.
        boolean wasCanceledPrematurely = differenceInDays >= 6 &&
                differenceInDays <= potentialSubscriptionDurationDays;

        if (wasCanceledPrematurely) {
            String lastSubscriptionDateFormatted = ISODateTimeFormat.dateTime().print(lastSubscriptionDate);
            Analytics.EventProperties eventProperties = new Analytics.EventProperties();
            eventProperties.put("Id", lastProductId);
            eventProperties.put("LastSubscriptionDate", lastSubscriptionDateFormatted);
            eventProperties.put("TrialDuration", freeTrialDuration.toString());

            analytics.trackEventWithProperties("Subscription Canceled Prematurely", eventProperties);

            Ln.error("PrematurelyCanceledSubscriptionWatcher",
                    "Subscription canceled prematurely: %s, last subscription date %s, trial period %s",
                    lastProductId, lastSubscriptionDateFormatted, freeTrialDuration);
        }
    }

    /**
     * Passes an upstream error through, turns an empty list into an IllegalArgumentException, and
     * otherwise yields the first product.
     */
    private static Task extractFirstProduct(Task<List<Product>> task) throws Exception {
        if (task.isFaulted()) {
            return Task.forError(task.getError());
        } else {
            List<Product> products = task.getResult();
            if (products.isEmpty()) {
                return Task.forError(new IllegalArgumentException("Cannot get product details, got empty list"));
            } else {
                return Task.forResult(products.get(0));
            }
        }
    }
}
