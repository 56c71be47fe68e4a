/*
 * Evaluates event-counter conditions against EventCounterStorage, using a clock the caller
 * supplies as RuleDateTime. forRuleDateTime returns a Contextual view. In that view, the since and
 * within checks compare the stored last time against that clock's now(). Counts and last times are
 * read from storage on each call. The storage is fetched through the Lazy inside every method
 * call, not in the constructor.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.ruleengine.RuleEngineHelper;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.time.RuleDateTime;
import co.sylavik.shared.util.Lazy;

import org.joda.time.DateTime;

/**
 * Used to evaluate the event counter expression.
 */
public class EventNamespace {
    public static final String VARIABLE_NAME = "event";

    final Lazy<EventCounterStorage> eventCounterStorageLazy;

    public EventNamespace(Lazy<EventCounterStorage> eventCounterStorageLazy) {
        this.eventCounterStorageLazy = eventCounterStorageLazy;
    }

    /**
     * Each returned Contextual captures ruleDateTime, so every check made through it measures
     * durations against that same clock.
     */
    public Contextual forRuleDateTime(final RuleDateTime ruleDateTime) {
        return new Contextual() {
            @Override
            public boolean since(String event, String duration) {
                return RuleEngineHelper.hasExpiredAt(eventCounterStorageLazy.get().getLastTimeMillis(event), duration, now());
            }

            @Override
            public boolean within(String event, String duration) {
                return RuleEngineHelper.isWithinLastAt(eventCounterStorageLazy.get().getLastTimeMillis(event), duration, now());
            }

            @Override
            public int count(String event) {
                return eventCounterStorageLazy.get().getCount(event);
            }

            @Override
            public DateTime lastOccurrence(String event) {
                return eventCounterStorageLazy.get().getLastTime(event);
            }

            @Override
            public boolean every(String event, int nth) {
                // True when the event has happened a positive multiple of nth times. For example,
                // count 6 with nth 3 gives true and count 7 gives false. Count 0 gives false
                // before the modulo runs. nth must be non-zero, or the modulo throws
                // ArithmeticException.
                return ((eventCounterStorageLazy.get().getCount(event) > 0 && eventCounterStorageLazy.get().getCount(event) % nth == 0));
            }

            private DateTime now() {
                return ruleDateTime.now();
            }
        };
    }

    public interface Contextual {
        boolean since(String event, String duration);

        boolean within(String event, String duration);

        int count(String event);

        DateTime lastOccurrence(String event);

        boolean every(String event, int nth);

    }

}
