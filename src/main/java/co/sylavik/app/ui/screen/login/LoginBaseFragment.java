/*
 * Base for the login-flow fragments hosted by LoginActivity. On attach it casts the context to
 * LoginActivity and hides the keyboard. It also supplies defaults for the email hint, the icon
 * resource and back-button visibility, which subclasses override. Two nested bases build the view:
 * Default inflates the shared fragment_login data-binding layout and passes the binding to onBind,
 * while Step builds a LoginStepLayoutView from the subclass's getStep.
 */
package co.sylavik.app.ui.screen.login;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.views.LoginStepLayoutView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.compat.Optional;

public abstract class LoginBaseFragment extends BaseFragment {

    /**
     * Hook called from onAttach. Overrides should call super to keep hiding the keyboard.
     */
    protected void onAttachLoginActivity(LoginActivity loginActivity) {
        KeyboardUtil.hideKeyboard(loginActivity);
    }

    public Optional<String> getEmailHint(Context context) {
        return Optional.empty();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than a LoginActivity.
        onAttachLoginActivity((LoginActivity) context);
    }

    /**
     * Returns null instead of casting when getActivity() gives null, so callers must check.
     */
    protected final LoginActivity getLoginActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return (LoginActivity) activity;
    }

    public int getIconResId() {
        return R.drawable.ic_cross;
    }

    public boolean isBackVisible() {
        return true;
    }

    abstract static class Default<T extends ViewDataBinding> extends LoginBaseFragment {

        /**
         * Assigned in onCreateView; subclasses read it after onBind has been called.
         */
        T binding;

        abstract protected void onBind(T binding);

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Always inflates fragment_login, so every Default subclass must use the binding type
            // generated from that layout.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
            return binding.getRoot();
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (binding == null) {
                throw new IllegalStateException("Binding shouldn't be null.");
            }
            // onBind is called only after the binding exists, so subclasses can wire listeners
            // without a null check.
            onBind(binding);
        }

    }

    abstract static class Step extends LoginBaseFragment {

        /**
         * Assigned in onCreateView, and getStep is called at that point. Any subclass state that
         * getStep reads, such as injected fields, must be ready before the view is created.
         */
        LoginStepLayoutView layout;

        abstract protected LoginStepLayoutView.Step getStep();

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            layout = new LoginStepLayoutView(getContext()).setStep(getStep());
            return layout.getRootView();
        }

    }

}
