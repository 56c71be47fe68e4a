package co.sylavik.shared.ruleengine;

import co.sylavik.shared.ruleengine.utils.ScriptArguments;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlScript;

/**
 * Evaluates JEXL scripts against one context shared by every call, plus per-call arguments.
 */
public class RuleEngine {
    private JexlEngine jexlEngine;
    private JexlContext context;

    /**
     * Create an instance of the rule engine.
     *
     * @param context Persistent context (same context set of variables) for all scripts to be evaluated.
     */
    public RuleEngine(JexlContext context) {
        // Strict and not silent: undefined variables and evaluation errors throw instead of
        // yielding null.
        jexlEngine = new JexlBuilder()
                .strict(true)
                .silent(false)
                .logger(new RuleEngineLogger("RuleEngine"))
                .create();
        this.context = context;
    }

    /**
     * Evaluate a rule on the context of the persisted context + an event
     *
     * @param script Script to evaluate
     * @param event  Event that triggers evaluation
     * @return A boolean result of the script
     */
    public final boolean evaluateCondition(String script, TriggeredEvent event) {
        ScriptArguments args = ScriptArguments.withEvent(event)
                .build();
        // The literals "true" and "false", in any case, are answered without compiling a script.
        if ("true".equalsIgnoreCase(script) || "false".equalsIgnoreCase(script)) {
            return Boolean.valueOf(script);
        } else {
            Object res = evaluateScript(script, args);
            // Any non-Boolean result, null included, raises EvaluationException.
            if (res instanceof Boolean) {
                return (boolean) res;
            } else {
                throw new EvaluationException("RuleEngine evaluate returned wrongly: " + res);
            }
        }
    }

    /**
     * Evaluate a rule on the context of the persisted context + an event
     *
     * @param script Script to evaluate
     * @param event  Event that triggers evaluation
     * @return An object result of the evaluated script
     */
    public final Object evaluateEvent(String script, TriggeredEvent event) {
        ScriptArguments args = ScriptArguments.withEvent(event)
                .build();
        return evaluateScript(script, args);
    }

    public final Object evaluateScript(String script, ScriptArguments args) {
        return evaluateScriptWithContext(script, args, context);
    }

    /**
     * Evaluate a rule on the context of the provided context + local arguments
     *
     * @param script  Script to evaluate
     * @param args    Arguments to be used inside the script
     * @param context Context to be used in the script
     * @return Object result of evaluation
     */
    public final Object evaluateScriptWithContext(String script, ScriptArguments args, JexlContext context) {
        // Names and values come from the same map's keySet and values, which iterate in matching
        // order, so each value lines up with its positional parameter. The script is compiled on
        // every call.
        JexlScript jexlScript = jexlEngine.createScript(script, args.variables.keySet().toArray(new String[args.variables.size()]));
        return jexlScript.execute(context, args.variables.values().toArray(new Object[args.variables.size()]));
    }

    /**
     *  Runtime error if the expression does not evaluate correctly to a boolean
     */
    public static class EvaluationException extends RuntimeException {
        EvaluationException(String message) {
            super(message);
        }
    }
}
