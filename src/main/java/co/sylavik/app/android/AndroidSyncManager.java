/*
 * Platform side of content syncing: the constructor unpacks the Repositories into the many
 * repositories AbstractSyncManager expects. requestSyncIfNeeded asks Android's sync framework to
 * refresh three content authorities when the given time is old enough. Each request goes through a
 * sync account created on the spot with the account manager.
 */
package co.sylavik.app.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import co.sylavik.app.android.sync.AuthenticatorService;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.AbstractSyncManager;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AndroidSyncManager extends AbstractSyncManager {
    private final Context context;

    public AndroidSyncManager(Context context, Repositories repositories, SkillManager skillManager, OperationScheduler operationScheduler, ChallengesConfigProvider challengesConfigProvider, StorableBoolean pathActivated, UiStorage uiStorage, RemoteConfig remoteConfig) {
        super(repositories.userHabitRepository(), repositories.ritualRepository(), repositories.reminderRepository(), repositories.userActionRepository(), repositories.skillTrackRepository(), repositories.skillLevelRepository(), repositories.habitRepository(), repositories.skillRepository(), repositories.skillGoalRepository(), repositories.trainingRepository(), skillManager, repositories.trainingStepRepository(), operationScheduler, challengesConfigProvider, pathActivated, uiStorage, remoteConfig);
        this.context = context;
    }

    @Override
    public final void requestSyncIfNeeded(DateTime dateTime) {
        // Nothing is requested unless the pathActivated flag is set, and a null time also skips
        // syncing.
        if (pathActivated.get()) {
            // Force a content sync when the given time is at least 14 days ago
            if (dateTime != null && Days.daysBetween(dateTime, DateTimeProvider.now()).getDays() >= 14) {
                // Days.daysBetween counts whole days. A time 13 days and 23 hours ago gives 13 and
                // no sync, while 20 days ago gives 20 and triggers all three requests. A time in
                // the future yields a negative count and is skipped.
                requestSyncForAuthority(this.context, this.context.getResources().getString(R.string.content_authority_data));
                requestSyncForAuthority(this.context, this.context.getResources().getString(R.string.content_authority_skills));
                requestSyncForAuthority(this.context, this.context.getResources().getString(R.string.content_authority_trainings));
            }
        }
    }

    private static void requestSyncForAuthority(Context context, String authority) {
        // Starts as null, so a failure in createAccount leaves no account and the sync is skipped;
        // if only addAccountExplicitly fails, the account is still used.
        Account account = null;
        try {
            account = AuthenticatorService.createAccount(context);
            ((AccountManager) context.getSystemService("account")).addAccountExplicitly(account, null, null);
        } catch (Exception e) {
            Ln.error("AndroidSyncManager", e, "createSyncAccount failed");
        }
        if (account != null && !Strings.isNullOrEmpty(authority)) {
            Bundle bundle = new Bundle();
            // These are the keys of ContentResolver's manual and expedited sync extras, so the
            // request runs as a user-requested sync ahead of scheduled ones.
            bundle.putBoolean("force", true);
            bundle.putBoolean("expedited", true);
            ContentResolver.requestSync(account, authority, bundle);
        }
    }
}
