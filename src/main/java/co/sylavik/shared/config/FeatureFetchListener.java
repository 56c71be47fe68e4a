package co.sylavik.shared.config;

import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * After each successful fetch, takes the feature expressions of remote config ("feature_" + name): a feature whose
 * expression is gone is removed, the others are stored and their flags set from the expression (a plain true or
 * false, or a rule script evaluated now; later events evaluate the scripts again).
 */
public class FeatureFetchListener implements RemoteConfig.FetchListener {
    static final String PREFIX = "feature_";
    private final Feature feature;
    private final RemoteConfig remoteConfig;
    private final RuleEngine ruleEngine;

    public FeatureFetchListener(Feature feature, RemoteConfig remoteConfig, RuleEngine ruleEngine) {
        this.feature = feature;
        this.remoteConfig = remoteConfig;
        this.ruleEngine = ruleEngine;
        remoteConfig.addFetchListener(this);
    }

    @Override
    public void onFetchCompleted(boolean isSuccessful) {
        if (!isSuccessful) {
            return;
        }
        Set<String> keys = remoteConfig.getKeys(PREFIX);
        Set<String> served = new HashSet<>();
        if (keys != null) {
            for (String key : keys) {
                served.add(key.substring(PREFIX.length()));
            }
        }
        for (String name : feature.getExpressions().keySet()) {
            if (!served.contains(name)) {
                feature.removeExpression(name);
            }
        }
        for (String name : served) {
            String expression = remoteConfig.getString(PREFIX + name);
            if (expression == null) {
                feature.removeExpression(name);
                continue;
            }
            boolean wasEnabled = feature.isEnabled(name);
            feature.storage.keyValueStorage.putString("expression_" + name, expression);
            feature.storage.setFlag(name, ruleEngine.evaluateCondition(expression, TriggeredEvent.BLANK));
            if (wasEnabled != feature.isEnabled(name)) {
                feature.notifyListeners(name);
            }
        }
    }
}
