/*
 * Decides whether each rule-engine interaction runs now, runs later or does not run, and records
 * the outcome in InteractionStorage. An interaction is skipped when it is done, already scheduled
 * or quarantined. Otherwise its condition is evaluated, and it either runs its action at once or
 * is handed to InteractionScheduler for a time computed from its delay script. handleScheduled
 * then runs it when that time comes. Every run, successful or failed, raises an execution count
 * that can mark the interaction done, and failures are wrapped in InteractionException and surface
 * to callers through Try.get().
 */
package co.sylavik.shared.ruleengine.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.utils.ScriptArguments;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

import java.util.Collection;
import java.util.Date;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.Function1;
import me.priyesh.jtry.functions.UFunction1;

import org.joda.time.DateTime;

public class InteractionManager {
    private RuleEngine ruleEngine;
    private InteractionStorage interactionStorage;
    private InteractionScheduler interactionScheduler;
    private DeviceInfoProvider deviceInfoProvider;

    public InteractionManager(RuleEngine ruleEngine, InteractionStorage interactionStorage, InteractionScheduler interactionScheduler, DeviceInfoProvider deviceInfoProvider) {
        this.ruleEngine = ruleEngine;
        this.interactionStorage = interactionStorage;
        this.interactionScheduler = interactionScheduler;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Synchronized on this manager; a failing interaction is logged and the loop moves on. These
     * runs pass fromCampaign as false.
     */
    public synchronized final void processInteractions(Collection<Interaction> dueInteractions, TriggeredEvent event) {

        for (Interaction interaction : dueInteractions) {

            try {
                executeIfDue(interaction, false, event);
            } catch (Exception e) {
                Ln.error(logTag(interaction), e, e.getMessage());
            }
        }
    }

    /**
     * Returns true only when this call ran the action and that run marked the interaction done. A
     * skip, a false condition or a scheduled delay all give false, which CampaignManager reads as
     * a signal to stop advancing.
     */
    public final boolean executeIfDue(Interaction interaction, boolean fromCampaign, TriggeredEvent event) {
        if (interactionStorage.isDone(interaction.getId()) || interactionScheduler.isScheduled(interaction.getId())) {
            return false;
        }
        // A quarantined interaction (failed before with the same definition) is skipped
        if (quarantineHash(interaction).equals(interactionStorage.keyValueStorage.getString("quarantineHash_" + interaction.getId(), ""))) {
            return false;
        }
        String condition = interaction.getCondition();
        // An empty condition counts as true, the opposite of the default for the exclusion
        // condition.
        boolean shouldExecute = Try.of(() -> evaluateCondition(condition, event))
                .recover((UFunction1<Throwable, Boolean>) e -> conditionError(condition, e))
                .get();
        if (shouldExecute) {
            if (!hasDelay(interaction)) {
                return executeInteraction(interaction, event).get();
            } else {
                // A delayed interaction is only scheduled here, so this call returns false even
                // though the interaction will run later.
                scheduleAt(resolveDelay(interaction.getDelay()).get(), interaction, fromCampaign).get();
            }
        }
        return false;
    }

    private static String quarantineHash(Interaction interaction) {
        // Combines a fixed prefix with interaction.hashCode(). The same string is stored on
        // failure and compared in executeIfDue.
        String quarantineHash = "35306_" + interaction.hashCode();
        Ln.debug(logTag(interaction), "Calculated quarantine hash: %s, for interaction %s", quarantineHash, interaction);
        return quarantineHash;
    }

    /**
     * Runs an interaction whose scheduled time has arrived, with TriggeredEvent.BLANK as the
     * event. Unlike executeIfDue, it checks neither the quarantine hash nor the main condition,
     * only the exclusion condition.
     */
    public final void handleScheduled(Interaction interaction, boolean fromCampaign, String source) {
        if (interactionStorage.isDone(interaction.getId())) {
            return;
        }

        try {
            String exclusionCondition = interaction.getExclusionCondition();
            boolean shouldExclude = Try.of(() -> evaluateExclusionCondition(exclusionCondition, TriggeredEvent.BLANK))
                    .recover((UFunction1<Throwable, Boolean>) e -> exclusionError(exclusionCondition, e))
                    .get();
            if (!shouldExclude) {
                Analytics.trackEventWithProperties("Scheduled Interaction Received", new Analytics.EventProperties(
                        "Id", interaction.getId(),
                        "Source", source
                ));
                executeInteraction(interaction, TriggeredEvent.BLANK).get();
                if (hasDelay(interaction)) {
                    // Rescheduling needs a limit of 0 and no mention of triggeredEvent in the
                    // condition or action text, since this method passes only
                    // TriggeredEvent.BLANK. If the action above fails, get() throws and no new
                    // schedule is made.
                    boolean shouldReschedule = interaction.getLimit() == 0
                            && (interaction.getCondition() == null || !interaction.getCondition().contains("triggeredEvent"))
                            && (interaction.getAction() == null || !interaction.getAction().contains("triggeredEvent"));
                    if (shouldReschedule) {
                        scheduleAt(resolveDelay(interaction.getDelay()).get(), interaction, fromCampaign).get();
                    }
                }
            }
        } catch (Exception e) {
            Ln.error(logTag(interaction), e, e.getMessage());
        }
    }

    private Boolean evaluateCondition(String condition, TriggeredEvent event) throws Throwable {
        return Strings.isNullOrEmpty(condition) || ruleEngine.evaluateCondition(condition, event);
    }

    private static Boolean conditionError(String condition, Throwable e) throws Throwable {
        throw new InteractionException(String.format("Failed to evaluate condition=[%1s] error=[%2s]", condition, e.getMessage()), e);
    }

    private Boolean evaluateExclusionCondition(String exclusionCondition, TriggeredEvent event) throws Throwable {
        return !Strings.isNullOrEmpty(exclusionCondition) && ruleEngine.evaluateCondition(exclusionCondition, event);
    }

    private static Boolean exclusionError(String exclusionCondition, Throwable e) throws Throwable {
        throw new InteractionException(String.format("Failed to evaluate exclusionCondition=[%1s] error=[%2s]", exclusionCondition, e.getMessage()), e);
    }

    private Try<DateTime> resolveDelay(String delay) {
        return Try.of(() -> evaluateDelay(delay))
                .recover((UFunction1<Throwable, DateTime>) e -> delayError(delay, e));
    }

    /**
     * A Long is a delay in milliseconds from now.
     */
    private DateTime evaluateDelay(String delay) throws Throwable {
        // The result of the delay script decides the time. A Long of 60000 gives now plus one
        // minute, and a DateTime is used as it is if it lies after now. A past DateTime or any
        // other type raises InteractionException.
        Object delayResult = ruleEngine.evaluateEvent(delay, TriggeredEvent.BLANK);
        if (delayResult instanceof Long) {
            return DateTimeProvider.now().plus((Long) delayResult);
        }
        if (delayResult instanceof DateTime) {
            DateTime dateTimeDelay = (DateTime) delayResult;
            if (dateTimeDelay.isAfter(DateTimeProvider.now())) {
                return dateTimeDelay;
            } else {
                throw new InteractionException("Delay script result DateTime is in the past");
            }
        } else {
            throw new InteractionException("Delay script result is a non supported object type: " + delayResult.getClass().getName());
        }

    }

    private static DateTime delayError(String delay, Throwable e) throws Throwable {
        throw new InteractionException(String.format("Failed to evaluate delay=[%1s] error=[%2s]", delay, e.getMessage()), e);
    }

    /**
     * On success the scheduled time is logged. A scheduler error becomes InteractionException,
     * which surfaces when the caller calls get().
     */
    private Try<Void> scheduleAt(DateTime scheduleAt, Interaction interaction, boolean fromCampaign) {
        return Try.of(() -> {
            return scheduleInteraction(scheduleAt, interaction, fromCampaign);
        })
                .map((Function1<DateTime, Void>) scheduledAt -> logScheduled(interaction, scheduledAt))
                .recover((UFunction1<Throwable, Void>) e -> scheduleError(e));
    }

    private DateTime scheduleInteraction(DateTime scheduleAt, Interaction interaction, boolean fromCampaign) throws Throwable {
        interactionScheduler.schedule(scheduleAt, interaction, fromCampaign);
        return scheduleAt;
    }

    private Void logScheduled(Interaction interaction, DateTime scheduledAt) {
        Ln.info(logTag(interaction), "Interaction scheduled to %1s", scheduledAt);
        return null;
    }

    private static Void scheduleError(Throwable e) throws Throwable {
        throw new InteractionException(String.format("Schedule interaction failed with error=[%1s]", e.getMessage()), e);
    }

    private static boolean hasDelay(Interaction interaction) {
        return !Strings.isNullOrEmpty(interaction.getDelay());
    }

    private Try<Boolean> executeInteraction(Interaction interaction, TriggeredEvent event) {
        return Try.of(() -> performAction(interaction, event))
                .map((Function1<Boolean, Boolean>) r -> onExecuted(interaction, r))
                .recover((UFunction1<Throwable, Boolean>) e -> onActionError(interaction, e));
    }

    /**
     * With no action, only the execution is recorded. Without script context, the action is
     * evaluated as an event script. With context, the context entries and the event become named
     * script arguments.
     */
    private Boolean performAction(Interaction interaction, TriggeredEvent event) throws Throwable {
        if (interaction.getAction() != null) {
            if (interaction.getContext() == null || interaction.getContext().isEmpty()) {
                ruleEngine.evaluateEvent(interaction.getAction(), event);
            } else {
                ruleEngine.evaluateScript(interaction.getAction(), ScriptArguments.builder(interaction.getContext(), event).build());
            }
        }
        recordExecution(interaction);
        // Reports the done flag after recordExecution, so true means this run marked the
        // interaction done.
        return interactionStorage.isDone(interaction.getId());
    }

    private Boolean onExecuted(Interaction interaction, Boolean result) {
        Ln.info(logTag(interaction), "Interaction executed");
        return result;
    }

    /**
     * Failed runs still count toward the limit. recordExecution removes any quarantine hash, so it
     * must come before the put below; in the reverse order the new quarantine mark would be
     * erased.
     */
    private Boolean onActionError(Interaction interaction, Throwable e) throws Throwable {
        recordExecution(interaction);
        if (interaction.isInfinite()) {
            interactionStorage.keyValueStorage.putString("quarantineHash_" + interaction.getId(), quarantineHash(interaction));
        }
        throw new InteractionException(String.format("Failed to execute action=[%1s], error=[%2s]", interaction.getAction(), e.getMessage()), e);

    }

    private void recordExecution(Interaction interaction) {
        int executedCount = interactionStorage.getExecutedCount(interaction.getId()) + 1;
        interactionStorage.keyValueStorage.putInt("beenExecutedCount_" + interaction.getId(), executedCount);
        interactionStorage.keyValueStorage.remove("quarantineHash_" + interaction.getId());
        // The count is read again after the write. With limit 3, the third execution raises it to
        // 3, and 3 >= 3 marks the interaction done with the current time. Infinite interactions
        // are never marked done here.
        boolean limitHit = interactionStorage.getExecutedCount(interaction.getId()) >= interaction.getLimit();
        if (!interaction.isInfinite()
                && limitHit) {

            interactionStorage.keyValueStorage.putBoolean("beenDone_" + interaction.getId(), true);
            interactionStorage.keyValueStorage.putLong("beenDoneTime_" + interaction.getId(), new Date().getTime());
        }
    }

    private static String logTag(Interaction interaction) {
        return "IM:" + interaction.getId();
    }

    public static class InteractionException extends RuntimeException {
        public InteractionException(String message, Throwable cause) {
            super(message, cause);
        }

        public InteractionException(String message) {
            super(message);
        }
    }
}
