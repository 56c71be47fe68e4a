/*
 * Tracks whether the user has premium and fills text templates with store prices and offer values.
 * A purchase goes through processPurchase in two steps. First, storePurchase writes the premium
 * flags, SKUs, dates and subscription cards. Then applyProductDetailsWithProducts asks a
 * PricingProvider for that SKU's product, copies its price details onto the purchase, schedules a
 * SavePurchaseOperation and sends analytics. Rendering a template pulls out its {{...}}
 * placeholders, turns the ones that name products into store IDs, fetches those products, and
 * builds a value map that Mustache renders. The instance registers for sign-in changes when it is
 * built, and on such a change it cancels premium for a web subscriber who is not anonymous.
 */
package co.sylavik.shared.billing;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.operation.SavePurchaseOperation;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.CharMatcher;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.base.Splitter;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.samskivert.mustache.Mustache;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * Besides buying and rendering, this class answers product-ID, trial-duration and reminder-delay
 * questions. renderWithProducts hands this instance to SphereTemplateFetcher for those lookups.
 * Callers outside can read the storage, remote config, sphere config and pricing provider through
 * the public fields.
 */
public class PremiumManager implements UserAuthManager.SignedInStateListener {
    public final UserStorage userStorage;
    public final RemoteConfig remoteConfig;
    public final SphereConfig sphereConfig;
    public final PricingProvider pricingProvider;
    public String activationSource;

    private final BackupManager backupManager;
    private final OperationScheduler operationScheduler;
    private final DeviceInfoProvider deviceInfoProvider;
    private final Repositories repositories;
    private final Feature feature;
    private final UserAuthManager userAuthManager;

    public PremiumManager(RemoteConfig remoteConfig, SphereConfig sphereConfig, UserStorage userStorage,
                          BackupManager backupManager, OperationScheduler operationScheduler,
                          DeviceInfoProvider deviceInfoProvider, Repositories repositories,
                          Feature feature, PricingProvider pricingProvider, UserAuthManager userAuthManager) {
        this.remoteConfig = remoteConfig;
        this.sphereConfig = sphereConfig;
        this.userStorage = userStorage;
        this.backupManager = backupManager;
        this.operationScheduler = operationScheduler;
        this.deviceInfoProvider = deviceInfoProvider;
        this.repositories = repositories;
        this.feature = feature;
        this.pricingProvider = pricingProvider;
        this.userAuthManager = userAuthManager;

        // This runs after every field is assigned, because onSignedInStateChanged reads
        // userAuthManager and userStorage.
        userAuthManager.addSignedInStateListener(this);
    }

    /**
     * Returns the inner text of each {{...}} pair in template order, matching non-greedily and
     * keeping duplicates. For example, "{{#hassubscription}}Hi {{name}}{{/hassubscription}}" gives
     * ["#hassubscription", "name", "/hassubscription"].
     */
    private static ArrayList<String> extractPlaceholders(String askedTemplate) {
        // We find the placeholders
        String patternString = "\\{\\{(.*?)\\}\\}";

        // The pattern is compiled again on every call; the matcher walks the whole template once.
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(askedTemplate);

        ArrayList<String> placeholders = new ArrayList<>();
        while (matcher.find()) {
            String matchedText = matcher.group(1);
            // An empty "{{}}" or a blank "{{  }}" is dropped. Kept text is stored untrimmed, so
            // later steps see any spaces that were written inside the braces.
            if (matchedText != null && !"".equals(matchedText.trim())) {
                placeholders.add(matchedText);
            }
        }
        return placeholders;
    }

    public final boolean isTrialEnabled() {
        return sphereConfig.isTrialEnabled();
    }

    /**
     * Shifts a base date by 28 days for every cycle after the first. Example: a track of
     * chapter 3 gives 56 days, and chapter 1 gives 0. Subscribed users use the stored
     * subscription date and ignore startDate. They get null if that date was never stored.
     */
    public final DateTime getSkillTrackUnlockDate(String alias, DateTime startDate) {
        int cycleNumberInWeek = 28;
        // The chapter offset is computed before the subscription check, so the skill track lookup
        // runs on both paths.
        int offset = (repositories.getSkillTrackRepository().findById(alias).getChapter() - 1) * (cycleNumberInWeek);
        // Subscribed users are anchored to the earliest stored purchase date that storePurchase
        // keeps, not to the caller's date.
        if (userStorage.isSubscribed()) {
            if (userStorage.getDate("premiumSubscriptionDate") == null) {
                return null;
            } else {
                return userStorage.getDate("premiumSubscriptionDate").withTimeAtStartOfDay().plusDays(offset);
            }
        }
        return startDate.withTimeAtStartOfDay().plusDays(offset);
    }

    /**
     * Only the three sphere card types map to a URL alias; any other card type returns null.
     */
    public final String getCardDeeplink(CardType cardType) {
        String url = null;
        switch (cardType) {
            case SPHERE_LETTER:
                url = getUrlForAlias("letter");
                break;
            case SPHERE_REMINDER:
                url = getUrlForAlias("oneday");
                break;
            case SPHERE_SUBSCRIBERS:
                url = getUrlForAlias("congrat");
                break;
        }
        return url;
    }

