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
 * Binds the views of OnboardingFragmentQuestion by id, and unbind clears them again. Both lists
 * must stay in step when a view is added or removed.
 */
public class OnboardingFragmentQuestion_ViewBinding implements Unbinder {
    private OnboardingFragmentQuestion b;

    public OnboardingFragmentQuestion_ViewBinding(OnboardingFragmentQuestion target, View source) {
        this.b = target;
        // Each lookup passes the view id and a text naming the target field. Most also pass the
        // expected view class.
        target.contentContainer = Utils.b(source, R.id.contentContainer, "field 'contentContainer'", FrameLayout.class);
        target.headerContainer = Utils.b(source, R.id.headerContainer, "field 'headerContainer'", FrameLayout.class);
        target.scrimView = Utils.b(source, R.id.headerScrimView, "field 'scrimView'", ScrimView.class);
        target.getStartedButton = Utils.b(source, R.id.getStartedButton, "field 'getStartedButton'", RobotoButton.class);
        target.introContainer = Utils.b(source, R.id.introContainer, "field 'introContainer'", RelativeLayout.class);
        target.introTitleTextView = Utils.b(source, R.id.introTitleTextView, "field 'introTitleTextView'", HtmlTextView.class);
        target.introTextView = Utils.b(source, R.id.introTextView, "field 'introTextView'", HtmlTextView.class);
        target.logoContainer = Utils.b(source, R.id.logoContainer, "field 'logoContainer'", LinearLayout.class);
        target.onboardingHeaderViewContainer = Utils.b(source, R.id.onboardingHeaderViewContainer, "field 'onboardingHeaderViewContainer'", FrameLayout.class);
        target.onboardingViewContainer = Utils.b(source, R.id.onboardingViewContainer, "field 'onboardingViewContainer'", FrameLayout.class);
        target.termsLinkTextView = Utils.b(source, R.id.termsLinkText, "field 'termsLinkTextView'", RobotoTextView.class);
        target.bottomPartContainer = Utils.b(source, R.id.bottomPartContainer, "field 'bottomPartContainer'", RelativeLayout.class);
        target.onboardingButtonBar = Utils.b(source, R.id.onboardingButtonBar, "field 'onboardingButtonBar'", OnboardingButtonBar.class);
        // Unlike most lookups, no view class is passed here or for shadowView.
        target.simpleCongratThumbsUpImageView = Utils.a(source, R.id.simpleCongratThumbsUpImageView, "field 'simpleCongratThumbsUpImageView'");
        target.simpleCongratThumbsUpTextView = Utils.b(source, R.id.simpleCongratThumbsUpTextView, "field 'simpleCongratThumbsUpTextView'", RobotoTextView.class);
        target.simpleCongratContainer = Utils.b(source, R.id.simpleCongratContainer, "field 'simpleCongratContainer'", LinearLayout.class);
        target.fullCongratThumbsUpImageView = Utils.b(source, R.id.fullCongratThumbsUpImageView, "field 'fullCongratThumbsUpImageView'", ImageView.class);
        target.fullCongratThumbsUpTextView = Utils.b(source, R.id.fullCongratThumbsUpTextView, "field 'fullCongratThumbsUpTextView'", RobotoTextView.class);
        target.fullCongratHtmlTextView = Utils.b(source, R.id.fullCongratHtmlTextView, "field 'fullCongratHtmlTextView'", HtmlTextView.class);
        target.fullCongratButton = Utils.b(source, R.id.fullCongratButton, "field 'fullCongratButton'", RobotoButton.class);
        target.fullCongratContainer = Utils.b(source, R.id.fullCongratContainer, "field 'fullCongratContainer'", LinearLayout.class);
        target.fullScrimView = Utils.b(source, R.id.fullScrimView, "field 'fullScrimView'", ScrimView.class);
        target.stepTextView = Utils.b(source, R.id.stepTextView, "field 'stepTextView'", TextView.class);
        target.onboardingViewContainerScroll = Utils.b(source, R.id.onboardingViewContainerScroll, "field 'onboardingViewContainerScroll'", ScrollView.class);
        target.shadowView = Utils.a(source, R.id.viewShadow, "field 'shadowView'");

    }

    @Override
    public void unbind() {
        final OnboardingFragmentQuestion target = this.b;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target reference is cleared before the fields, so any later unbind hits the check
        // above.
        this.b = null;
        // Every field assigned in the constructor is nulled here, so the fragment keeps no views
        // after unbind.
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
