/*
 * Runs a set of daily checks and keeps an exact android-job request that fires five minutes after
 * each coming midnight. The constructor registers a job creator, so a job tagged JOB_TAG becomes a
 * DailyCheckJob bound to this instance. That job calls check(), which runs performDailyCheck()
 * only when the stored last-run time is missing or not today. performDailyCheck() stores that time
 * first, runs each check through run() and then calls reschedule(), so each full run queues the
 * next day's job. onTimeChanged() reschedules and re-checks after a clock change.
 */
package co.sylavik.app.manager;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.Ln;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.function.BooleanSupplier;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.joda.time.DateTime;
import org.solovyev.android.checkout.Billing;

/**
 * Runs the daily checks (skills, weekly report, subscription; content syncs at each start) at most once a day, and
 * keeps a job that runs them again early each next day.
 */
public class AndroidDailyCheckManager implements DailyCheckManager {
    private static final String TAG = "AndroidDailyCheckManager";
    /**
     * The job creator and reschedule() share this tag. The creator matches it with equals, and
     * cancelAllForTag removes only requests carrying it, so both must use exactly this string.
     */
    private static final String JOB_TAG = "DailyCheckJob";
    /**
     * GROUP and KEY_LAST_CHECK together address the single stored time of the last run, which
     * check() compares with today.
     */
    private static final String GROUP = "DailyCheckManager";
    private static final String KEY_LAST_CHECK = "lastDailyCheck";

    private final SubKeyValueStorage storage;
    private final SkillManager skillManager;
    private final SyncManager syncManager;
    private final WeeklyReportManager weeklyReportManager;
    private final UserStorage userStorage;
    private final InventoryManager inventoryManager;
    private final BooleanSupplier unlockSkillActivated;
    private final AndroidJobManager androidJobManager;
    private final PrematurelyCanceledSubscriptionWatcher subscriptionWatcher;

    public AndroidDailyCheckManager(SubKeyValueStorage storage, StorableInteger versionCodeStorable, StorableBoolean pushEnabledStorable,
                                    RemoteConfig remoteConfig, SkillManager skillManager, UserActionManager userActionManager,
                                    SyncManager syncManager, WeeklyReportManager weeklyReportManager, BehaviourManager behaviourManager,
                                    UserStorage userStorage, PremiumManager premiumManager, Billing billing, InventoryManager inventoryManager,
                                    BooleanSupplier unlockSkillActivated, BooleanSupplier isIntegratedRitualsActivated,
                                    AndroidJobManager androidJobManager, UserAuthManager userAuthManager, FunctionApi functionApi,
                                    PrematurelyCanceledSubscriptionWatcher subscriptionWatcher) {
        this.storage = storage;
        this.skillManager = skillManager;
        this.syncManager = syncManager;
        this.weeklyReportManager = weeklyReportManager;
        this.userStorage = userStorage;
        this.inventoryManager = inventoryManager;
        this.unlockSkillActivated = unlockSkillActivated;
        this.androidJobManager = androidJobManager;
        this.subscriptionWatcher = subscriptionWatcher;
        // The lambda returns null for every other tag, so other creators registered with
        // JobManager still build their own jobs. JobManager.instance() must already be available
        // when this constructor runs.
        JobManager.instance().addJobCreator(tag -> JOB_TAG.equals(tag) ? new DailyCheckJob(this) : null);
    }

    @Override
    public void performDailyCheck() {
        DateTime now = DateTimeProvider.now();
        // The time is saved before any check runs. A check that throws, or an Error that leaves
        // the method, therefore still counts as today's run, and check() will not repeat it until
        // the next day.
        storage.putDateTime(GROUP, KEY_LAST_CHECK, now);
        // Each check runs even when an earlier one failed; a failure is only logged.
        if (unlockSkillActivated.getAsBoolean()) {
            run("skill unlock", skillManager::unlockNextSkills);
        }
        // The report gets the same now that was just stored, so the report and the stored time
        // agree.
        run("weekly report", () -> weeklyReportManager.sendReport(now, false));
        if (userStorage.isSubscribed()) {
            // Only starting the fetch runs inside run(). The onSuccess continuation runs when the
            // task completes, and it asks the watcher to check the subscription only when the
            // fetch succeeds with an empty list.
            run("subscription", () -> inventoryManager.fetchValidSubscriptions().onSuccess(task -> {
                if (task.getResult().isEmpty()) subscriptionWatcher.checkSubscription();
                return null;
            }));
        }
        // Rescheduling comes after every check, so the next job is queued even when some checks
        // threw RuntimeExceptions.
        reschedule();
    }

    /**
     * Only RuntimeException is caught. An Error escapes performDailyCheck and skips the remaining
     * checks and reschedule().
     */
    private static void run(String name, Runnable check) {
        try {
            check.run();
        } catch (RuntimeException e) {
            Ln.e(TAG, e, "Daily check of %s failed", name);
        }
    }

    @Override
    public void check() {
        DateTime last = storage.getDateTime(GROUP, KEY_LAST_CHECK);
        // Example: the last run was at 23:58 yesterday and it is now 00:05, so the time is not
        // today and the checks run. A second call at 00:10 finds today's time and does nothing.
        if (last == null || !DateUtils.isToday(last)) {
            performDailyCheck();
        }
    }

    @Override
    public void onTimeChanged() {
        // Rescheduling comes first so the job's delay follows the new clock, even when check()
        // finds today already done and does not reschedule itself.
        reschedule();
        check();
    }

    /** The next run is a few minutes after the next midnight. */
    @Override
    public void reschedule() {
        DateTime now = DateTimeProvider.now();
        // Example: at 22:30 the next midnight plus 5 minutes is 00:05, so the delay is 95 minutes,
        // or 5,700,000 ms. withTimeAtStartOfDay takes the first valid time of a day whose midnight
        // is skipped.
        long delay = now.plusDays(1).withTimeAtStartOfDay().plusMinutes(5).getMillis() - now.getMillis();
        // Cancelling by tag before scheduling leaves one pending daily request after each call.
        androidJobManager.cancelAllForTag(JOB_TAG);
        androidJobManager.schedule(new JobRequest.Builder(JOB_TAG).setExact(delay).setUpdateCurrent(true));
    }

    /**
     * This job goes through check(), so if today's checks already ran, for example at app start
     * after midnight, it does nothing. It returns SUCCESS in both cases, so android-job never
     * retries it.
     */
    static final class DailyCheckJob extends Job {
        private final DailyCheckManager dailyCheckManager;

        DailyCheckJob(DailyCheckManager dailyCheckManager) {
            this.dailyCheckManager = dailyCheckManager;
        }

        @Override
        protected Result onRunJob(Params params) {
            dailyCheckManager.check();
            return Result.SUCCESS;
        }
    }
}
