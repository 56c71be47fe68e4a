/*
 * First login screen. It offers Google and email sign-in buttons and a terms line whose
 * placeholders become clickable links. Tapping Google checks the network, puts the Google button
 * into its loading state and asks LoginActivity to connect the Google client. stopLoading undoes
 * that state, and isLoading reports it through LoadingView. Tapping email moves LoginActivity to
 * the email step.
 */
package co.sylavik.app.ui.screen.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import co.sylavik.app.databinding.FragmentLoginBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.views.GoogleLoginProgressButton;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.compat.Optional;

public class LoginFragment extends LoginBaseFragment.Default<FragmentLoginBinding> implements LoadingView {

    @Override
    protected final void onBind(FragmentLoginBinding binding) {
        // The lambda captures the binding passed in, so the click handler always drives the button
        // on that binding.
        binding.googleLoginButton.setOnClickListener(v -> onGoogleLoginClicked(binding, v));
        binding.emailLoginButton.setOnClickListener(this::onEmailLoginClicked);
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        String templateString = getString(R.string.login_term_conditions);
        String termsString = getString(R.string.login_term_conditions_text);
        String policyString = getString(R.string.login_term_conditions_privacy_policy);

        // The template must contain {{TERMS}}. For example, in "By signing up you agree to
        // {{TERMS}}", the placeholder starts at 27, so a terms text of "Terms" gets a span from 27
        // to 32.
        int termsStartIndex = templateString.indexOf("{{TERMS}}");
        spannable.append(templateString);
        // The placeholder is replaced before the span is set, so the span's end is the start plus
        // the length of the terms text, not the length of the placeholder.
        spannable.replace(termsStartIndex, termsStartIndex + "{{TERMS}}".length(), termsString);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the link in whatever app handles ACTION_VIEW for that URL.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms")));
            }
        }, termsStartIndex, termsStartIndex + termsString.length(), 0);

        // Positions are searched again in the current text because replacing the terms placeholder
        // shifted everything after it by the difference in length.
        spannable.replace(spannable.toString().indexOf("{{POLICY}}"), spannable.toString().indexOf("{{POLICY}}") + "{{POLICY}}".length(), policyString);
        // The policy span goes on the first occurrence of the policy text, which lands on the
        // replacement only if that text does not appear earlier in the sentence.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy")));
            }
        }, spannable.toString().indexOf(policyString), spannable.toString().indexOf(policyString) + policyString.length(), 0);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps inside the TextView.
        this.binding.termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.termsTextView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent)Napkin.getComponent(this)).plus(new FragmentModule(this));
    }

    @Override
    public final Optional<String> getEmailHint(Context context) {
        return Optional.of(context.getString(R.string.login_email));
    }

    private void onGoogleLoginClicked(final FragmentLoginBinding binding, View button) {
        boolean isOnline = false;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // When offline, only a snackbar is shown; the button stays enabled and nothing
            // connects.
            SnackBarUtils.show(getView(), getString(R.string.card_internet_required_title));
        } else {
            isOnline = true;
        }

        if (isOnline) {
            final GoogleLoginProgressButton googleLoginProgressButton = binding.googleLoginButton;
            googleLoginProgressButton.setEnabled(false);
            // The 1000 ms transition is reversed with the same duration in stopLoading.
            googleLoginProgressButton.transitionDrawable.startTransition(1000);
            googleLoginProgressButton.progressDrawable.start();
            // This flag is what isLoading reports, and stopLoading resets it.
            googleLoginProgressButton.loading = true;
            // The activity is cast directly; onAttach has already required a LoginActivity.
            googleLoginProgressButton.invalidate();
            ((LoginActivity)getActivity()).connectGoogleClient();
        }
    }

    private void onEmailLoginClicked(View view) {
        getLoginActivity().showStep(LoginActivity.Step.LOGIN_WITH_EMAIL);
    }

    @Override
    public final boolean isLoading() {
        return this.binding.googleLoginButton.loading;
    }

    @Override
    public final void stopLoading() {
        // binding is null before onCreateView, so calling stopLoading at that point does nothing.
        if (binding != null) {
            GoogleLoginProgressButton googleLoginProgressButton = this.binding.googleLoginButton;
            googleLoginProgressButton.setEnabled(true);
            googleLoginProgressButton.loading = false;
            googleLoginProgressButton.transitionDrawable.reverseTransition(1000);
            googleLoginProgressButton.invalidate();
        }
    }

    @Override
    public final String getScreenName() {
        return LoginFragment.class.getSimpleName();
    }
}