    /**
     * "congrat" reads sphereConfig directly. The other aliases read a remote-config key and give
     * remoteConfig.getString a method reference that supplies the sphereConfig value for the same
     * alias. Any unknown alias, for example "foo", gets the go-premium value.
     */
    public final String getUrlForAlias(String alias) {
        String productId;
        switch (alias) {
            case "congrat":
                productId = sphereConfig.getProductIdByAlias("congrat");
                break;
            case "oneday":
                productId = remoteConfig.getString("config_url_sphere_reminder", this::getReminderText);
                break;
            case "letter":
                productId = remoteConfig.getString("config_url_letter_ceo", this::getLetterText);
                break;
            default:
                productId = remoteConfig.getString("config_url_go_premium", this::getPremiumText);
        }

        return productId;
    }

    /**
     * These three helpers exist so the remote-config lookups in getUrlForAlias can take a fallback
     * source as a method reference.
     */
    private String getLetterText() {
        return sphereConfig.getProductIdByAlias("letter");
    }

    private String getReminderText() {
        return sphereConfig.getProductIdByAlias("oneday");
    }

    private String getPremiumText() {
        return sphereConfig.getProductIdByAlias("premium");
    }

    /**
     * This returns the sphereConfig premium value, not the remote-config "config_url_go_premium"
     * value that getUrlForAlias returns for unknown aliases.
     */
    public final String getPremiumProduct() { return getPremiumText(); }

    /**
     * Clears both premium flags and the local backup, but leaves the current SKU in place. So the
     * analytics event reports the SKU that was active before cancellation.
     */
    public final void onSubscriptionCanceled(String source) {
        userStorage.setPremium(false);
        userStorage.setPurchaseRestored(false);
        backupManager.clearLocalBackup();

        String id = userStorage.getCurrentSku();
        Analytics.trackEventWithProperties("Subscription Canceled", new Analytics.EventProperties("Id", id, "Source", source));
    }

    /**
     * Not test mode and not restored, priced through the manager's own pricing provider.
     */
    public final Task<Void> activatePremium(Purchase purchase) {
        return processPurchase(purchase, false, false, pricingProvider);
    }

    /** Activates premium for the purchase only when the store holds its SKU as bought. */
    public final Task<Void> updatePremium(Purchase purchase) {
        // If the store lookup fails, that failure passes through unchanged. With the default
        // PricingProvider the bought list is empty, so every purchase ends in the
        // IllegalStateException task and storage is not touched.
        return pricingProvider.getPurchasedSkus().onSuccessTask(task -> task.getResult().contains(purchase.getSku())
                ? activatePremium(purchase) : Task.<Void>forError(new IllegalStateException("Not bought in the store: " + purchase.getSku())));
    }

    /** Cancels premium when the store holds no bought SKU. */
    public final Task<Void> updatePremium(String source) {
        // A non-empty list leaves premium state alone. The default PricingProvider returns an
        // empty list, so with it this always cancels. The null return completes the Void task.
        return pricingProvider.getPurchasedSkus().onSuccess(task -> {
            if (task.getResult().isEmpty()) {
                onSubscriptionCanceled(source);
            }
            return null;
        });
    }

    /**
     * A purchase found again in the store: kept unless the user is premium already and overwriting was not asked.
     */
    public final Task<Void> restorePremium(Purchase purchase, boolean isRestored, boolean overwriteExistingSubscription, String source) {
        // A premium user without the overwrite flag gets a task that is already complete, with no
        // storage writes, no product fetch and no analytics.
        if (!overwriteExistingSubscription && userStorage.isPremium()) {
            return Task.forResult(null);
        }
        return processPurchase(purchase, false, isRestored, pricingProvider);
    }

    public final Task<Void> processPurchaseWithLocalProducts(Purchase purchase) {
        // buildLocalProducts fits PricingProvider as a method reference because getProducts is the
        // interface's only abstract method.
        return processPurchase(purchase, false, false, this::buildLocalProducts);
    }

    /**
     * Builds one EUR Product per requested SKU without asking a store. A trial SKU is priced 99.99
     * and any other SKU 9.99. A SKU containing the lower-case text "intro" also gets introPrice
     * 1.0. For example, "monthly_intro" that is not a trial product gives price 9.99 and
     * introPrice 1.0.
     */
    private Task buildLocalProducts(List<String> skuList) throws Exception {
        List<Product> products = new ArrayList<>();
        final List<String> skuListLocal = skuList;
        for (String sku : skuListLocal) {
            double price = 9.99;
            if (isTrialProduct(sku)) {
                price = 99.99;
            } else if (isYearlyProduct(sku)) {
                price = 49.99;
            }
            Double introPrice = null;
            if (sku.contains("intro")) {
                introPrice = 1.0;
            }
            Product.Builder builder = new Product.Builder();
            builder.sku = sku;
            builder.currency = "EUR";
            builder.price = price;
            builder.introPrice = introPrice;
            Product product = builder.build();
            products.add(product);
        }

        return Task.forResult(products);
    }

    /**
     * storePurchase must finish before product details are fetched. So premium flags and cards are
     * already written even if the later product lookup or save scheduling fails. testMode only
     * turns off the analytics event.
     */
    public final Task<Void> processPurchase(Purchase purchase, boolean testMode, boolean isRestored, PricingProvider pricingProvider) {
        return Task.call(() -> storePurchase(isRestored, purchase))
                .onSuccessTask(task -> applyProductDetailsWithProducts(purchase, testMode, pricingProvider, task));
    }

