/*
 * Binds the views of the onboarding question screen to fields of OnboardingFragmentQuestion, in
 * the Butter Knife pattern. The constructor looks up each view by id under the source view and
 * assigns it to the target. unbind() detaches the target and nulls every one of those fields. The
 * fragment can use the fields only between construction and unbind().
 */
package co.sylavik.app.ui.screen.onboarding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.app.ui.views.OnboardingButtonBar;
import co.sylavik.app.ui.views.ScrimView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

/**
 * As a Butter Knife Unbinder, the instance is kept by whoever creates it, and unbind() is called
 * when the views are no longer needed.
 */
public class OnboardingFragmentQuestion_ViewBinding implements Unbinder {
    /**
     * Target being bound. It is null once unbind() has run, which is the state the guard there
     * checks for.
     */
    private OnboardingFragmentQuestion b;

    /**
     * Every lookup is required: Butter Knife's Utils throws IllegalStateException if an id is
     * missing under source or the view has the wrong class, and the quoted field text goes into
     * the message. A layout without any of these ids therefore fails here, not later with a null
     * field.
     */
    public OnboardingFragmentQuestion_ViewBinding(OnboardingFragmentQuestion target, View source) {
        this.b = target;
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", FrameLayout.class);
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", FrameLayout.class);
        // The field and id names differ here and for termsLinkTextView (termsLinkText) and
        // shadowView (viewShadow). Renaming a field or id means editing both ends.
        target.scrimView = Utils.findRequiredViewAsType(source, R.id.headerScrimView, "field 'scrimView'", ScrimView.class);
        target.getStartedButton = Utils.findRequiredViewAsType(source, R.id.getStartedButton, "field 'getStartedButton'", RobotoButton.class);
        target.introContainer = Utils.findRequiredViewAsType(source, R.id.introContainer, "field 'introContainer'", RelativeLayout.class);
        target.introTitleTextView = Utils.findRequiredViewAsType(source, R.id.introTitleTextView, "field 'introTitleTextView'", HtmlTextView.class);
        target.introTextView = Utils.findRequiredViewAsType(source, R.id.introTextView, "field 'introTextView'", HtmlTextView.class);
        target.logoContainer = Utils.findRequiredViewAsType(source, R.id.logoContainer, "field 'logoContainer'", LinearLayout.class);
        target.onboardingHeaderViewContainer = Utils.findRequiredViewAsType(source, R.id.onboardingHeaderViewContainer, "field 'onboardingHeaderViewContainer'", FrameLayout.class);
        target.onboardingViewContainer = Utils.findRequiredViewAsType(source, R.id.onboardingViewContainer, "field 'onboardingViewContainer'", FrameLayout.class);
        target.termsLinkTextView = Utils.findRequiredViewAsType(source, R.id.termsLinkText, "field 'termsLinkTextView'", RobotoTextView.class);
        target.bottomPartContainer = Utils.findRequiredViewAsType(source, R.id.bottomPartContainer, "field 'bottomPartContainer'", RelativeLayout.class);
        target.onboardingButtonBar = Utils.findRequiredViewAsType(source, R.id.onboardingButtonBar, "field 'onboardingButtonBar'", OnboardingButtonBar.class);
        // Plain findRequiredView performs no class check, so this field, like shadowView below,
        // gets whatever View has the id.
        target.simpleCongratThumbsUpImageView = Utils.findRequiredView(source, R.id.simpleCongratThumbsUpImageView, "field 'simpleCongratThumbsUpImageView'");
        target.simpleCongratThumbsUpTextView = Utils.findRequiredViewAsType(source, R.id.simpleCongratThumbsUpTextView, "field 'simpleCongratThumbsUpTextView'", RobotoTextView.class);
        target.simpleCongratContainer = Utils.findRequiredViewAsType(source, R.id.simpleCongratContainer, "field 'simpleCongratContainer'", LinearLayout.class);
        target.fullCongratThumbsUpImageView = Utils.findRequiredViewAsType(source, R.id.fullCongratThumbsUpImageView, "field 'fullCongratThumbsUpImageView'", ImageView.class);
        target.fullCongratThumbsUpTextView = Utils.findRequiredViewAsType(source, R.id.fullCongratThumbsUpTextView, "field 'fullCongratThumbsUpTextView'", RobotoTextView.class);
        target.fullCongratHtmlTextView = Utils.findRequiredViewAsType(source, R.id.fullCongratHtmlTextView, "field 'fullCongratHtmlTextView'", HtmlTextView.class);
        target.fullCongratButton = Utils.findRequiredViewAsType(source, R.id.fullCongratButton, "field 'fullCongratButton'", RobotoButton.class);
        target.fullCongratContainer = Utils.findRequiredViewAsType(source, R.id.fullCongratContainer, "field 'fullCongratContainer'", LinearLayout.class);
        target.fullScrimView = Utils.findRequiredViewAsType(source, R.id.fullScrimView, "field 'fullScrimView'", ScrimView.class);
        target.stepTextView = Utils.findRequiredViewAsType(source, R.id.stepTextView, "field 'stepTextView'", TextView.class);
        target.onboardingViewContainerScroll = Utils.findRequiredViewAsType(source, R.id.onboardingViewContainerScroll, "field 'onboardingViewContainerScroll'", ScrollView.class);
        target.shadowView = Utils.findRequiredView(source, R.id.viewShadow, "field 'shadowView'");

    }

    /**
     * A second call on the same instance throws rather than silently doing nothing.
     */
    @Override
    public void unbind() {
        final OnboardingFragmentQuestion target = this.b;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing b before the fields ensures any later unbind() hits the guard above.
        this.b = null;
        // Nulling each field drops the fragment's references to the old view tree, so those views
        // are not held through the fragment.
        target.contentContainer = null;
        target.headerContainer = null;
        target.scrimView = null;
        target.getStartedButton = null;
        target.introContainer = null;
        target.introTitleTextView = null;
        target.introTextView = null;
        target.logoContainer = null;
        target.onboardingHeaderViewContainer = null;
        target.onboardingViewContainer = null;
        target.termsLinkTextView = null;
        target.bottomPartContainer = null;
        target.onboardingButtonBar = null;
        target.simpleCongratThumbsUpImageView = null;
        target.simpleCongratThumbsUpTextView = null;
        target.simpleCongratContainer = null;
        target.fullCongratThumbsUpImageView = null;
        target.fullCongratThumbsUpTextView = null;
        target.fullCongratHtmlTextView = null;
        target.fullCongratButton = null;
        target.fullCongratContainer = null;
        target.fullScrimView = null;
        target.stepTextView = null;
        target.onboardingViewContainerScroll = null;
        target.shadowView = null;
    }
}
