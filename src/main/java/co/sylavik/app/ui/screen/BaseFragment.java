/*
 * Base class for the app's fragments: it logs lifecycle steps under the subclass's screen name and
 * saves and restores @State fields through StateSaver. When an in-app message builds a dialog from
 * an activity result, it shows that dialog and keeps it until the view is destroyed. A host
 * activity implementing FragmentLifecycleListener hears when a subclass calls notifyListener.
 */
package co.sylavik.app.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.sylavik.app.android.inappmessage.InAppMessageBuilder;
import co.sylavik.shared.Ln;
import co.sylavik.shared.util.compat.Optional;

import com.evernote.android.state.StateSaver;

public abstract class BaseFragment extends Fragment {
    /**
     * Set only when the attached context implements FragmentLifecycleListener; otherwise it stays
     * null and notifyListener does nothing.
     */
    protected FragmentLifecycleListener lifecycleListener;
    private Dialog dialog;

    public abstract String getScreenName();

    /**
     * Defaults to the screen name; subclasses may override it to log under a different tag.
     */
    public String getLogTag() {
        return getScreenName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Ln.info(getScreenName(), getScreenName() + " onAttach");
        if (context instanceof FragmentLifecycleListener) {
            this.lifecycleListener = (FragmentLifecycleListener) context;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onPause() {
        Ln.info(getScreenName(), getScreenName() + " onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ln.info(getScreenName(), getScreenName() + " onResume");
    }

    @Override
    public void onStart() {
        Ln.info(getScreenName(), getScreenName() + " onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Ln.info(getScreenName(), getScreenName() + " onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Ln.info(getScreenName(), getScreenName() + " onDestroyView");
        dismissDialog();
        // Cleared together with the view, so a later onActivityResult starts with no dialog held.
        dialog = null;
        super.onDestroyView();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        Ln.info(getScreenName(), getScreenName() + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Ln.info(getScreenName(),getScreenName() + "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        final Optional<Dialog> maybeInAppMessageDialog = InAppMessageBuilder.fromActivityResult(this, requestCode, resultCode, data);
        if (maybeInAppMessageDialog.isPresent()) {

            final Dialog newDialog = maybeInAppMessageDialog.get();
            // Any dialog still showing is dismissed first, so only the newest one is kept and
            // shown.
            dismissDialog();

            this.dialog = newDialog;
            this.dialog.show();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subclasses call this when ready; it is a no-op when no listening host is attached.
     */
    protected final void notifyListener(){
        if(lifecycleListener != null){
            lifecycleListener.onFragmentReady(this);
        }
    }

    /**
     * Implemented by a host activity to learn when a fragment reports itself ready.
     */
    public interface FragmentLifecycleListener{
        void onFragmentReady(Fragment fragment);
    }

}
