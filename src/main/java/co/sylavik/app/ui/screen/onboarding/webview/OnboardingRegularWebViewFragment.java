/*
 * Shows a web page for an onboarding step read from the fragment arguments. Injection in onCreate
 * fills the purchase and premium managers; onCreateView then reads the step, sets up the WebView
 * and loads the step's URL. The close button, unless the step hides it, calls finishStep, which
 * reports the fragment finished to the host when the hosting context implements
 * OnboardingListener. Subclasses reuse step, binding and finishStep.
 */
package co.sylavik.app.ui.screen.onboarding.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.databinding.FragmentRegularWebViewBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentBackPressListener;
import co.sylavik.app.ui.screen.onboarding.OnboardingListener;
import co.sylavik.app.ui.screen.webview.helper.WebViewHelper;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.OnboardingStepWebView;

import javax.inject.Inject;

/**
 * An onboarding step that shows a web page; closing it moves the onboarding on.
 */
public class OnboardingRegularWebViewFragment extends BaseFragment implements OnboardingFragment {
    /**
     * Package-private so withStep and the premium subclass share the same key.
     */
    static final String ARG_STEP = "step";

    /**
     * Set in onCreateView, so it is null before the view exists; subclasses may use it only after
     * calling super.onCreateView.
     */
    protected OnboardingStepWebView step;
    protected FragmentRegularWebViewBinding binding;
    private OnboardingListener listener;

    // Used by the premium step's purchase links.
    @Inject
    PurchaseManager purchaseManager;

    @Inject
    PremiumManager premiumManager;

    public static OnboardingRegularWebViewFragment newInstance(OnboardingStepWebView step) {
        return withStep(new OnboardingRegularWebViewFragment(), step);
    }

    /**
     * Generic so each subclass's newInstance gets its own type back without a cast; it sets the
     * arguments on the instance passed in and returns that same instance.
     */
    static <T extends OnboardingRegularWebViewFragment> T withStep(T fragment, OnboardingStepWebView step) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_STEP, step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingListener) {
            listener = (OnboardingListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        step = (OnboardingStepWebView) getArguments().getSerializable(ARG_STEP);
        binding = FragmentRegularWebViewBinding.inflate(inflater, container);
        WebViewHelper.setupWebView(false, binding.webView, binding.spinnerProgress);
        // Comes after the shared setup, so JavaScript ends up on here whatever the helper
        // configured.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // With the close button hidden, this class has no way of its own to call finishStep; only
        // a subclass such as the premium one can end the step from the page.
        binding.closeButtonBinding.closeButtonContainer.setVisibility(step.shouldHideCloseButton() ? View.GONE : View.VISIBLE);
        binding.closeButtonBinding.closeButton.setOnClickListener(v -> finishStep());
        // Loaded last, after every setting and the close button are in place.
        binding.webView.loadUrl(step.getUrl());
        return binding.getRoot();
    }

    /**
     * Final so subclasses share one way to end the step; without a host listener it does nothing.
     */
    protected final void finishStep() {
        if (listener != null) {
            listener.onFragmentFinished(this);
        }
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void handleBackPressed(OnboardingFragmentBackPressListener listener) {
        listener.onEnd(true);
    }

    @Override
    public String getScreenName() {
        return "OnboardingRegularWebViewFragment";
    }
}
