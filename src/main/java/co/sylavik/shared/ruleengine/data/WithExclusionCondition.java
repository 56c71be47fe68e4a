package co.sylavik.shared.ruleengine.data;

import co.sylavik.shared.util.compat.Optional;

/**
 * Content that is not shown while its exclusion condition (a rule script) holds.
 */
public interface WithExclusionCondition {
    Optional<String> getExclusionCondition();
}
