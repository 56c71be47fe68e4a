/*
 * Converts a time expression to a long through RuleEngineHelper.translateDelayExpression; it keeps
 * no state.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.ruleengine.RuleEngineHelper;

/**
 * Used to evaluate the time expressions.
 */
public class TimeNamespace {
    public static final String VARIABLE_NAME = "time";

    public long format(String timeExpression) {
        return RuleEngineHelper.translateDelayExpression(timeExpression);
    }
}
