package co.sylavik.shared.ruleengine.time;

import org.joda.time.DateTime;

/**
 * Rules evaluated for a given moment (a reminder to come, a ritual just played).
 */
public class RuleContextDateTime implements RuleDateTime {
    private final DateTime dateTime;

    public RuleContextDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public DateTime getDateTime() {
        return dateTime;
    }

    @Override
    public DateTime now() {
        return dateTime;
    }
}
