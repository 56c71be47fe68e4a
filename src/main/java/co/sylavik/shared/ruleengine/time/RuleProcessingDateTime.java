package co.sylavik.shared.ruleengine.time;

import co.sylavik.shared.time.DateTimeProvider;

import org.joda.time.DateTime;

/**
 * Rules evaluated while the app runs: the current time.
 */
public class RuleProcessingDateTime implements RuleDateTime {
    @Override
    public DateTime getDateTime() {
        return DateTimeProvider.now();
    }

    @Override
    public DateTime now() {
        return DateTimeProvider.now();
    }
}
