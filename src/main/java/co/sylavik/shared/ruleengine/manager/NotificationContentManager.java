/*
 * Builds a NotificationContent by fetching a script's text from RemoteConfig under script.key and
 * evaluating it in the RuleEngine. A fresh NotificationContent and a RitualContext are bound as
 * script arguments; the script fills the content object in place, and that same object is
 * returned. createContentTask does this as a Task chain (fetch, unwrap, execute), while
 * getNotificationContent does it synchronously and returns an empty Optional when the script is
 * missing or fails. Script failures are logged in handleScriptError and rethrown as
 * ScriptException, so neither path gets a partly filled result.
 */
package co.sylavik.shared.ruleengine.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.context.RitualContext;
import co.sylavik.shared.ruleengine.data.NotificationContent;
import co.sylavik.shared.ruleengine.time.RuleContextDateTime;
import co.sylavik.shared.ruleengine.utils.ScriptArguments;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.compat.Optional;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.UFunction1;

import org.joda.time.DateTime;

public class NotificationContentManager {

    //region constructor
    final RuleEngine ruleEngine;
    final RemoteConfig remoteConfig;
    final Repositories repositories;
    final SkillGoalResolver skillGoalResolver;
    /**
     * Used only as a base: runScript derives the context for each call from it through
     * withDateTime.
     */
    final RuleEngineContext ruleEngineContext;
    final OnboardingDefaultValuesProvider onboardingDefaultValuesProvider;
    final RitualAlarmResolver ritualAlarmResolver;


    public NotificationContentManager(RuleEngine ruleEngine,
                                      RemoteConfig remoteConfig,
                                      Repositories repositories,
                                      SkillGoalResolver skillGoalResolver,
                                      RuleEngineContext ruleEngineContext,
                                      RitualAlarmResolver ritualAlarmResolver,
                                      OnboardingDefaultValuesProvider onboardingDefaultValuesProvider) {
        this.ruleEngine = ruleEngine;
        this.remoteConfig = remoteConfig;
        this.repositories = repositories;
        this.skillGoalResolver = skillGoalResolver;
        this.ruleEngineContext = ruleEngineContext;
        this.onboardingDefaultValuesProvider = onboardingDefaultValuesProvider;
        this.ritualAlarmResolver = ritualAlarmResolver;
    }
    //endregion

    public final Task<NotificationContent> createContentTask(final RemoteConfig.Script script, final Ritual ritual, final DateTime dateTime) {
        // The fetch runs inside Task.callInBackground, which meets fetchScript's background
        // assertion; an absent script becomes an error task in unwrapScriptText, and a
        // ScriptException from execution is thrown from the onSuccess step.
        return Task.callInBackground(() -> fetchScriptOptional(script))
                .onSuccessTask(NotificationContentManager::unwrapScriptText)
                .onSuccess(scriptTextTask -> resolveContentFromTask(script, ritual, dateTime, scriptTextTask));
    }

    private Optional fetchScriptOptional(final RemoteConfig.Script script) throws Exception {
        return this.fetchScript(script);
    }

    /**
     * Uses raw Task types, so the cast assumes the previous step produced an Optional<String>. An
     * empty Optional, meaning RemoteConfig gave null for the key, yields an error task carrying
     * ScriptException("Empty script.") instead of a result.
     */
    private static Task unwrapScriptText(Task scriptTask) throws Exception {
        Optional<String> scriptOptional = (Optional) scriptTask.getResult();
        if (scriptOptional.isPresent()) {
            return Task.forResult(scriptOptional.get());
        }
        return Task.forError(new ScriptException("Empty script."));
    }

    private NotificationContent resolveContentFromTask(RemoteConfig.Script script,
                                                       Ritual ritual,
                                                       DateTime dateTime,
                                                       Task scriptTextTask) throws Exception {
        String scriptText = (String) scriptTextTask.getResult();
        final Try<NotificationContent> notificationContentTry = tryExecuteScript(script,
                scriptText,
                ritual,
                dateTime);
        // On a script failure this Try holds the ScriptException thrown by handleScriptError,
        // because its recover step never returns a value.
        return notificationContentTry.get();
    }

