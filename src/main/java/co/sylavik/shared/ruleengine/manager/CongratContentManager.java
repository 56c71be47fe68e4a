/*
 * Builds the content of a congratulation screen after a ritual is played, by running a script
 * fetched from remote config. The script receives a fresh Screen together with contexts for the
 * ritual action, the ritual and a builder. It runs with a rule-engine context whose time is set to
 * the given moment. Whatever the script leaves on the Screen is returned, and a missing script or
 * any failure yields an empty Optional.
 */
package co.sylavik.shared.ruleengine.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.context.CongratBuilderContext;
import co.sylavik.shared.ruleengine.context.RitualActionContext;
import co.sylavik.shared.ruleengine.context.RitualContext;
import co.sylavik.shared.ruleengine.data.congrat.Screen;
import co.sylavik.shared.ruleengine.time.RuleContextDateTime;
import co.sylavik.shared.ruleengine.utils.ScriptArguments;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.compat.Optional;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.UFunction1;

import org.joda.time.DateTime;

public class CongratContentManager {
    final RuleEngine ruleEngine;
    final RemoteConfig remoteConfig;
    final Repositories repositories;
    final SkillGoalResolver skillGoalResolver;
    final RuleEngineContext ruleEngineContext;
    final OnboardingDefaultValuesProvider onboardingDefaultValuesProvider;
    final RitualAlarmResolver ritualAlarmResolver;

    public CongratContentManager(RuleEngine ruleEngine, RemoteConfig remoteConfig,
                                 Repositories repositories, SkillGoalResolver skillGoalResolver, RuleEngineContext ruleEngineContext,
                                 RitualAlarmResolver ritualAlarmResolver, OnboardingDefaultValuesProvider onboardingDefaultValuesProvider) {
        this.ruleEngine = ruleEngine;
        this.remoteConfig = remoteConfig;
        this.repositories = repositories;
        this.skillGoalResolver = skillGoalResolver;
        this.ruleEngineContext = ruleEngineContext;
        this.onboardingDefaultValuesProvider = onboardingDefaultValuesProvider;
        this.ritualAlarmResolver = ritualAlarmResolver;
    }

    public final Optional<Screen> getCongratScreen(Ritual ritual, PlayRitualResult playRitualResult, DateTime now) {
        RemoteConfig.Script script = RemoteConfig.Script.CONGRAT_REINFORCE;
        try {
            // Runs inside the try, so an exception from this check or any later step is logged and
            // becomes an empty result instead of reaching the caller.
            RuntimeAssert.assertInBackground();
            Optional<String> optionalFileContent = Optional.ofNullable(remoteConfig.getString(script.scriptName));
            if (optionalFileContent.isPresent()) {
                String scriptContent = optionalFileContent.get();
                // A script failure is logged at error level by scriptError and rethrown as
                // ScriptException. It is then caught below and logged again as a warning.
                return Optional.of(Try.of(() -> executeScript(playRitualResult, ritual, now, scriptContent))
                        .recover((UFunction1<Throwable, Screen>) e -> scriptError(script, e))
                        .get());
            }
        } catch (Exception e) {
            Ln.warn("CongratContentManager", "Error in Script", e);
        }
        return Optional.empty();
    }

    private Screen executeScript(PlayRitualResult playRitualResult, Ritual ritual, DateTime now, String script) throws Throwable {
        // The same Screen object is handed to the script as "screen" and returned afterwards, so
        // the result is whatever state the script gives it.
        Screen screen = new Screen(RemoteConfig.Script.CONGRAT_REINFORCE);
        RitualActionContext ritualAction = new RitualActionContext(playRitualResult);
        RitualContext ritualContext = new RitualContext(ritual, now, repositories, skillGoalResolver, ritualAlarmResolver, onboardingDefaultValuesProvider);
        CongratBuilderContext builder = new CongratBuilderContext(ritualContext, repositories.skillLevelRepository());
        // The arguments start from TriggeredEvent.BLANK and expose the four objects under the
        // names the script uses to reach them.
        ScriptArguments scriptArguments = ScriptArguments.builder(TriggeredEvent.BLANK)
                .put("screen", screen)
                .put("action", ritualAction)
                .put("ritual", ritualContext)
                .put("builder", builder)
                .build();
        // The engine context is derived with the caller's now, the same moment given to
        // RitualContext, so both use one time. The local variable shadows the field of the same
        // name.
        RuleContextDateTime ruleContextDateTime = new RuleContextDateTime(now);
        RuleEngineContext ruleEngineContext = this.ruleEngineContext.withDateTime(ruleContextDateTime);
        ruleEngine.evaluateScriptWithContext(script, scriptArguments, ruleEngineContext);
        return screen;
    }

    private static Screen scriptError(RemoteConfig.Script script, Throwable e) throws Throwable {
        String message = String.format("Failed to execute scriptName=[%1s], error=[%2s]", script.scriptName, e.getMessage());
        Ln.error("CongratContentManager", e, message);
        throw new ScriptException(message, e);
    }

    public static class ScriptException extends RuntimeException {
        ScriptException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
