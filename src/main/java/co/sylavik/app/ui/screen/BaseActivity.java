/*
 * Base class for the app's activities: it applies the locale from LocaleChanger to the base
 * context, logs each lifecycle step under the subclass's screen name, and keeps
 * ForegroundStateManager pointing at the started activity. The flag shouldNavigateToParent is set
 * from the launching intent on first creation and kept across recreation by StateSaver. When set,
 * it makes back, home and finish rebuild the parent task stack instead of just closing. Dialogs
 * from in-app messages on activity results, or passed to showDialog, are tracked one at a time and
 * dismissed in onDestroy.
 */
package co.sylavik.app.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import co.sylavik.app.android.inappmessage.InAppMessageBuilder;
import co.sylavik.app.localechanger.LocaleChanger;
import co.sylavik.app.ui.screen.bug.BugReportActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.util.compat.Optional;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_PREMIUM = "premium";
    public static final String EXTRA_SHOULD_NAVIGATE_PARENT = "shouldNavigateToParent";

    /**
     * The one dialog shown through showDialog; each new one replaces it rather than stacking.
     */
    private Dialog dialog;

    @State
    protected boolean shouldNavigateToParent = false;

    public boolean shouldTrackAppOpen() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and the state restore, so subclass setup is done before
        // either of them.
        setupActivityComponent();
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Only on a fresh start does the intent extra set the flag; after recreation the value
        // restored just above is kept. A missing extra leaves it false.
        if(savedInstanceState==null && getIntent().hasExtra(EXTRA_SHOULD_NAVIGATE_PARENT)){
            shouldNavigateToParent = getIntent().getBooleanExtra(EXTRA_SHOULD_NAVIGATE_PARENT, false);
        }

        Intent intent = getIntent();
        if (intent.hasExtra("is_deep_link_flag") && intent.getBooleanExtra("is_deep_link_flag", false)) {
            Ln.info(getScreenName(), "onCreate (isDeepLink=true)");
        } else {
            Ln.info(getScreenName(), "onCreate");
        }
    }

    @Override protected void onStart() {
        Ln.info(getScreenName(), "onStart");
        super.onStart();
        // Register this activity as the one currently in the foreground
        ForegroundStateManager manager = ForegroundStateManager.getInstance();
        // Clears the previous activity's weak reference before this activity replaces it as the
        // foreground one.
        if (manager.activityReference != null) {
            manager.activityReference.clear();
        }
        manager.activityReference = new WeakReference<>(this);
        manager.updateForegroundState();
    }

    @Override protected void onStop() {
        Ln.info(getScreenName(), "onStop");
        // Unregister only if this activity is still the tracked foreground one
        ForegroundStateManager manager = ForegroundStateManager.getInstance();
        // If another activity has already started, its onStart ran before this onStop and the
        // reference belongs to it, so it is left in place; only this activity's own entry is
        // removed.
        if (manager.activityReference != null && this == manager.activityReference.get()) {
            manager.activityReference.clear();
            manager.activityReference = null;
        }
        manager.updateForegroundState();
        super.onStop();
    }

    @Override protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override protected void onPause() {
        Ln.info(getScreenName(), "onPause");
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        Ln.info(getScreenName(), "onResume");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);

        Ln.info(getScreenName(), "onSaveInstanceState");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Ln.info(getScreenName(),"onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                return onHomePressed();
            case R.id.action_report_bug:
                BugReportActivity.start(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Goes through finish, so the home button also follows shouldNavigateToParent.
     */
    public boolean onHomePressed() {
        finish();
        return true;
    }

    public abstract String getScreenName();

    protected abstract void setupActivityComponent();

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Ln.debug(getScreenName(),
                 "onActivityResult() called with: requestCode = [" + requestCode +
                         "], resultCode = [" + resultCode + "], data = [" + data + "]");

        // An in-app message may turn this result into a dialog, which is shown through showDialog
        // before the result is passed on to super.
        final Optional<Dialog> maybeInAppMessageDialog = InAppMessageBuilder.fromActivityResult(this, requestCode, resultCode, data);
        if (maybeInAppMessageDialog.isPresent()) {
            showDialog(maybeInAppMessageDialog.get());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Ln.info(getScreenName(), getScreenName()+" onBackPressed shouldNavigateToParent:"+shouldNavigateToParent);
        if(shouldNavigateToParent){
            navigateToParent();
        }else{
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                Ln.error(getScreenName(), e, " onBackPressed error");
                supportFinishAfterTransition();
            }
        }
    }

    /**
     * Every finish call, including the one from onHomePressed, goes through navigateUp, so a set
     * flag rebuilds the parent stack instead of only closing.
     */
    @Override
    public void finish() {
        Ln.info(getScreenName(), getScreenName()+" finish:"+shouldNavigateToParent);
        navigateUp();
    }

    private void navigateUp(){
        if(shouldNavigateToParent) {
            navigateToParent();
        }else {
            super.finish();
        }
    }

    /**
     * Calls super.finish rather than finish, which would loop back here through navigateUp. When
     * NavUtils finds no parent intent it just closes; otherwise it closes and starts the parent
     * chain from TaskStackBuilder.
     */
    private void navigateToParent(){
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent == null) {
            super.finish();
            return;
        }
        super.finish();
        TaskStackBuilder.create(this).addParentStack(this).startActivities();
    }


    /**
     * Dismisses any dialog still showing before tracking and showing the new one, so at most one
     * is held.
     */
    public void showDialog(final Dialog dialog) {
        dismissDialog();

        this.dialog = dialog;
        this.dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