    /**
     * Any exception, including the ScriptException from a failed run, is caught and logged as a
     * warning, so callers get Optional.empty() both for a missing script and for a failing one.
     */
    public final Optional<NotificationContent> getNotificationContent(RemoteConfig.Script script, Ritual ritual, DateTime dateTime) {
        try {
            final Optional<String> scriptTextOptional = fetchScript(script);
            if (scriptTextOptional.isPresent()) {
                return Optional.of(tryExecuteScript(script, scriptTextOptional.get(), ritual, dateTime).get());
            }
        } catch (Exception e) {
            Ln.warn(NotificationContentManager.class.getSimpleName(), "Error in Script", e);
        }
        return Optional.empty();
    }

    /**
     * A key absent from RemoteConfig gives a null string, which becomes Optional.empty(). The
     * background assertion runs first, so getNotificationContent is subject to it too.
     */
    private Optional<String> fetchScript(RemoteConfig.Script script) {
        RuntimeAssert.assertInBackground();

        return Optional.ofNullable(remoteConfig.getString(script.key));
    }

    /**
     * recover never produces content: handleScriptError always throws, so a script failure stays a
     * failure and now carries a ScriptException that names the script key.
     */
    private Try<NotificationContent> tryExecuteScript(RemoteConfig.Script script, String scriptText, Ritual ritual, DateTime dateTime) {
        return Try.of(() -> runScript(ritual, dateTime, scriptText))
                .recover((UFunction1<Throwable, NotificationContent>) e -> handleScriptError(script, e));
    }

    private NotificationContent runScript(Ritual ritual, DateTime dateTime, String scriptText) throws Throwable {
        // Starts empty and is handed to the script as "notification"; the script populates it, and
        // this same instance is returned after evaluation.
        final NotificationContent notificationContent = new NotificationContent();
        final RitualContext ritualContext = new RitualContext(ritual,
                dateTime,
                repositories,
                skillGoalResolver,
                ritualAlarmResolver,
                onboardingDefaultValuesProvider);
        // Besides the content and the ritual, each of the four RitualType values is bound under
        // the string its toString returns, so scripts can refer to them by that name;
        // TriggeredEvent.BLANK is the builder's starting event.
        final ScriptArguments arguments = ScriptArguments
                .builder(TriggeredEvent.BLANK)
                .put("notification", notificationContent)
                .put("ritual", ritualContext)
                .put(RitualType.MORNING.toString(), RitualType.MORNING)
                .put(RitualType.AFTERNOON.toString(), RitualType.AFTERNOON)
                .put(RitualType.EVENING.toString(), RitualType.EVENING)
                .put(RitualType.CUSTOM.toString(), RitualType.CUSTOM)
                .build()
                ;

        final RuleContextDateTime ruleContextDateTime = new RuleContextDateTime(dateTime);
        // The engine gets a context carrying this call's dateTime, so time-dependent rules in the
        // script see the notification's time.
        final RuleEngineContext context = ruleEngineContext.withDateTime(ruleContextDateTime);
        ruleEngine.evaluateScriptWithContext(
                scriptText,
                arguments,
                context);
        return notificationContent;
    }

    private static NotificationContent handleScriptError(RemoteConfig.Script script, Throwable e) throws Throwable {
        // %1s and %2s are minimum-width specifiers, not argument indexes, so the key and the
        // message fill in order as with plain %s.
        String formatString = "Failed to execute scriptName=[%1s], error=[%2s]";
        final String errorMessage = String.format(formatString, script.key, e.getMessage());
        Ln.wtf(NotificationContentManager.class.getSimpleName(), e, errorMessage);

        // Rethrowing after logging keeps the Try failed, and the original error stays attached as
        // the cause.
        throw new ScriptException(errorMessage, e);
    }

    /**
     * Unchecked, so it passes through lambdas and Task steps without being declared; it is raised
     * both for an empty script and for a failed evaluation.
     */
    public static class ScriptException extends RuntimeException {
        ScriptException(String message) {
            super(message);
        }

        ScriptException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