    /**
     * The order matters. Premium flags, SKU and dates are written first, then backupLocalData runs
     * so the backup holds the new values, and only then are cards changed.
     */
    private Object storePurchase(boolean isRestored, Purchase purchase) throws Exception {
        userStorage.setPremium(true);
        userStorage.setPurchaseRestored(isRestored);
        // purchase.getTime() is epoch milliseconds, which createPurchase fills from
        // DateTimeProvider.now().getMillis().
        DateTime dateTime = new DateTime(purchase.getTime());
        userStorage.setCurrentSku(purchase.getSku());
        userStorage.keyValueStorage.put("latestPurchasedProductDate", dateTime);
        userStorage.keyValueStorage.put("latestPurchasedProductToken", purchase.getToken());
        // The base SKU is set once, by the first purchase, and later purchases keep it. That first
        // purchase records its fromSku if it has one, else its own SKU. For example, a first
        // purchase from A to B stores A.
        if (Strings.isEmpty(userStorage.getBaseSku())) {
            if (!Strings.isEmpty(purchase.getFromSku())) {
                userStorage.setBaseSku(purchase.getFromSku());
            } else {
                userStorage.setBaseSku(purchase.getSku());
            }
        }
        // Module name, URL and old product are written only when non-empty, so earlier values stay
        // when a later purchase lacks them.
        if (!Strings.isEmpty(purchase.getModuleName())) {
            userStorage.keyValueStorage.put("latestPurchasedProductModuleName", purchase.getModuleName());
        }
        if (!Strings.isEmpty(purchase.getUrl())) {
            userStorage.keyValueStorage.put("latestPurchasedProductUrl", purchase.getUrl());
        }
        if (!Strings.isEmpty(purchase.getFromSku())) {
            userStorage.keyValueStorage.put("oldPurchasedProduct", purchase.getFromSku());
        }
        // premiumSubscriptionDate keeps the earliest purchase seen. For example, stored Jan 1 and
        // a new purchase on Mar 1 still give Jan 1, which is the anchor getSkillTrackUnlockDate
        // uses.
        DateTime oldDate = userStorage.getDate("premiumSubscriptionDate");
        if (oldDate != null) {
            userStorage.putDateTime("premiumSubscriptionDate", Ordering.natural().min(oldDate, dateTime));
        } else {
            userStorage.putDateTime("premiumSubscriptionDate", dateTime);
        }
        // Backup the new data
        backupManager.backupLocalData();

        // Remove the sphere reminder and letter cards
        repositories.getCardRepository().deleteCardsOfType(CardType.SPHERE_REMINDER);
        // Reminder and letter cards advertise premium, so both are deleted once it is bought.
        repositories.getCardRepository().deleteCardsOfType(CardType.SPHERE_LETTER);

        // Add the subscription card
        if (repositories.getCardRepository().findByType(CardType.SPHERE_SUBSCRIBERS) == null) {
            // This is reached only when no subscribers card exists, so repeated purchases or
            // restores add at most one. Its created and updated times share one timestamp.
            DateTime now = DateTimeProvider.now();
            final Card subscriptionCard = new Card()
                    .setCreatedAt(now)
                    .setUpdatedAt(now)
                    .setType(CardType.SPHERE_SUBSCRIBERS)
                    .setCanDismiss(true);
            repositories.getCardRepository().save(subscriptionCard);
            // Only a newly created subscribers card is reported as received.
            Analytics.trackCardReceived(CardType.SPHERE_SUBSCRIBERS, null, null);
        }

        // Reset every card flagged as an offer
        repositories.getCardRepository().database.update(Card.isOfferProperty.eq(true),
                CardRepository.createDefaultCard());
        // Task.call needs a return value; the result is ignored by the next step.
        return null;
    }

    /**
     * Only the first product of the fetched list is used, because applyProductDetailsWithProducts
     * asks for just the purchase's SKU. With an empty or null list the purchase keeps the price
     * and currency it came with.
     */
    private Task applyProductDetails(Purchase purchase, boolean testMode, Task task) throws Exception {
        List<Product> products = (List<Product>) task.getResult();
        Product product = (products != null && !products.isEmpty()) ? products.get(0) : null;
        if (product != null) {
            purchase.setCurrency(product.currency);
            purchase.setIntroPrice(product.introPrice);
            purchase.setPrice(product.price);
            userStorage.keyValueStorage.put("latestedPurchasedProductTrialPeriod", product.freeTrialPeriod.toString());
        }

        // The advertising ID is attached only when the device provides one.
        Optional<String> advertisingId = deviceInfoProvider.getAdId();
        if (advertisingId.isPresent()) {
            purchase.setAdId(advertisingId.get());
        }

        // The save is scheduled in test mode as well; only the analytics event below is skipped.
        operationScheduler.schedule(new SavePurchaseOperation(purchase));

        // The event is "Purchase Success" unless fromSku is set. In that case it becomes
        // "Subscription Upgraded" when isUpgrade holds, or "Subscription Changed" otherwise, and
        // it gains a ParentId. The "Type" property carries the currency and "Name" carries the
        // order ID.
        if (!testMode) {
            Ln.debug("PremiumManager", "trackPurchase() called with: currentSubscription = [" + purchase + "]");
            String name = "Purchase Success";
            Analytics.EventProperties eventProperties = new Analytics.EventProperties("Id",
                    purchase.getSku(),
                    "Value",
                    purchase.getPrice(),
                    "Type",
                    purchase.getCurrency(),
                    "Name",
                    purchase.getOrderId());
            if (!Strings.isEmpty(purchase.getFromSku())) {
                if (isUpgrade(purchase.getFromSku(), purchase.getSku())) {
                    name = "Subscription Upgraded";
                } else {
                    name = "Subscription Changed";
                }
                eventProperties.put("ParentId", purchase.getFromSku());
            }
            if (!Strings.isEmpty(purchase.getModuleName())) {
                eventProperties.put("Source", purchase.getModuleName());
            }
            if (!Strings.isEmpty(purchase.getUrl())) {
                eventProperties.put("SourceContent", purchase.getUrl());
            }
            Analytics.trackEventWithProperties(name, eventProperties);
        }
        return null;
    }

