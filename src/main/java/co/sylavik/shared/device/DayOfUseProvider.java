/*
 * Counts days of use from the time the event counter holds for the onboarding-complete event.
 */
package co.sylavik.shared.device;

import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.time.DateUtils;

import org.joda.time.DateTime;

/**
 * Which day of use a date is: the day onboarding was completed is day 1; 0 before that.
 */
public class DayOfUseProvider {
    private final EventCounterStorage eventCounterStorage;
    private final StorableBoolean mindfulSessionActivated;

    public DayOfUseProvider(EventCounterStorage eventCounterStorage, StorableBoolean mindfulSessionActivated) {
        this.eventCounterStorage = eventCounterStorage;
        this.mindfulSessionActivated = mindfulSessionActivated;
    }

    public int getDayOfUse(DateTime date) {
        DateTime start = eventCounterStorage.getLastTime("Onboarding Complete");
        // No recorded time gives 0; if getDaysBetween returns 0 for the same day the result is 1,
        // and two days later it gives 3.
        return start == null ? 0 : DateUtils.getDaysBetween(start, date) + 1;
    }
}
