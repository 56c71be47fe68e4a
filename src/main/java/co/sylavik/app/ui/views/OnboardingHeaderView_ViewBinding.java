/*
 * ButterKnife view binding for OnboardingHeaderView. The constructor copies the title and subtitle
 * views from the inflated header layout into the target, and unbind sets them back to null.
 */
package co.sylavik.app.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class OnboardingHeaderView_ViewBinding implements Unbinder {
    private OnboardingHeaderView target;

    @UiThread
    public OnboardingHeaderView_ViewBinding(OnboardingHeaderView target, View source) {
        this.target = target;

        // These lookups are required: a missing view, or one that is not an HtmlTextView, makes
        // this constructor throw.
        target.questionTitleTextView = Utils.findRequiredViewAsType(source, R.id.questionTitleTextView, "field 'questionTitleTextView'", HtmlTextView.class);
        target.questionSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.questionSubtitleTextView, "field 'questionSubtitleTextView'", HtmlTextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        OnboardingHeaderView target = this.target;
        // Clearing target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionTitleTextView = null;
        target.questionSubtitleTextView = null;
    }
}