    public final String getPrimaryProductId() {
        return sphereConfig.getPrimaryProductId();
    }

    /**
     * Each of the six normal/discount ID getters returns the remote-config string for its key,
     * using the SphereConfig value shown as the default. These IDs back the template aliases in
     * getProductIdFromAlias and resolveProductId.
     */
    private String getMonthlyNormalId() {
        return remoteConfig.getString("product_monthly_normal_id", sphereConfig.getPrimaryProductId());
    }

    private String getMonthlyDiscountId() {
        return remoteConfig.getString("product_monthly_discount_id", sphereConfig.getSecondaryProductId());
    }

    public final String getAnnualNormalId() {
        return remoteConfig.getString("product_annual_normal_id", sphereConfig.getYearlyProductId());
    }

    public final String getAnnualDiscountId() {
        return remoteConfig.getString("product_annual_discount_id", sphereConfig.getMonthlyProductId());
    }

    private String getSemesterNormalId() {
        return remoteConfig.getString("product_semester_normal_id", sphereConfig.getLifetimeProductId());
    }

    private String getSemesterDiscountId() {
        return remoteConfig.getString("product_semester_discount_id", sphereConfig.getDefaultPriceLabel());
    }

    /**
     * Builds a purchase locally with a fixed 9.99 EUR price, "fake" token and URL, and an order ID
     * from Random.nextInt, which can be negative, for example "fake--42". A subscribed user's
     * current SKU becomes fromSku, so storePurchase records oldPurchasedProduct and analytics
     * report a change or upgrade.
     */
    public final Purchase createPurchase(String sku, String moduleName) {
        final Purchase.Builder purchaseBuilder = new Purchase.Builder();
        purchaseBuilder.sku = sku;
        purchaseBuilder.orderId = "fake-" + new Random().nextInt();
        purchaseBuilder.time = DateTimeProvider.now().getMillis();
        purchaseBuilder.moduleName = moduleName;
        purchaseBuilder.price = 9.99;
        purchaseBuilder.currency = "EUR";
        purchaseBuilder.token = "fake";
        purchaseBuilder.userId = userStorage.getUserId();
        purchaseBuilder.url = "fake";
        if (userStorage.isSubscribed()) {
            purchaseBuilder.fromSku = userStorage.getCurrentSku();
        }
        return purchaseBuilder.build();
    }

    public final String getDefaultCurrency() {
        return sphereConfig.getTitle();
    }

    /** Days the sphere letter's offer lasts after its card was created. */
    public final int getSphereDurationDays() {
        return remoteConfig.getInteger("config_sphere_duration_days", 7);
    }

    /** The yearly price, for templates whose product the store did not list. */
    public final String getDefaultPrice() {
        // DecimalFormat with the "0.00" pattern always shows two decimals in the default locale,
        // so 49.9 becomes "49.90", or "49,90" where the comma is the separator.
        return new java.text.DecimalFormat("0.00").format(sphereConfig.getYearlyPrice());
    }

    public final Integer getReminderDelay() {
        // Remote config can override this; 6 is the value passed as the default.
        return remoteConfig.getInteger("config_sphere_reminder_delay", 6);
    }

    /**
     * A move from a lifetime SKU to a yearly or trial SKU counts as an upgrade, and so does a move
     * from yearly to trial, as the SphereConfig tests judge them. Any other pair counts as a
     * change, for example yearly to lifetime.
     */
    public final boolean isUpgrade(String fromSku, String toSku) {
        boolean lifetimeToYearlyUpgrade = sphereConfig.isLifetimeProduct(fromSku) && (sphereConfig.isYearlyProduct(toSku) || sphereConfig.isTrialProduct(toSku));
        boolean monthlyToSemesterUpgrade = sphereConfig.isYearlyProduct(fromSku) && sphereConfig.isTrialProduct(toSku);
        return lifetimeToYearlyUpgrade || monthlyToSemesterUpgrade;
    }

    /**
     * Select placeholders in the template. Load product details and templating the template
     */
    public final Task<String> renderTemplate(String askedTemplate) throws Exception {
        // The placeholder list is kept in a Capture because the task result passed along the chain
        // becomes the product list. The last step needs both. continueWith runs the render step
        // whether or not the fetch step succeeded.
        Capture<List<String>> capture = new Capture<>();
        return Task.call(() -> loadProductsForTemplate(askedTemplate, capture))
                .onSuccessTask(task -> fetchProducts(task))
                .continueWith(task -> renderWithProducts(capture, askedTemplate, task));
    }

