/*
 * Holds references to a small profile account layout's views: plan and login-label texts, a
 * free-plan button, sign-in and signed-in images, and a Guideline named keyline. It also declares
 * four setters, for three flags and a login label, that a subclass implements. The protected
 * m-prefixed fields are available to that subclass for holding those values.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutProfileAccountSmallBinding extends ViewDataBinding {
    public final RobotoButton freePlanView;
    public final Guideline keyline;
    public final RobotoTextView loginLabelView;
    public final RobotoTextView planView;
    public final ImageView signInView;
    public final ImageView signedInView;
    protected boolean mFreePlan;
    protected boolean mPrivileged;
    protected boolean mSignedIn;
    protected String mLoginLabel;

    /**
     * keyline is a layout Guideline, not a visible widget. signInView and signedInView are both
     * ImageView, so their argument order matters.
     */
    protected LayoutProfileAccountSmallBinding(DataBindingComponent _bindingComponent, View _root
        , Guideline keyline
        , RobotoTextView planView
        , RobotoTextView loginLabelView
        , RobotoButton freePlanView
        , ImageView signInView
        , ImageView signedInView) {
        super(_bindingComponent, _root, 0);
        this.keyline = keyline;
        this.planView = planView;
        this.loginLabelView = loginLabelView;
        this.freePlanView = freePlanView;
        this.signInView = signInView;
        this.signedInView = signedInView;
    }

    public abstract void setFreePlan(boolean freePlan);

    public abstract void setPrivileged(boolean privileged);

    public abstract void setSignedIn(boolean signedIn);

    public abstract void setLoginLabel(String loginLabel);
}
