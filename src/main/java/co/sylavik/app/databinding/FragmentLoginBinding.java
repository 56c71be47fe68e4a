/*
 * Holds the login screen's three views as final fields: a Google sign-in progress button, an email
 * sign-in button and a terms text. Each is set once in the constructor.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import co.sylavik.app.ui.views.GoogleLoginProgressButton;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    public final RobotoButton emailLoginButton;
    public final GoogleLoginProgressButton googleLoginButton;
    public final RobotoTextView termsTextView;

    protected FragmentLoginBinding(DataBindingComponent _bindingComponent, View _root
        , GoogleLoginProgressButton googleLoginButton
        , RobotoButton emailLoginButton
        , RobotoTextView termsTextView) {
        // The zero is the local field count, so the base binding observes no fields and no data
        // change can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.googleLoginButton = googleLoginButton;
        this.emailLoginButton = emailLoginButton;
        this.termsTextView = termsTextView;
    }
}