    /**
     * Stores every placeholder for the render step, but returns only the distinct product IDs to
     * fetch.
     */
    private List loadProductsForTemplate(String askedTemplate, Capture capture) throws Exception {
        ArrayList<String> placeholders = extractPlaceholders(askedTemplate);
        capture.set(placeholders);
        return resolveProductIds(placeholders);
    }

    private Task fetchProducts(Task task) throws Exception {
        return pricingProvider.getProducts((List<String>) task.getResult());
    }

    /**
     * Builds a map from template names to values, then renders the template with it. Product-based
     * values come from the fetched products held by the SphereTemplateFetcher.
     */
    private String renderWithProducts(Capture capture, String askedTemplate, Task task) throws Exception {
        SphereTemplateFetcher fetcher = new SphereTemplateFetcher(
                (List<Product>) task.getResult(),
                userStorage,
                repositories.getCardRepository(),
                this,
                sphereConfig.getFooterText(),
                sphereConfig);

        List<String> placeholders = (List<String>) capture.get();

        Iterator<String> iterator = placeholders.iterator();
        HashMap<String, Object> productDictionary = new HashMap<>();

        while (iterator.hasNext()) {
            String placeholder = iterator.next();
            // Removes '#', '^', '/' and spaces anywhere in the text, not just at the start. So "
            // #Price:NormalAnnual | monthly " becomes "Price:NormalAnnual|monthly".
            String key = CharMatcher.anyOf("#^/ ").replaceFrom(placeholder, "");
            String lowerKey = key.toLowerCase();
            // These checks use contains, not startsWith. "hasonboardinganswer:" must be tested
            // before "onboardinganswer:" because the second is part of the first.
            if (lowerKey.contains("price:")) {
                // Everything after the first colon is split on '|'. The first part is the product
                // alias and the rest are modifiers. For "price:normalannual|monthly|decimal", the
                // alias is normalannual, and isPerHalfYear and isWholeNumber are set.
                List<String> split = Splitter.on(CharMatcher.anyOf("|")).trimResults().omitEmptyStrings()
                        .splitToList(lowerKey.substring(lowerKey.indexOf(':') + 1));
                // If nothing follows the colon, as in "price:", the split list is empty and get(0)
                // throws.
                ProductPrice productPrice = new ProductPrice().alias(split.get(0)).initWith(fetcher.premiumManager, fetcher.products);

                for (String parameter : split.subList(1, split.size())) {
                    // A part starting with '*' is kept as the arithmetic modifier. Unknown parts
                    // are ignored, and if a part appears twice the later one wins.
                    if (parameter.startsWith("*")) {
                        productPrice.arithmeticModifier = parameter;
                    } else if (parameter.equals("monthly")) {
                        productPrice.isPerHalfYear = true;
                    } else if (parameter.equals("weekly")) {
                        productPrice.isPerQuarter = true;
                    } else if (parameter.equals("decimal")) {
                        productPrice.isWholeNumber = true;
                    } else if (parameter.equals("fraction")) {
                        productPrice.isCentsOnly = true;
                    }
                }
                productDictionary.put(placeholder, productPrice.getFormattedPrice());
                continue;
            } else if (lowerKey.contains("trialduration:")) {
                int duration = fetcher.premiumManager.getTrialDurationFromAlias(lowerKey.substring(lowerKey.indexOf(':') + 1));
                productDictionary.put(placeholder, duration);
                continue;
            } else if (lowerKey.contains("hasonboardinganswer:")) {
                final String question = lowerKey.substring(lowerKey.indexOf(':') + 1);
                final String answer = fetcher.userStorage.getOnboardingAnswer(question);
                // Stored under the stripped key, so a section such as {{#hasonboardinganswer:q}}
                // can test whether any answer exists.
                productDictionary.put(key, answer != null);
                continue;
            } else if (lowerKey.contains("onboardinganswer:")) {
                final String question = lowerKey.substring(lowerKey.indexOf(':') + 1);
                final String answer = fetcher.userStorage.getOnboardingAnswer(question);
                productDictionary.put(placeholder, answer);
                continue;
            }
            // lowerKey is already lower case; from here only exact names are matched, with no
            // colon parameters.
            String lowerCase = lowerKey.toLowerCase();
            Object trialDuration = null;
            // Each case sets the value for one fixed name. An unknown name is logged and stays
            // null, which the compiler's defaultValue("") renders as empty text.
            switch (lowerCase) {
                case "name":
                    trialDuration = (fetcher.userStorage.getName("Fabulous Traveler"));
                    break;
                case "launchdelay":
                    trialDuration = (String.valueOf(fetcher.premiumManager.getReminderDelay()));
                    break;
                case "prelaunchdate":
                    // The date placeholders stay null, and so render empty, when the fetcher has
                    // no card start or end date.
                    if (fetcher.cardStart != null) {
                        trialDuration = (fetcher.cardStart.toString(fetcher.dateFormatter));
                    }
                    break;
                case "launchdate":
                    if (fetcher.cardEnd != null) {
                        trialDuration = (fetcher.cardEnd.toString(fetcher.dateFormatter));
                    }
                    break;
                case "launchmonth":
                    if (fetcher.cardEnd != null) {
                        // Month names use Utils.getLocale(). The offsets wrap across years, so a
                        // November end date gives January for launchmonthtwo.
                        trialDuration = (fetcher.cardEnd.monthOfYear().getAsText(Utils.getLocale()));
                    }
                    break;
                case "launchmonthone":
                    if (fetcher.cardEnd != null) {
                        trialDuration = (fetcher.cardEnd.plusMonths(1).monthOfYear().getAsText(Utils.getLocale()));
                    }
                    break;
                case "launchmonthtwo":
                    if (fetcher.cardEnd != null) {
                        trialDuration = (fetcher.cardEnd.plusMonths(2).monthOfYear().getAsText(Utils.getLocale()));
                    }
                    break;
                case "launchmonththree":
                    if (fetcher.cardEnd != null) {
                        trialDuration = (fetcher.cardEnd.plusMonths(3).monthOfYear().getAsText(Utils.getLocale()));
                    }
                    break;
                case "launchmonthsix":
                    if (fetcher.cardEnd != null) {
                        trialDuration = (fetcher.cardEnd.plusMonths(6).monthOfYear().getAsText(Utils.getLocale()));
                    }
                    break;
                case "currency":
                    trialDuration = (fetcher.getPriceFor(fetcher.products, fetcher.premiumManager.getProductIdFromAlias("normalmonthly")));
                    break;
                case "normalmonthlyproduct":
                    trialDuration = (fetcher.premiumManager.getProductIdFromAlias("normalmonthly"));
                    break;
                case "normalmonthlyprice":
                    // Monthly price variants leave quantity at its ProductPrice default. The
                    // semester variants below set it to 6 and the annual ones to 12 before
                    // formatting.
                    trialDuration = (new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalmonthly").getFormattedPrice());
                    break;
                case "normalmonthlypricedecimal":
                    // The switch cases share one scope, so this price variable is reused by the
                    // later cases.
                    ProductPrice price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalmonthly");
                    price.isWholeNumber = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalmonthlypricefraction":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalmonthly");
                    price.isCentsOnly = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalmonthlytrialduration":
                    trialDuration = (fetcher.premiumManager.getTrialDurationFromAlias("normalmonthly"));
                    break;
                case "discountmonthlyproduct":
                    trialDuration = (fetcher.premiumManager.getProductIdFromAlias("discountmonthly"));
                    break;
                case "discountmonthlyprice":
                    trialDuration = (new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountmonthly").getFormattedPrice());
                    break;
                case "discountmonthlypricedecimal":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountmonthly");
                    price.isWholeNumber = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountmonthlypricefraction":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountmonthly");
                    price.isCentsOnly = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountmonthlytrialduration":
                    trialDuration = (fetcher.premiumManager.getTrialDurationFromAlias("discountmonthly"));
                    break;
                case "normalsemesterproduct":
                    trialDuration = (fetcher.premiumManager.getProductIdFromAlias("normalsemester"));
                    break;
                case "normalsemesterprice":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalsemester");
                    price.quantity = (6);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalsemesterpricedecimal":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalsemester");
                    price.quantity = (6);
                    price.isWholeNumber = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalsemesterpricefraction":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalsemester");
                    price.quantity = (6);
                    price.isCentsOnly = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalsemestertrialduration":
                    trialDuration = (fetcher.premiumManager.getTrialDurationFromAlias("normalsemester"));
                    break;
                case "discountsemesterproduct":
                    trialDuration = (fetcher.premiumManager.getProductIdFromAlias("discountsemester"));
                    break;
                case "discountsemesterprice":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountsemester");
                    price.quantity = (6);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountsemesterpricedecimal":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountsemester");
                    price.quantity = (6);
                    price.isWholeNumber = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountsemesterpricefraction":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountsemester");
                    price.quantity = (6);
                    price.isCentsOnly = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountsemestertrialduration":
                    trialDuration = (fetcher.premiumManager.getTrialDurationFromAlias("discountsemester"));
                    break;
                case "normalannualproduct":
                    trialDuration = (fetcher.premiumManager.getProductIdFromAlias("normalannual"));
                    break;
                case "normalannualprice":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalannual");
                    price.quantity = (12);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalannualpricedecimal":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalannual");
                    price.quantity = (12);
                    price.isWholeNumber = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalannualpricefraction":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("normalannual");
                    price.quantity = (12);
                    price.isCentsOnly = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "normalannualtrialduration":
                    trialDuration = (fetcher.premiumManager.getTrialDurationFromAlias("normalannual"));
                    break;
                case "discountannualproduct":
                    trialDuration = (fetcher.premiumManager.getProductIdFromAlias("discountannual"));
                    break;
                case "discountannualprice":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountannual");
                    price.quantity = (12);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountannualpricedecimal":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountannual");
                    price.quantity = (12);
                    price.isWholeNumber = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountannualpricefraction":
                    price = new ProductPrice().initWith(fetcher.premiumManager, fetcher.products).alias("discountannual");
                    price.quantity = (12);
                    price.isCentsOnly = (true);
                    trialDuration = (price.getFormattedPrice());
                    break;
                case "discountannualtrialduration":
                    trialDuration = (fetcher.premiumManager.getTrialDurationFromAlias("discountannual"));
                    break;
                case "hassubscription":
                    // Only hassubscription reads storage directly. The five checks below combine
                    // the fetcher's hasSubscription with a SphereConfig test on the current SKU,
                    // following the config mapping noted on isYearlyProduct.
                    trialDuration = (fetcher.userStorage.isSubscribed());
                    break;
                case "hasnormalsubscription":
                    trialDuration = (fetcher.hasSubscription && !fetcher.sphereConfig.isSpecialOffer(fetcher.userStorage.getCurrentSku()));
                    break;
                case "hasdiscountsubscription":
                    trialDuration = (fetcher.hasSubscription && fetcher.sphereConfig.isSpecialOffer(fetcher.userStorage.getCurrentSku()));
                    break;
                case "hasannualsubscription":
                    trialDuration = (fetcher.hasSubscription && fetcher.sphereConfig.isTrialProduct(fetcher.userStorage.getCurrentSku()));
                    break;
                case "hassemestersubscription":
                    trialDuration = (fetcher.hasSubscription && fetcher.sphereConfig.isYearlyProduct(fetcher.userStorage.getCurrentSku()));
                    break;
                case "hasmonthlysubscription":
                    trialDuration = (fetcher.hasSubscription && fetcher.sphereConfig.isLifetimeProduct(fetcher.userStorage.getCurrentSku()));
                    break;
                case "terms":
                    // "terms" always renders as empty text.
                    trialDuration = ("");
                    break;
                default:
                    Ln.error("SphereTemplateFetcher", "Unable to get key value :" + lowerKey);
                    break;
            }
            final Object value = trialDuration;
            // A section placeholder goes in under its stripped name, because Mustache looks up
            // "{{#hassubscription}}" and "{{/hassubscription}}" by "hassubscription". Open and
            // close tags both reach this line and store the same value. A plain placeholder such
            // as "name" goes in under its own text.
            if (!CharMatcher.anyOf("#^/").matchesNoneOf(placeholder)) {
                productDictionary.put(key, value);
            } else {
                productDictionary.put(placeholder, value);
            }
        }

        StringWriter locsToWrite = new StringWriter();
        // HTML escaping is off, so values are inserted verbatim. Names with no value, or a null
        // value, render as "".
        Mustache.compiler().defaultValue("").escapeHTML(false).compile(askedTemplate).execute(productDictionary, locsToWrite);
        return locsToWrite.toString();
    }

    /**
     * Returns the same distinct product IDs that renderTemplate would fetch, without fetching
     * them, so callers can load them ahead of time.
     */
    public final List<String> getProductsForTemplate(String askedTemplate) {
        return resolveProductIds(extractPlaceholders(askedTemplate));
    }

    public final boolean isLifetimeProduct(String sku) {
        return sphereConfig.isLifetimeProduct(sku);
    }

    /**
     * Matches against the remote-config IDs, so a SKU counts as monthly only if it equals one of
     * the two currently configured IDs.
     */
    public final boolean isMonthlyProduct(String sku) {
        return sku.equals(getMonthlyNormalId()) || sku.equals(getMonthlyDiscountId());
    }

    public final boolean isHalfYearlyProduct(String sku) {
        return sku.equals(getSemesterNormalId()) || sku.equals(getSemesterDiscountId());
    }

    public final boolean isYearlyProduct(String sku) {
        // The config's yearly test matches the semester ids; its trial test matches the annual ones.
        return sphereConfig.isTrialProduct(sku);
    }

    public final boolean isTrialProduct(String sku) {
        return sphereConfig.isTrialProduct(sku);
    }

    /**
     * Maps each placeholder to a product ID, drops the nulls, and removes duplicates while keeping
     * first-seen order. For example, ["normalmonthlyprice", "normalmonthlytrialduration", "name"]
     * gives a single entry, the normal monthly ID.
     */
    private List<String> resolveProductIds(ArrayList<String> placeholders) {
        return Lists.newArrayList(ImmutableSet.copyOf(FluentIterable.from(placeholders)
                .transform((Function<String, String>) productIdAlias -> resolveProductId(productIdAlias))
                .filter(Predicates.not(Predicates.isNull()))));
    }

    /**
     * The "price:" test uses the original text, so its case matters, and it returns the first '|'
     * part as written. For example, "price:normalannual|monthly" gives "normalannual". The other
     * branches use lower-case prefixes, so "NormalMonthlyPrice" or "currency" gives the normal
     * monthly ID. Names such as "name" give null.
     */
    private String resolveProductId(String placeholder) {
        if (Strings.isEmpty(placeholder)) {
            return null;
        }
        String productId = null;
        String key = placeholder.toLowerCase();
        if (placeholder.contains("price:")) {
            String substring = placeholder.substring(placeholder.indexOf(":") + 1);
            productId = Splitter.on(CharMatcher.anyOf("|")).trimResults().omitEmptyStrings().splitToList(substring).get(0);
        } else if (key.equals("currency") || key.startsWith("normalmonthly") || key.startsWith("normalmonthlyproduct")) {
            productId = getMonthlyNormalId();
        } else if ((key.startsWith("discountmonthly")) || key.startsWith("discountmonthlyproduct")) {
            productId = getMonthlyDiscountId();
        } else if ((key.startsWith("normalsemester")) || key.startsWith("normalsemesterproduct")) {
            productId = getSemesterNormalId();
        } else if ((key.startsWith("discountsemester")) || key.startsWith("discountsemesterproduct")) {
            productId = getSemesterDiscountId();
        } else if ((key.startsWith("normalannual")) || key.startsWith("normalannualproduct")) {
            productId = getAnnualNormalId();
        } else if ((key.startsWith("discountannual")) || key.startsWith("discountannualproduct")) {
            productId = getAnnualDiscountId();
        }
        return productId;
    }

    /**
     * A name that is not one of the twelve aliases is returned unchanged, so callers may pass a
     * raw SKU. Known aliases match in any case, because both isKnownAlias and the switch ignore
     * case.
     */
    public final String getProductIdFromAlias(String productAlias) {
        if (!ProductIdAlias.isKnownAlias(productAlias)) {
            return productAlias;
        }

        String originalAlias = productAlias;
        productAlias = productAlias.toLowerCase();

        switch (productAlias) {
            case "normalmonthly":
                // Fallthrough
            case "normalmonthlyproduct":
                return getMonthlyNormalId();

            case "discountmonthly":
                // Fallthrough
            case "discountmonthlyproduct":
                return getMonthlyDiscountId();

            case "normalsemester":
                // Fallthrough
            case "normalsemesterproduct":
                return getSemesterNormalId();

            case "discountsemester":
                // Fallthrough
            case "discountsemesterproduct":
                return getSemesterDiscountId();

            case "normalannual":
                // Fallthrough
            case "normalannualproduct":
                return getAnnualNormalId();

            case "discountannual":
                // Fallthrough
            case "discountannualproduct":
                return getAnnualDiscountId();
            default:
                throw new RuntimeException("getProductIdFromAlias: Unknown productIdAlias [ " + originalAlias + " ]");
        }
    }

    /**
     * Each alias and its "product" form share one remote-config key, with 7 days as the default.
     * An unknown alias is logged and also gets 7.
     */
    private int getTrialDurationFromAlias(String productAlias) {
        switch (productAlias.toLowerCase()) {
            case "normalmonthlyproduct":
                // Fallthrough
            case "normalmonthly":
                return remoteConfig.getInteger("product_monthly_normal_trial_duration", 7);
            case "discountmonthlyproduct":
                // Fallthrough
            case "discountmonthly":
                return remoteConfig.getInteger("product_monthly_discount_trial_duration", 7);
            case "normalsemesterproduct":
                // Fallthrough
            case "normalsemester":
                return remoteConfig.getInteger("product_semester_normal_trial_duration", 7);
            case "discountsemesterproduct":
                // Fallthrough
            case "discountsemester":
                return remoteConfig.getInteger("product_semester_discount_trial_duration", 7);
            case "normalannualproduct":
                // Fallthrough
            case "normalannual":
                return remoteConfig.getInteger("product_annual_normal_trial_duration", 7);
            case "discountannualproduct":
                // Fallthrough
            case "discountannual":
                return remoteConfig.getInteger("product_annual_discount_trial_duration", 7);
            default:
                Ln.error("PremiumManager", "getTrialDurationFromAlias: Unknown productIdAlias [ " + productAlias
                        + " ], returning default trial duration [ 7 ]");
                return 7;
        }
    }

    @Override
    public final void onSignedInStateChanged() {
        // Cancels only for a signed-in, non-anonymous user marked as a web subscriber; analytics
        // record the source as "webSubscriberLogout".
        if (!userAuthManager.isAnonymous() && userStorage.isWebSubscriber()) {
            onSubscriptionCanceled("webSubscriberLogout");
        }
    }

    /**
     * The pricingProvider parameter hides the field, so processPurchaseWithLocalProducts gets its
     * local product builder here. continueWith runs applyProductDetails on the background executor
     * whether or not the fetch succeeded.
     */
    private Task applyProductDetailsWithProducts(Purchase textPurchase, boolean testMode, PricingProvider pricingProvider, Task task) throws Exception {
        // Apply the product details on the background executor
        return pricingProvider.getProducts(Collections.singletonList(textPurchase.getSku())).continueWith(task1 -> applyProductDetails(textPurchase, testMode, task1), Task.BACKGROUND_EXECUTOR);
    }

    /**
     * getProducts is the only abstract method, so a lambda or method reference such as
     * buildLocalProducts can be a provider. Without an override of getPurchasedSkus,
     * updatePremium(String) cancels premium and updatePremium(Purchase) fails.
     */
    public interface PricingProvider {
        Task<List<Product>> getProducts(List<String> productsSkuList) throws Exception;

        /** The SKUs the store holds as bought; without a store nothing is bought. */
        default Task<List<String>> getPurchasedSkus() {
            return Task.forResult(Collections.<String>emptyList());
        }
    }

    static public class ProductIdAlias {

        /**
         * Checks the twelve names handled by getProductIdFromAlias and getTrialDurationFromAlias,
         * ignoring case; a null argument throws.
         */
        static boolean isKnownAlias(String productIdAlias) {
            return productIdAlias.equalsIgnoreCase("normalmonthly") || productIdAlias.equalsIgnoreCase("normalmonthlyproduct") || productIdAlias.equalsIgnoreCase("discountmonthly") || productIdAlias
                    .equalsIgnoreCase("discountmonthlyproduct") || productIdAlias.equalsIgnoreCase("normalsemester") || productIdAlias.equalsIgnoreCase("normalsemesterproduct") || productIdAlias
                    .equalsIgnoreCase("discountsemester") || productIdAlias.equalsIgnoreCase("discountsemesterproduct") || productIdAlias.equalsIgnoreCase("normalannual") || productIdAlias
                    .equalsIgnoreCase("normalannualproduct") || productIdAlias.equalsIgnoreCase("discountannual") || productIdAlias.equalsIgnoreCase("discountannualproduct");
        }
    }
}
