/*
 * Stores per-feature on/off flags and rule expressions in a key-value store, under "flag_" and
 * "expression_" keys, and tells listeners when a feature's enabled state flips. track evaluates
 * every stored expression against an event through the rule engine and writes each result as that
 * feature's flag. removeExpression drops both keys for one feature. Each compares isEnabled before
 * and after its write and notifies only on a change.
 */
package co.sylavik.shared.config;

import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.FeatureStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.UFunction1;

public class Feature {
    final FeatureStorage storage;
    /**
     * Kept in registration order with duplicates allowed, so a listener added twice is called
     * twice per change.
     */
    private ArrayList<FeatureListener> listeners = new ArrayList<>();
    private final RuleEngine ruleEngine;

    public Feature(FeatureStorage storage, RuleEngine ruleEngine) {
        this.storage = storage;
        this.ruleEngine = ruleEngine;
    }

    /**
     * A feature with no flag counts as enabled; otherwise its stored boolean decides, read with
     * true as the default.
     */
    public final boolean isEnabled(String feature) {
        return !storage.hasFlag(feature) || storage.keyValueStorage.getBoolean("flag_" + feature, true);
    }

    public final void addListener(FeatureListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(FeatureListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners(String feature) {
        // Iterates a copy, so a listener that adds or removes listeners inside onFeatureChanged
        // cannot disturb this pass; such changes apply from the next notification.
        if (!CollectionUtils.isNotEmpty(listeners)) return;
        ArrayList<FeatureListener> clone = (ArrayList<FeatureListener>) listeners.clone();
        int size = clone.size();
        for (int i = 0; i < size; i++) {
            clone.get(i).onFeatureChanged(feature);
        }
    }

    public final Map<String, String> getExpressions() {
        Map<String, ?> map = storage.keyValueStorage.getAllWithPrefix("expression_");
        if (!map.isEmpty()) {
            Map<String, String> filteredMap = new HashMap<>();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Strips the prefix: the stored key "expression_dark_mode" becomes "dark_mode",
                // the same name its flag uses.
                String key = entry.getKey().substring("expression_".length());
                String value = (String) entry.getValue();

                filteredMap.put(key, value);
            }

            return filteredMap;
        } else {
            return Collections.emptyMap();
        }
    }

    public final void removeExpression(String feature) {
        if (!storage.keyValueStorage.contains("expression_" + feature)) {
            return;
        }

        boolean isEnabled = isEnabled(feature);
        if (storage.keyValueStorage.contains("expression_" + feature)) {
            storage.keyValueStorage.remove("expression_" + feature);
        }
        if (storage.hasFlag(feature)) {
            storage.keyValueStorage.remove("flag_" + feature);
        }

        boolean isEnabledLater = isEnabled(feature);
        // Removing a stored false flag makes isEnabled read true and notifies; removing a stored
        // true flag leaves it true and stays silent.
        if (isEnabled != isEnabledLater) {
            notifyListeners(feature);
        }

    }

    public final void track(TriggeredEvent event) {
        Map<String, String> expressionsMap = getExpressions();
        for (Map.Entry<String, String> entry : expressionsMap.entrySet()) {
            String expression = entry.getValue();
            String feature = entry.getKey();
            try {
                // Literal true/false expressions are skipped as constants, so this loop never
                // rewrites their flags.
                if ("true".equalsIgnoreCase(expression) ||
                        "false".equalsIgnoreCase(expression)) {
                    continue;
                }
                // wrapEvaluationError never returns normally, so a failed evaluation yields no
                // flag value: setFlag is not reached, the catch below logs the failure, and the
                // loop continues with the next feature.
                boolean enabled = Try.of(() -> evaluate(expression, event))
                        .recover((UFunction1<Throwable, Boolean>) e -> wrapEvaluationError(expression, e))
                        .get();
                // Read before setFlag so the check sees the old state: if a stored true flag's
                // expression now evaluates false, false is written and listeners are notified.
                boolean isEnabled = isEnabled(feature);
                storage.setFlag(feature, enabled);
                if (isEnabled != enabled) {
                    notifyListeners(feature);
                }
            } catch (Exception e) {
                Ln.e("Feature", e, "track: [ " + feature + " ] evaluation failed with error");
            }
        }
    }

    private Boolean evaluate(String expression, TriggeredEvent triggeredEvent) throws Throwable {
        return ruleEngine.evaluateCondition(expression, triggeredEvent);
    }

    private static Boolean wrapEvaluationError(String expression, Throwable cause) throws Throwable {
        String message = String.format("Failed to evaluate expression=[%1s], error=[%2s]", expression, cause.getMessage());
        throw new FeatureException(message, cause);
    }

    public interface FeatureListener {
        void onFeatureChanged(String feature);
    }

    /**
     * Filters notifications to one feature by exact, case-sensitive name; the incoming name must
     * be non-null, since equals is called on it.
     */
    public abstract static class SingleFeatureListener implements FeatureListener {
        private final String featureName;

        public SingleFeatureListener(String featureName) {
            this.featureName = featureName;
        }

        @Override
        public final void onFeatureChanged(String feature) {
            if (feature.equals(featureName)) {
                onFeatureMatched();
            }
        }

        public abstract void onFeatureMatched();
    }

    public static class FeatureException extends RuntimeException {
        public FeatureException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
