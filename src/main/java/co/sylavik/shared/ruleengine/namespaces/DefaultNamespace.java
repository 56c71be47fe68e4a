/*
 * Gives rule code one object of actions, bound to a single rule evaluation time, that turn JSON
 * configs and context objects into app changes. Card configs become rows in the card repository,
 * push notifications are shown at once or scheduled as pending ones, and interstitial, flat card
 * and hint bar configs are stored in UI storage. Other actions track analytics events, change
 * skill, goal, ritual and reminder state, and enter or leave campaigns. forRuleDateTime returns a
 * fresh anonymous Contextual whose private now() reads the given RuleDateTime, so quiet-hour
 * checks and card timestamps follow the rule's time. Every collaborator is reached through a Lazy
 * field at the point of use, and pick draws from one static Random shared by all instances.
 */
package co.sylavik.shared.ruleengine.namespaces;

import javax.inject.Inject;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.PendingNotification;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.StatType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.StartSkillGoalHelper;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.operation.SendMailOperation;
import co.sylavik.shared.ruleengine.Campaign;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.RuleEngineHelper;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.context.RitualContext;
import co.sylavik.shared.ruleengine.context.SkillContext;
import co.sylavik.shared.ruleengine.context.SkillGoalContext;
import co.sylavik.shared.ruleengine.data.FlatCardConfig;
import co.sylavik.shared.ruleengine.data.HintBarConfig;
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig;
import co.sylavik.shared.ruleengine.data.LifecycleCardConfig;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.time.RuleDateTime;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.CollectionUtils;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Lazy;
import co.sylavik.shared.util.Strings;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultNamespace {
    /**
     * Required key of the JSON given to trackEvent(JSONObject); it is read with getString, so a
     * missing name throws JSONException before anything is tracked.
     */
    static final String JSON_OBJECT_KEY_EVENT_NAME = "name";
    /**
     * Optional key of the same JSON; when absent or not an object, the event is tracked with blank
     * properties.
     */
    static final String JSON_OBJECT_KEY_EVENT_PROPERTIES = "properties";
    /**
     * Log tag passed to Ln for the misuse warnings in the delete methods and for card data that
     * cannot be parsed.
     */
    public static final String TAG = "DefaultNamespace";

    public interface Contextual {
        /**
         * Implemented as: look up the last time recorded for key in the event counter storage and
         * ask RuleEngineHelper whether the expression has expired at the rule's time.
         */
        boolean since(String key, String dateTimeExpression);

        void postCard(JSONObject jsonCard) throws Exception;

        void postCardIfNotExist(JSONObject jsonCard) throws Exception;

        void deleteCardWithType(String cardTypeName);

        void deleteCardWithId(String cardId);

        void postPN(JSONObject jsonPN) throws Exception;

        /**
         * With bypassQuietHours true the notification is shown even during quiet hours; with false
         * it is deferred to the next 08:00.
         */
        void postPN(JSONObject jsonPN, boolean bypassQuietHours) throws Exception;

        void sendPN(JSONObject jsonPN) throws Exception;

        void sendPN(JSONObject jsonPN, boolean bypassQuietHours) throws Exception;

        void schedulePN(JSONObject jsonPN, String timeExpression) throws Exception;

        /**
         * When the third flag is false and the delayed time falls in quiet hours, delivery moves
         * to 08:00; when true, the delayed time is kept.
         */
        void schedulePN(JSONObject jsonPN, String timeExpression, boolean allowInQuietHour) throws Exception;

        /**
         * Delivers at the exact given time, with no quiet-hour adjustment, but still through the
         * pending-notification exclusion check.
         */
        void schedulePN(JSONObject jsonPn, DateTime deliveryTime) throws Exception;

        void postInter(JSONObject jsonInter) throws Exception;

        void sendInter(JSONObject jsonInter) throws Exception;

        void sendInterstitial(JSONObject jsonInter) throws Exception;

        /**
         * Takes a mail template name; nothing is sent when the user has no stored email.
         */
        void postMail(String mandrillTemplateName);

        void trackEvent(JSONObject jsonTrackEvent) throws JSONException;

        void trackEvent(String eventName, Object... kvs) throws Exception;

        /**
         * Tracks only while the event counter holds a count of zero for the event name.
         */
        void trackEventOnce(String eventName, Object... kvs) throws Exception;

        void postFlatCard(JSONObject jsonFlatCard) throws Exception;

        void removeFlatCard();

        void postHintBar(JSONObject jsonHintBar) throws Exception;

        void removeHintBar();

        void displayRitualDetailsAlarmTutorial();

        void hideRitualDetailsAlarmTutorial();

        void forceDone(String eventName);

        void activateSphereNudgePlayRitual();

        void unlockNextSkill();

        /**
         * Returns one element chosen uniformly at random; an empty array is not allowed.
         */
        Object pick(Object[] objects);

        void startGoal(SkillGoalContext skillGoalContext);

        void dismissSkillCards(SkillContext skillContext);

        void dismissSkillCards(SkillContext skillContext, String skillLevelType);

        void deactivateAllAlarms();

        /**
         * Deactivates the alarm reminders of the ritual with the given type.
         */
        void deactivateAlarm(String ritualCustomTypeId);

        void removeCurrentJourneyCards();

        void removeAllCards();

        String encode(String value) throws Exception;

        void enterCampaign(String campaignId) throws Exception;

        void exitCampaign(String campaignId) throws Exception;

        void addHabit(RitualContext ritualContext, String customHabitId);

        void enableRitualAlarm(RitualContext ritualContext);

        /**
         * Writes success stats for the given number of days before today, excluding today itself.
         */
        void updatePastRitualSuccessStat(RitualContext ritualContext, int days);
    }

    /**
     * Every collaborator except analytics is wrapped in Lazy and read through get() inside the
     * action methods, so the constructor only stores references and touches none of them.
     */
    final Lazy<JSONMapper> jsonMapperLazy;
    final Lazy<CampaignProvider> campaignProviderLazy;
    final Lazy<InteractionStorage> interactionStorageLazy;
    final Lazy<CampaignStorage> campaignStorageLazy;
    final Lazy<UiStorage> uiStorageLazy;
    final Lazy<UserStorage> userStorageLazy;
    final Lazy<EventCounterStorage> eventCounterStorageLazy;
    final Lazy<NotificationManager> notificationManagerLazy;
    final Lazy<SkillManager> skillManagerLazy;
    final Lazy<ReminderManager> reminderManagerLazy;
    final Lazy<PremiumManager> premiumManagerLazy;
    /**
     * Holds the OperationScheduler; only postMail uses it, to hand over mail operations.
     */
    final Lazy<OperationScheduler> operationPoolLazy;
    /**
     * Instance used by both trackEvent overloads, while the card, push, interstitial, flat card
     * and hint bar actions report through static Analytics methods instead.
     */
    final AbstractedAnalytics analytics;
    final Lazy<PendingNotificationManager> pendingNotificationManagerLazy;
    final Lazy<StartSkillGoalHelper> startSkillGoalHelperLazy;
    final Lazy<RitualEditManager> ritualEditManagerLazy;
    final Lazy<Repositories> repositoriesLazy;

    public DefaultNamespace(Lazy<JSONMapper> jsonMapperLazy,
                            Lazy<CampaignProvider> campaignProviderLazy,
                            Lazy<InteractionStorage> interactionStorageLazy,
                            Lazy<CampaignStorage> campaignStorageLazy,
                            Lazy<UiStorage> uiStorageLazy,
                            Lazy<UserStorage> userStorageLazy,
                            Lazy<EventCounterStorage> eventCounterStorageLazy,
                            Lazy<NotificationManager> notificationManagerLazy,
                            Lazy<SkillManager> skillManagerLazy,
                            Lazy<ReminderManager> reminderManagerLazy,
                            Lazy<PremiumManager> premiumManagerLazy,
                            Lazy<OperationScheduler> operationPoolLazy,
                            Lazy<PendingNotificationManager> pendingNotificationManagerLazy,
                            Lazy<StartSkillGoalHelper> startSkillGoalHelperLazy,
                            Lazy<RitualEditManager> ritualEditManagerLazy,
                            Lazy<Repositories> repositoriesLazy,
                            AbstractedAnalytics analytics) {
        this.jsonMapperLazy = jsonMapperLazy;
        this.campaignProviderLazy = campaignProviderLazy;
        this.interactionStorageLazy = interactionStorageLazy;
        this.campaignStorageLazy = campaignStorageLazy;
        this.uiStorageLazy = uiStorageLazy;
        this.userStorageLazy = userStorageLazy;
        this.eventCounterStorageLazy = eventCounterStorageLazy;
        this.notificationManagerLazy = notificationManagerLazy;
        this.skillManagerLazy = skillManagerLazy;
        this.reminderManagerLazy = reminderManagerLazy;
        this.premiumManagerLazy = premiumManagerLazy;
        this.operationPoolLazy = operationPoolLazy;
        this.analytics = analytics;
        this.pendingNotificationManagerLazy = pendingNotificationManagerLazy;
        this.startSkillGoalHelperLazy = startSkillGoalHelperLazy;
        this.ritualEditManagerLazy = ritualEditManagerLazy;
        this.repositoriesLazy = repositoriesLazy;
    }

    /**
     * Each call builds a new Contextual that captures ruleDateTime; its now() calls getDateTime()
     * on every use. Card timestamps, quiet-hour checks and the flat card and hint bar dates use
     * this time. startGoal and updatePastRitualSuccessStat read DateTimeProvider.now(), and
     * forceDone reads the system clock.
     */
    public Contextual forRuleDateTime(RuleDateTime ruleDateTime) {
        return new Contextual() {
            @Override
            @Deprecated
            public boolean since(String key, String dateTimeExpression) {
                long lastTimeMillis = eventCounterStorageLazy.get().getLastTimeMillis(key);
                return RuleEngineHelper.hasExpiredAt(lastTimeMillis, dateTimeExpression, now());
            }

            @Override
            public void postCard(JSONObject jsonCard) throws Exception {
                try {
                    // Parsing first validates the JSON and yields the card type, dismissible and
                    // offer flags, id and deeplink; a parse failure reaches the catch below before
                    // any card is built.
                    LifecycleCardConfig cardConfig = jsonMapperLazy.get().readValue(jsonCard.toString(), LifecycleCardConfig.class);
                    boolean isStatic = cardConfig.getType().isStatic();

                    final DateTime now = now();
                    Card newCard = new Card()
                            .setCreatedAt(now)
                            .setUpdatedAt(now)
                            .setType(cardConfig.getType())
                            .setCanDismiss(cardConfig.isDismissible())
                            .setOffer(cardConfig.isOffer());
                    // Lifecycle (non-static) cards keep the whole JSON as their data, which lets
                    // getCardLifecycleId read their id back later for deleteCardWithId. Static
                    // cards keep only the config's data field, and only when it is non-empty.
                    if (!isStatic) {
                        newCard.setData(jsonCard.toString());
                    } else {
                        if (!Strings.isNullOrEmpty(cardConfig.getData())) {
                            newCard.setData(cardConfig.getData());
                        }
                    }

                    // saveCard throws for offer cards and for a failed save, so in those cases the
                    // received-card event below is not tracked.
                    saveCard(newCard);

                    // The premium manager's deeplink for the card type takes precedence; the
                    // config's own deeplink is used only when that one is null or empty.
                    String cardDeeplink = premiumManagerLazy.get().getCardDeeplink(cardConfig.getType());
                    if (Strings.isNullOrEmpty(cardDeeplink)) {
                        cardDeeplink = cardConfig.getDeeplink();
                    }

                    Analytics.trackCardReceived(cardConfig.getType(), cardConfig.getId(), cardDeeplink);
                } catch (Exception e) {
                    // Every failure, from parsing, saving or tracking, is rethrown with the raw
                    // JSON in the message and the original exception as cause.
                    throw new Exception("postCard() failed with config=[ " + jsonCard.toString() + " ]", e);
                }
            }

            private void saveCard(Card card) throws Exception {
                // Any card flagged as an offer is rejected with an exception before the repository
                // is touched, so a config with the offer flag set never produces a stored card
                // here.
                if (card.get(Card.isOfferProperty)) {
                    premiumManagerLazy.get();
                    throw new Exception("saveCard() failed with CardType=[ " + card.getType() + " ] data=[ " + card.getData() + " ], cannot save offer card when sphere is disabled");
                }

                // The repository reports failure through its boolean result, which is turned into
                // an exception so callers see it through the same path as other failures.
                if (!repositoriesLazy.get().getCardRepository().save(card)) {
                    throw new Exception("saveCard() failed with CardType=[ " + card.getType() + " ] data=[ " + card.getData() + " ]");
                }
            }

            @Override
            public void postCardIfNotExist(JSONObject jsonCard) throws Exception {
                try {
                    // Posts a card only when no live card with the same type and data exists,
                    // reusing a soft-deleted row when one matches.
                    LifecycleCardConfig cardConfig = jsonMapperLazy.get().readValue(jsonCard.toString(), LifecycleCardConfig.class);
                    boolean isStatic = cardConfig.getType().isStatic();

                    final CardRepository cardRepository = repositoriesLazy.get().getCardRepository();
                    CardType cardType = cardConfig.getType();
                    // A missing data field is matched as the empty string, so a config without
                    // data is looked up as an empty-data card of its type.
                    String cardData = Strings.nullToEmpty(cardConfig.getData());
                    Card card = cardRepository.database.fetchByQuery(Card.class, Query.select(Card.properties)
                            .where(Card.typeProperty.eq(cardType).and(Card.dataProperty.eq(cardData))));

                    // Three cases: no row matches, so a new card is created; a row matches but is
                    // flagged deleted, so it is revived; a live row matches, so nothing is written
                    // and nothing is tracked.
                    if (card == null || card.get(Card.isDeletedProperty)) {

                        if (card == null) {
                            // Reusing the deleted row, with the deleted flag cleared and fresh
                            // timestamps, keeps a second row of the same type and data from being
                            // created.
                            card = new Card();
                        }

                        final DateTime now = now();
                        card = card.setDeleted(false)
                                .setCreatedAt(now)
                                .setUpdatedAt(now)
                                .setType(cardConfig.getType())
                                .setCanDismiss(cardConfig.isDismissible())
                                .setOffer(cardConfig.isOffer());

                        if (!isStatic) {
                            card.setData(jsonCard.toString());
                        } else if (!Strings.isNullOrEmpty(cardConfig.getData())) {
                            card.setData(cardConfig.getData());
                        }

                        saveCard(card);

                        // Unlike postCard, the deeplink tracked here comes from the premium
                        // manager only, with no fallback to the config's deeplink.
                        String cardDeeplink = premiumManagerLazy.get().getCardDeeplink(cardConfig.getType());

                        Analytics.trackCardReceived(cardConfig.getType(), cardConfig.getId(), cardDeeplink);
                    }
                } catch (Exception e) {
                    throw new Exception("postCardIfNotExist() failed with config=[ " + jsonCard.toString() + " ]", e);
                }
            }

            @Override
            public void deleteCardWithType(String cardTypeName) {
                // CardType.valueOf throws IllegalArgumentException for a name that is not a
                // constant. Only static card types may be deleted this way; a lifecycle type is
                // logged and the method returns without deleting.
                CardType cardType = CardType.valueOf(cardTypeName);
                if (!cardType.isStatic()) {
                    Ln.wtf(TAG, "Used deleteCardWithType to delete a lifecycle card.");
                    return;
                }

                // The repository returns a single card for the type; when there is none, nothing
                // happens.
                Card cardToDelete = repositoriesLazy.get().getCardRepository().findByType(cardType);
                if (cardToDelete != null) {
                    repositoriesLazy.get().getCardRepository().delete(cardToDelete);
                }
            }

            @Override
            public void deleteCardWithId(String cardId) {
                // Scans every card and parses each one's data to find its lifecycle id. Cards with
                // empty or unparsable data are skipped. All non-static cards whose id matches are
                // deleted, since the loop keeps going after a match.
                final CardRepository cardRepository = repositoriesLazy.get().getCardRepository();
                List<Card> allCards = cardRepository.getAll();
                for (Card card : allCards) {
                    Optional<String> lifecycleCardId = getCardLifecycleId(card);
                    if (lifecycleCardId.isPresent() && lifecycleCardId.get().equals(cardId)) {
                        // Meeting a static card with a matching id logs and returns at once, so
                        // matching cards later in the list are left in place.
                        if (card.getType().isStatic()) {
                            Ln.wtf(TAG, "Used deleteCardWithId to delete a static card.");
                            return;
                        }
                        cardRepository.delete(card);
                    }
                }
            }

            @Override
            public void postPN(JSONObject jsonPN) throws Exception {
                // The single-argument form respects quiet hours.
                postPN(jsonPN, false);
            }

            @Override
            public void postPN(JSONObject jsonPN, boolean bypassQuietHours) throws Exception {
                try {
                    PushNotificationConfig pushNotificationConfig = jsonMapperLazy.get().readValue(jsonPN.toString(), PushNotificationConfig.class);
                    final DateTime now = now();
                    // Shown at once when the rule time is outside quiet hours or the bypass flag
                    // is set; the shown id is then stored as the last push notification id.
                    // Otherwise it is deferred: with a rule time of 23:30, nextEightAm gives 08:00
                    // that day, which is already past, so delivery moves to 08:00 the next day.
                    if (!RuleEngineHelper.isQuietHour(now) || bypassQuietHours) {
                        notificationManagerLazy.get().showNotification(pushNotificationConfig);
                        Analytics.trackEventWithProperties("Push Received", new Analytics.EventProperties("Id", pushNotificationConfig.getId()));
                        userStorageLazy.get().setLastPushNotificationId(pushNotificationConfig.getId());
                    } else {
                        schedulePendingPush(pushNotificationConfig, nextEightAm(now));
                    }
                } catch (Exception e) {
                    throw new Exception("postPN() failed with config=[ " + jsonPN.toString() + " ]", e);
                }
            }


            // Registers a pending notification carrying the config id and its exclusion condition,
            // with a blank triggering event. When the pending manager returns true, nothing is
            // scheduled; only a false result leads to a scheduled notification at dateTime.
            private void schedulePendingPush(PushNotificationConfig pushNotificationConfig, DateTime dateTime) {
                boolean excluded = pendingNotificationManagerLazy.get()
                        .addPendingNotification(new PendingNotification(pushNotificationConfig.getId(), pushNotificationConfig.getExclusionCondition()), TriggeredEvent.BLANK);
                if (!excluded) {
                    notificationManagerLazy.get().schedule(pushNotificationConfig, dateTime);
                }
            }

            @Override
            @Deprecated
            public void sendPN(JSONObject jsonPN) throws Exception {
                // Deprecated alias that behaves exactly like postPN with quiet hours respected.
                postPN(jsonPN);
            }

            @Override
            @Deprecated
            public void sendPN(JSONObject jsonPN, boolean forceToSend) throws Exception {
                // Deprecated alias; the flag is passed on to postPN as its bypass flag.
                postPN(jsonPN, forceToSend);
            }

            @Override
            public void schedulePN(JSONObject jsonPN, String timeExpression) throws Exception {
                // The two-argument form lets a delayed notification be moved out of quiet hours.
                schedulePN(jsonPN, timeExpression, false);
            }

            @Override
            public void schedulePN(JSONObject jsonPn, String timeExpression, boolean ignoreQuietHours) throws Exception {
                try {
                    PushNotificationConfig config = jsonMapperLazy.get().readValue(jsonPn.toString(), PushNotificationConfig.class);
                    // The expression is turned into a delay in milliseconds and added to the rule
                    // time. For a delay of 3,600,000 ms and a rule time of 10:00, the trigger is
                    // 11:00, and it is moved only when 11:00 counts as a quiet hour.
                    long delay = RuleEngineHelper.translateDelayExpression(timeExpression);
                    DateTime trigger = now().plus(delay);
                    if (!ignoreQuietHours && RuleEngineHelper.isQuietHour(trigger))
                        trigger = nextEightAm(trigger);
                    schedulePendingPush(config, trigger);
                } catch (Exception e) {
                    throw new Exception("schedulePN() failed with config=[ " + jsonPn.toString() + " ]", e);
                }
            }

            @Override
            public void schedulePN(JSONObject jsonPn, DateTime deliveryTime) throws Exception {
                try {
                    PushNotificationConfig config = jsonMapperLazy.get().readValue(jsonPn.toString(), PushNotificationConfig.class);
                    // The given time is used as-is, so a delivery time inside quiet hours is kept.
                    schedulePendingPush(config, deliveryTime);
                } catch (Exception e) {
                    throw new Exception("schedulePN() failed with config=[ " + jsonPn.toString() + " ]", e);
                }
            }

            private DateTime nextEightAm(DateTime now) {
                // Keeps the date of the argument and sets the time to 08:00:00.000. Whether to add
                // a day is decided by comparing that value with the rule's now(), not with the
                // argument: for a rule time of 21:00 and an argument of 01:30 the next day, the
                // result is 08:00 that next day.
                DateTime trigger = now.withTime(8, 0, 0, 0);
                if (trigger.isBefore(now())) {
                    trigger = trigger.plusDays(1);
                }
                return trigger;
            }

            @Override
            public void postInter(JSONObject jsonInter) throws Exception {
                try {
                    // Parsing validates the JSON and provides the id for tracking, and it runs
                    // before any write, so invalid JSON leaves the stored interstitial untouched.
                    // The raw JSON, not the parsed object, is what gets stored, together with the
                    // rule time as its show date.
                    InterstitialScreenConfig interstitialConfig = jsonMapperLazy.get().readValue(jsonInter.toString(), InterstitialScreenConfig.class);
                    UiStorage uiStorage = uiStorageLazy.get();
                    String config = jsonInter.toString();
                    DateTime showDate = now();
                    uiStorage.keyValueStorage.put("interstitial_screen_config_showDate", showDate);
                    uiStorage.keyValueStorage.put("interstitial_screen_config", config);
                    // A new interstitial is not shown yet, even if the one before it was.
                    uiStorage.keyValueStorage.put("interstitial_screen_config_shown", false);
                    Analytics.trackInterstitialReceived(interstitialConfig.getId(), "Rule Engine");
                } catch (Exception e) {
                    throw new Exception("postInter() failed with config=[ " + jsonInter.toString() + " ]", e);
                }
            }

            @Override
            @Deprecated
            public void sendInter(JSONObject jsonInter) throws Exception {
                // Deprecated alias of postInter.
                postInter(jsonInter);
            }

            @Override
            @Deprecated
            public void sendInterstitial(JSONObject jsonInter) throws Exception {
                // Deprecated alias of postInter.
                postInter(jsonInter);
            }

            @Override
            public void postMail(String mandrillTemplateName) {
                // The stored email is only checked for presence; the operation is built with just
                // the template name. When the email is null or empty, nothing is queued and
                // nothing is thrown.
                String email = userStorageLazy.get().getEmail();
                if (!Strings.isNullOrEmpty(email)) {
                    final SendMailOperation.Builder builder = SendMailOperation.newBuilder();
                    builder.templateName = mandrillTemplateName;
                    SendMailOperation sendMailOperation = new SendMailOperation(builder);
                    operationPoolLazy.get().schedule(sendMailOperation);
                }
            }

            @Override
            public void trackEvent(JSONObject jsonTrackEvent) throws JSONException {
                // For a JSON of name "Opened" with properties {"a": 1}, the event "Opened" is
                // tracked with property a = 1. Values are copied as JSON gives them, so nested
                // objects and arrays are passed through unchanged.
                Analytics.EventProperties eventProperties = Analytics.EventProperties.blank;
                final String eventName = jsonTrackEvent.getString(JSON_OBJECT_KEY_EVENT_NAME);
                final JSONObject properties = jsonTrackEvent.optJSONObject(JSON_OBJECT_KEY_EVENT_PROPERTIES);

                if (properties != null) {
                    Object propValue;
                    String propKey;
                    eventProperties = new Analytics.EventProperties();
                    final Iterator<String> propIterator = properties.keys();
                    while (propIterator.hasNext()) {
                        propKey = propIterator.next();
                        propValue = properties.get(propKey);
                        eventProperties.put(propKey, propValue);
                    }
                }
                analytics.trackEventWithProperties(eventName, eventProperties);
            }

            @Override
            public void trackEvent(String eventName, Object... kvs) throws Exception {
                // kvs alternates keys and values: ("Opened", "Source", "card", "Count", 3) tracks
                // "Opened" with Source = card and Count = 3. An odd count throws before anything
                // is tracked. Keys are converted with toString, so a non-string key is accepted
                // but a null key fails.
                if (kvs.length % 2 != 0) {
                    throw new Exception("trackEvent: kvs objects must be initialized with an even number of arguments, like so: [Key, Value, Key, Value]");
                }
                Analytics.EventProperties eventProperties = Analytics.EventProperties.blank;
                // Zero extra arguments leave the blank properties; since the count is even, length
                // above 1 means at least one pair.
                if (kvs.length > 1) {
                    eventProperties = new Analytics.EventProperties();

                    for (int i = 0; i < kvs.length; i += 2) {
                        eventProperties.put(kvs[i].toString(), kvs[i + 1]);
                    }
                }
                analytics.trackEventWithProperties(eventName, eventProperties);
            }

            @Override
            public void trackEventOnce(String eventName, Object... kvs) throws Exception {
                // This method does not change the count, so it tracks again on each call for as
                // long as the stored count for the name stays at zero.
                int count = eventCounterStorageLazy.get().getCount(eventName);

                if (count == 0) {
                    trackEvent(eventName, kvs);
                }
            }

            @Override
            public void postFlatCard(JSONObject jsonFlatCard) throws Exception {
                try {
                    // Parsing validates the JSON and provides the id; the raw JSON is stored with
                    // the rule time only after parsing succeeds.
                    final FlatCardConfig flatCardConfig = jsonMapperLazy.get()
                            .readValue(jsonFlatCard.toString(), FlatCardConfig.class);
                    uiStorageLazy.get().setFlatCard(jsonFlatCard.toString(), now());
                    Analytics.trackFlatCardReceived(flatCardConfig.getId(), "Rule Engine");
                } catch (Exception e) {
                    throw new Exception("postFlatCard() failed with config=[ " + jsonFlatCard.toString() + " ]", e);
                }
            }

            @Override
            public void removeFlatCard() {
                // Does nothing when no flat card is stored; otherwise the stored card's id is
                // reported as removed.
                if (uiStorageLazy.get().hasFlatCard()) {
                    Analytics.trackFlatCardRemoved(uiStorageLazy.get().getFlatCardConfig().getId());
                }
            }

            @Override
            public void postHintBar(JSONObject jsonHintBar) throws Exception {
                try {
                    final HintBarConfig hintBarConfig = jsonMapperLazy.get()
                            .readValue(jsonHintBar.toString(), HintBarConfig.class);
                    // An invalid config throws before anything is stored, and the catch below
                    // wraps it like a parse failure.
                    if (!hintBarConfig.isValid()) {
                        throw new IllegalArgumentException("HintBarConfig not valid");
                    }
                    uiStorageLazy.get().setHintBar(jsonHintBar.toString(), now());
                    Analytics.trackHintBarReceived(hintBarConfig.getId(), "Rule Engine");
                } catch (Exception e) {
                    throw new Exception("postHintBar() failed with config=[ " + jsonHintBar.toString() + " ]", e);
                }
            }

            @Override
            public void removeHintBar() {
                // Does nothing when no hint bar is stored; otherwise the stored hint bar's id is
                // reported as removed.
                if (uiStorageLazy.get().hasHintBar()) {
                    Analytics.trackHintBarRemoved(uiStorageLazy.get().getHintBarConfig().getId());
                }
            }

            @Override
            public void displayRitualDetailsAlarmTutorial() {
                // Sets the flag that UI code reads to decide whether to show the alarm tutorial on
                // ritual details.
                uiStorageLazy.get().setShowRitualDetailsAlarmTutorial(true);
            }

            @Override
            public void hideRitualDetailsAlarmTutorial() {
                uiStorageLazy.get().setShowRitualDetailsAlarmTutorial(false);
            }

            @Override
            public void forceDone(String key) {
                // Marks the interaction for key as done by writing three entries: the executed
                // count raised by one (a stored count of 2 becomes 3), the done flag, and the done
                // time in system milliseconds rather than the rule time.
                InteractionStorage interactionStorage = interactionStorageLazy.get();
                interactionStorage.keyValueStorage.put("beenExecutedCount_" + key, interactionStorage.getExecutedCount(key) + 1);
                interactionStorage.keyValueStorage.put("beenDone_" + key, true);
                interactionStorage.keyValueStorage.put("beenDoneTime_" + key, new Date().getTime());
            }

            @Override
            public void activateSphereNudgePlayRitual() {
                // Sets the UI storage flag for the sphere nudge to play a ritual.
                uiStorageLazy.get().keyValueStorage.put("show_sphere_nudge_playritual", true);
            }

            @Override
            public void unlockNextSkill() {
                // Works in three steps: dismiss the headline of every level of the current skill
                // (skipped when there is no current skill id), clear the progress of the
                // in-progress goal on the current track, then load the current track and skill and
                // let SkillManager unlock the next skill at the rule time.
                final String currentSkillId = skillManagerLazy.get().getCurrentSkillId();
                SkillManager skillManager = skillManagerLazy.get();
                if (!Strings.isNullOrEmpty(currentSkillId)) {
                    List<SkillLevel> skillLevels = skillManager.skillLevelRepository.findBySkillId(currentSkillId);
                    for (SkillLevel skillLevel : skillLevels) {
                        skillLevel.setHeadLineDismissed(true);
                    }
                    skillManager.skillLevelRepository.saveAll(skillLevels);
                }
                final String currentTrackId = skillManagerLazy.get().currentTrackId.get();
                SkillLevel inProgressGoal = repositoriesLazy.get().getSkillLevelRepository().findInProgressGoalByTrackId(currentTrackId);
                if (inProgressGoal != null) {
                    skillManagerLazy.get().clearGoalProgress(inProgressGoal);
                }
                SkillTrack currentTrack = repositoriesLazy.get().getSkillTrackRepository().findById(currentTrackId);
                Skill currentSkill = repositoriesLazy.get().getSkillRepository().findById(currentSkillId);
                skillManagerLazy.get().unlockNextSkill(now(), currentTrack, currentSkill);
            }

            @Override
            public void deactivateAllAlarms() {
                // Loads every reminder row and deactivates each one through ReminderManager rather
                // than with a direct update, so per-reminder handling in deactivateReminder runs
                // for each one.
                ReminderManager reminderManager = reminderManagerLazy.get();
                ReminderRepository reminderRepository = reminderManager.reminderRepository;
                for (Reminder reminder : reminderRepository.toList(
                        reminderRepository.database.query(Reminder.class, Query.select(Reminder.PROPERTIES)))) {
                    reminderManager.deactivateReminder(reminder);
                }
            }

            @Override
            public void deactivateAlarm(String ritualCustomTypeId) {
                // RitualType.valueOf throws IllegalArgumentException for an unknown name; the
                // reminders of the one ritual with that type are then deactivated one by one.
                RitualType ritualType = RitualType.valueOf(ritualCustomTypeId);
                ReminderManager reminderManager = reminderManagerLazy.get();
                Ritual ritual = reminderManager.ritualRepository.getByType(ritualType);
                for (Reminder reminder : reminderManager.reminderRepository.findAllByRitual(ritual)) {
                    reminderManager.deactivateReminder(reminder);
                }
            }

            @Override
            public void removeCurrentJourneyCards() {
                // Removes no card rows; it marks every level of the current track completed
                // through SkillManager.
                String skillTrackId = skillManagerLazy.get().currentTrackId.get();
                skillManagerLazy.get().markAllLevelsCompleted(skillTrackId);
            }

            @Override
            public void removeAllCards() {
                // Completes the current journey's levels first, then writes the deleted-card
                // template over the card table.
                removeCurrentJourneyCards();
                CardRepository cardRepository = repositoriesLazy.get().getCardRepository();
                Card template = CardRepository.deletedCardTemplate();
                // applies the template's values to every card
                cardRepository.database.update(null, template);
            }

            @Override
            public void enterCampaign(String campaignId) throws Exception {
                // The campaign must be among those the provider returns, or an exception is
                // thrown. Entering is skipped when the user is already part of it, so repeated
                // calls are harmless.
                final Campaign campaign = CollectionUtils.findFirst(campaignProviderLazy.get().getCampaigns(),
                        candidate -> candidate.getId().equals(campaignId));

                if (campaign == null) {
                    throw new Exception("enterCampaign() failed, campaign with id=[ " + campaignId + " ] not found");
                }

                if (!campaignStorageLazy.get().isPartOf(campaignId)) {
                    campaignStorageLazy.get().enterCampaign(campaign);
                }
            }

            @Override
            public void exitCampaign(String campaignId) throws Exception {
                // Mirror of enterCampaign: an unknown id throws, and exiting happens only when the
                // user is currently part of the campaign.
                final Campaign campaign = CollectionUtils.findFirst(campaignProviderLazy.get().getCampaigns(),
                        candidate -> candidate.getId().equals(campaignId));

                if (campaign == null) {
                    throw new Exception("exitCampaign() failed, campaign with id=[ " + campaignId + " ] not found");
                }

                if (campaignStorageLazy.get().isPartOf(campaignId)) {
                    campaignStorageLazy.get().exitCampaign(campaign);
                }
            }

            @Override
            public void addHabit(RitualContext ritualContext, String customHabitId) {
                // Delegates to RitualEditManager with the ritual's id and the custom habit id as
                // given.
                ritualEditManagerLazy.get().addHabitToRitual(ritualContext.getId(), customHabitId);
            }

            @Override
            public void enableRitualAlarm(RitualContext ritualContext) {
                // Loads the ritual by the context's id and lets ReminderManager enable its alarms.
                Ritual ritual = repositoriesLazy.get().getRitualRepository().findById(ritualContext.getId());
                reminderManagerLazy.get().enableAlarms(ritual);
            }

            @Override
            public void updatePastRitualSuccessStat(RitualContext ritualContext, int daysCount) {
                // Loads the ritual and the user habits linked to it, then fills daily stats for
                // past days.
                Ritual ritual = repositoriesLazy.get().getRitualRepository().findById(ritualContext.getId());
                StatRepository statRepository = repositoriesLazy.get().getStatRepository();
                List<UserHabit> userHabitList = statRepository.userHabitRepository.findByRitualId(ritual.getId());
                DateTime today = DateTimeProvider.now();

                // Covers the days from today minus daysCount up to, but not including, today, with
                // today taken from DateTimeProvider rather than the rule time. For daysCount 3
                // that is three days, today-3 to today-1. A count of zero or less runs no
                // iteration.
                for (DateTime date = today.minusDays(daysCount); date.isBefore(today); date = date.plusDays(1)) {
                    // Each day gets setStatMaxValue calls with 2 for the ritual's RITUAL_SUCCESS
                    // stat and with 1 for the HABIT_SUCCESS stat of each of its habits.
                    statRepository.setStatMaxValue(StatType.DAILY, ritual.getId(), null, date, "RITUAL_SUCCESS", 2L);
                    for (UserHabit userHabit : userHabitList) {
                        statRepository.setStatMaxValue(StatType.DAILY, userHabit.getId(), userHabit.getRitual().getId(), date, "HABIT_SUCCESS", 1L);
                    }
                }
            }

            // Returns absent when the card has null or empty data, when the data does not parse as
            // a lifecycle card config (the error is logged), or when the config has no id.
            private Optional<String> getCardLifecycleId(Card card) {
                String data = card.getData();
                if (Strings.isNullOrEmpty(data)) return Optional.absent();

                try {
                    LifecycleCardConfig cardConfig = jsonMapperLazy.get().readValue(data, LifecycleCardConfig.class);
                    return Optional.fromNullable(cardConfig.getId());
                } catch (Exception e) {
                    Ln.e(TAG, e, "Failed to convert card data to config");
                    return Optional.absent();
                }
            }

            @Override
            public String encode(String value) throws Exception {
                // Form-style URL encoding in UTF-8: "a b&c" becomes "a+b%26c".
                return URLEncoder.encode(value, "UTF-8");
            }

            private DateTime now() {
                // Every time-dependent decision that goes through this method follows the rule's
                // time rather than the device clock.
                return ruleDateTime.getDateTime();
            }

            @Override
            public Object pick(Object[] objects) {
                // Uniform choice from the shared Random; an empty array makes nextInt(0) throw
                // IllegalArgumentException.
                return objects[random.nextInt(objects.length)];
            }

            @Override
            public void startGoal(SkillGoalContext skillGoalContext) {
                // Acts only on a level in the UNLOCKED state; any other state leaves everything
                // unchanged. The ritual linked to the level's goal is resolved first and, if there
                // is none, a challenge ritual is created. Goal habits are then added to the ritual
                // and earlier goal habits archived. Another unfinished goal on the current track
                // loses its progress before the level is started.
                StartSkillGoalHelper helper = startSkillGoalHelperLazy.get();
                String id = skillGoalContext.getId();
                SkillLevel level = helper.skillLevelRepository.findById(id);
                co.sylavik.shared.util.compat.Optional ritualOptional = helper.ritualResolver.resolve(SkillLevelSpec.getGoal(level));
                if (level.getState() == SkillState.UNLOCKED) {
                    if (ritualOptional.isEmpty()) {
                        // no ritual linked to the goal yet: create one from a challenge config
                        SkillGoal goal = SkillLevelSpec.getGoal(level);
                        SkillTrack track = SkillLevelSpec.getTrack(level);
                        co.sylavik.shared.util.compat.Optional<JourneyChallengeOnboardingConfig> onboardingConfig =
                                helper.remoteJourneyChallengesConfigProvider.getConfig();
                        // A challenge track needs all three: a remote onboarding config, an entry
                        // in it for this track's id, and a challenge config stored for the track
                        // in user storage.
                        boolean isChallengeTrack = !onboardingConfig.isEmpty()
                                && onboardingConfig.get().getInfo().containsKey(track.getId())
                                && helper.userStorage.getTrackChallengeConfig(track.getId()).isPresent();
                        // Without a linked ritual, only a CUSTOM goal ritual type or a challenge
                        // track may go on; anything else throws IllegalStateException before any
                        // change is made.
                        Preconditions.checkState(goal.getRitualType() == RitualType.CUSTOM || isChallengeTrack,
                                "Recreating the ritual is only available for Challenge SkillTracks.");
                        ChallengeRitualConfig config = isChallengeTrack
                                ? helper.userStorage.getTrackChallengeConfig(SkillLevelSpec.getTrack(level).getId()).get()
                                : helper.userStorage.getChallengeRitualConfig();
                        ritualOptional = co.sylavik.shared.util.compat.Optional.of(helper.ritualEditManager.createChallengeRitual(config));
                    }
                    // The compat Optional is used without a type parameter here, so the value
                    // needs a cast back to Ritual.
                    Ritual ritual = (Ritual) ritualOptional.get();
                    helper.ritualEditManager.addGoalHabits(SkillLevelSpec.getGoal(level), co.sylavik.shared.util.compat.Optional.ofNullable(ritual));
                    helper.ritualEditManager.archivePreviousSkillGoalHabits(level, co.sylavik.shared.util.compat.Optional.ofNullable(ritual));
                    SkillLevel inProgressLevel = helper.skillLevelRepository.findInProgressGoalByTrackId(helper.skillManager.currentTrackId.get());
                    if (inProgressLevel != null) {
                        SkillGoal inProgressGoal = SkillLevelSpec.getGoal(inProgressLevel);
                        // Progress of the other goal is cleared only when that goal is not
                        // completed, exists, and has a different id from the goal being started,
                        // so restarting the same goal keeps its progress.
                        if (inProgressLevel.getState() != SkillState.COMPLETED && inProgressGoal != null
                                && !inProgressGoal.getId().equals(SkillLevelSpec.getGoal(level).getId())) {
                            helper.skillManager.clearGoalProgress(inProgressLevel);
                        }
                    }
                    // Started at the current DateTimeProvider time rather than the rule time; the
                    // result may be null, which is checked before its notification is updated.
                    SkillLevel startedLevel = helper.skillManager.unlockGoalLevel(level, AppDateTime.from(DateTimeProvider.now()).toDateTime(), null);
                    SkillTrack track = SkillLevelSpec.getTrack(level);
                    // On a journey track, every other level is marked completed, so only the
                    // started goal stays active.
                    if (SkillTrackSpec.isJourney(track)) {
                        helper.skillManager.markOtherLevelsCompleted(track.getId());
                    }
                    if (startedLevel != null) {
                        helper.skillManager.updateLevelNotification(startedLevel);
                    }
                    helper.skillManager.updateLevelNotification(level);
                }
            }

            @Override
            public void dismissSkillCards(SkillContext skillContext) {
                // Resets every level of the skill, in whatever order the repository returns them.
                SkillLevelRepository skillLevelRepository = repositoriesLazy.get().getSkillLevelRepository();
                List<SkillLevel> skillLevels = skillLevelRepository.findBySkillId(skillContext.getId());
                for (SkillLevel skillLevel : skillLevels) {
                    skillManagerLazy.get().resetSkillLevel(skillLevel);
                }
            }

            @Override
            public void dismissSkillCards(SkillContext skillContext, String skillLevelType) {
                SkillLevelRepository skillLevelRepository = repositoriesLazy.get().getSkillLevelRepository();
                String skillId = skillContext.getId();
                // SkillLevelType.valueOf throws IllegalArgumentException for an unknown type name
                // before any level is touched.
                SkillLevelType type = SkillLevelType.valueOf(skillLevelType);
                List<SkillLevel> skillLevels = skillLevelRepository.readAll(skillLevelRepository.database.query(SkillLevel.class,
                        Query.select(SkillLevel.PROPERTIES).orderBy(Order.asc(SkillLevel.POSITION))
                                .where(SkillLevel.SKILL_ID.eq(skillId).and(SkillLevel.TYPE.eq(type)))));
                // Only the skill's levels of the given type are reset, in ascending position order
                // as queried.
                for (SkillLevel skillLevel : skillLevels) {
                    skillManagerLazy.get().resetSkillLevel(skillLevel);
                }
            }
        };
    }

    /**
     * One Random shared by every Contextual this class creates, used only by pick;
     * java.util.Random instances can be used from several threads.
     */
    private static Random random = new Random();
}
