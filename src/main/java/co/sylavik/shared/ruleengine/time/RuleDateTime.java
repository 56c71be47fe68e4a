package co.sylavik.shared.ruleengine.time;

import org.joda.time.DateTime;

/**
 * The time that rules are evaluated at.
 */
public interface RuleDateTime {
    /** The moment the rule is about. */
    DateTime getDateTime();

    /** The moment taken as "now" by duration checks. */
    DateTime now();
}
