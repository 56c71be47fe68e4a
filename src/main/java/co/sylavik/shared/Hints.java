/*
 * Decides whether a UI hint should be shown: the hint must be active in UiStorage and not excluded
 * by its optional rule-engine condition, which is evaluated against a triggered event. Each Type
 * constant maps one hint to its own UiStorage accessors for the active flag, the exclusion and
 * marking it shown. An excluded hint is refused and is marked shown instead, so a check can change
 * stored state.
 */
package co.sylavik.shared;

import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.data.WithExclusionCondition;
import co.sylavik.shared.util.compat.Optional;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.UFunction1;

public class Hints {

    RuleEngine ruleEngine;
    UiStorage uiStorage;

    public Hints(RuleEngine ruleEngine, UiStorage uiStorage) {
        this.ruleEngine = ruleEngine;
        this.uiStorage = uiStorage;
    }

    /**
     * Evaluates against TriggeredEvent.BLANK. Like the two-argument shouldShow, it can mark an
     * excluded hint as shown.
     */
    public final boolean shouldShow(Type type) {
        return shouldShow(type, TriggeredEvent.BLANK);
    }

    public final boolean shouldShow(Type type, TriggeredEvent event) {
        // The exclusion condition is evaluated only for active hints; an inactive hint returns
        // false with no storage write.
        if (type.isActive(uiStorage)) {
            if (isExcluded(type, event)) {
                // For example, an active FLAT_CARD whose condition evaluates true calls
                // markFlatCardHintShown and returns false.
                type.markShown(uiStorage);
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isExcluded(Type type, TriggeredEvent event) {
        WithExclusionCondition exclusion = type.getExclusion(uiStorage);
        final Optional<String> exclusionCondition = exclusion.getExclusionCondition();

        // With no condition, nothing can exclude the hint.
        if (exclusionCondition.isEmpty()) {
            return false;
        } else {
            try {
                final String condition = exclusionCondition.get();
                // recover sends any evaluation failure to wrapEvaluationError, which rethrows it
                // as a HintsException that names the condition.
                return Try.of(() -> evaluate(condition, event))
                        .recover((UFunction1<Throwable, Boolean>) e -> wrapEvaluationError(condition, e))
                        .get();
            } catch (Exception e) {
                // A failed evaluation is logged at assert level and the hint is treated as not
                // excluded, so it is still shown.
                Ln.wtf("Hints", e, e.getMessage());
                return false;
            }
        }
    }

    private Boolean evaluate(final String condition, TriggeredEvent event) throws Throwable {
        return ruleEngine.evaluateCondition(condition, event);
    }

    /**
     * Declared to return Boolean only to fit UFunction1; it always throws and keeps the original
     * error as the cause.
     */
    private static Boolean wrapEvaluationError(String condition, final Throwable e) throws Throwable {
        String message = String.format("Failed to evaluate exclusionCondition=[%1s], error=[%2s]",
                condition,
                e.getMessage());
        throw new HintsException(message, e);
    }

    public static class HintsException extends RuntimeException {

        public HintsException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Each constant supplies the three storage operations for one hint, so a new hint needs a new
     * constant with all three overrides.
     */
    public static enum Type {
        FLAT_CARD {
            @Override
            protected final boolean isActive(UiStorage uiStorage) {
                return uiStorage.isFlatCardHintActive();
            }

            @Override
            final WithExclusionCondition getExclusion(UiStorage uiStorage) {
                return uiStorage.getFlatCardHintExclusion();
            }

            @Override
            final void markShown(UiStorage uiStorage) {
                uiStorage.markFlatCardHintShown();
            }
        }, HINT_BAR {
            @Override
            protected final boolean isActive(UiStorage uiStorage) {
                return uiStorage.isHintBarActive();
            }

            @Override
            final WithExclusionCondition getExclusion(UiStorage uiStorage) {
                return uiStorage.getHintBarExclusion();
            }

            @Override
            final void markShown(UiStorage uiStorage) {
                uiStorage.markHintBarShown();
            }
        }, INTERSTITIAL_SCREEN {
            @Override
            protected final boolean isActive(UiStorage uiStorage) {
                return uiStorage.isInterstitialScreenActive();
            }

            @Override
            final WithExclusionCondition getExclusion(UiStorage uiStorage) {
                return uiStorage.getInterstitialScreenExclusion();
            }

            @Override
            final void markShown(UiStorage uiStorage) {
                uiStorage.markInterstitialScreenShown();
            }
        };

        abstract boolean isActive(UiStorage uiStorage);

        abstract WithExclusionCondition getExclusion(UiStorage uiStorage);

        abstract void markShown(UiStorage uiStorage);
    }
}
