/*
 * Checks RuleEngine, which evaluates JEXL expressions against a MapContext it shares with the
 * test. evaluateCondition takes an expression and a TriggeredEvent and must yield a boolean.
 * evaluateScript takes ScriptArguments, whose named values and event become script variables.
 * Values set in the context are visible to conditions alongside the event.
 */
package co.sylavik.shared.ruleengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.ruleengine.context.RitualActionContext;
import co.sylavik.shared.ruleengine.utils.ScriptArguments;

import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.MapContext;
import org.junit.Test;

public class RuleEngineTest {
    /**
     * Shared with the engine, so a test can add variables such as limit after the engine is
     * constructed.
     */
    private final MapContext context = new MapContext();
    private final RuleEngine engine = new RuleEngine(context);

    @Test
    public void literalConditionsAnswerWithoutAScript() {
        // Literal booleans are accepted whatever their case, as TRUE and false show.
        assertTrue(engine.evaluateCondition("TRUE", TriggeredEvent.BLANK));
        assertFalse(engine.evaluateCondition("false", TriggeredEvent.BLANK));
    }

    @Test
    public void conditionsReadTheTriggeringEventAndTheContext() {
        context.set("limit", 3);
        TriggeredEvent event = TriggeredEvent.withNameAndProperties("Habit Complete", new Analytics.EventProperties("Count", 4));
        // The name matches and Count 4 exceeds limit 3, so the condition is true.
        assertTrue(engine.evaluateCondition("triggeredEvent.name == 'Habit Complete' && triggeredEvent.properties('Count') > limit", event));
        assertFalse(engine.evaluateCondition("triggeredEvent.name == 'Ritual Start'", event));
    }

    @Test
    public void aConditionThatIsNotBooleanIsAnError() {
        try {
            // 1 + 1 yields 2, which is not a boolean, so an EvaluationException is thrown whose
            // message carries the value.
            engine.evaluateCondition("1 + 1", TriggeredEvent.BLANK);
            fail();
        } catch (RuleEngine.EvaluationException expected) {
            assertTrue(expected.getMessage().contains("2"));
        }
    }

    @Test(expected = JexlException.class)
    public void anUnknownVariableIsAnErrorNotFalse() {
        // An undefined variable makes evaluation throw, instead of the condition reading as false.
        engine.evaluateCondition("missing == 1", TriggeredEvent.BLANK);
    }

    @Test
    public void scriptsGetTheirArgumentsByName() {
        ScriptArguments args = ScriptArguments.builder(TriggeredEvent.withName("Daily Check")).put("streak", 5).build();
        // streak 5 doubled gives 10, and the event's name is reachable as triggeredEvent.name.
        assertEquals(10, engine.evaluateScript("streak * 2", args));
        assertEquals("Daily Check", engine.evaluateScript("triggeredEvent.name", args));
    }

    @Test
    public void aRitualsActionGivesScriptsItsDoneSkippedAndSnoozedHabits() {
        PlayRitualResult.Builder played = new PlayRitualResult.Builder(); // 5 habits: 2 done, 1 skipped, 2 snoozed
        played.totalCount = 5;
        played.uncompletedCount = 3;
        played.skippedCount = 1;
        played.snoozedCount = 2;
        played.completedCount = 12; // the ritual's streak of days
        ScriptArguments args = ScriptArguments.builder(TriggeredEvent.BLANK).put("action", new RitualActionContext(new PlayRitualResult(played))).build();
        // Skipped 1 and snoozed 2 reach the script through RitualActionContext.
        assertEquals(1, engine.evaluateScript("action.habitSkipCount", args));
        assertEquals(2, engine.evaluateScript("action.habitSnoozeCount", args));
        // The done count is 2, not the 12 set in completedCount.
        assertEquals(2, engine.evaluateScript("action.habitCompleteCount", args));
        // Some habits were done but not all, so the result is partially completed and not
        // nothing-completed.
        assertEquals(true, engine.evaluateScript("action.isPartiallyCompleted && !action.isNothingCompleted", args));
    }
}
