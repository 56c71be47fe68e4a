/*
 * Exposes the views of a plan-selection dialog: three SpherePlanButton choices in a plans
 * container, a continue button, a progress bar, and title, description, details, billing and terms
 * texts. It also holds background and join images and a close button, all within an observable
 * scroll view and constraint layouts. It observes no data and offers no setters, and every field
 * is a view reference set once by the constructor.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import co.sylavik.app.ui.views.SpherePlanButton;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public abstract class FragmentFullSphereDialogBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final RobotoTextView billingInfo;
    public final ConstraintLayout bottomContainer;
    public final ImageButton closeButton;
    public final ConstraintLayout constraintLayout;
    public final RobotoButton continueButton;
    public final RobotoTextView description;
    /**
     * Despite its name, detailsLayout is a RobotoTextView, so it is handled as a text view, not as
     * a container.
     */
    public final RobotoTextView detailsLayout;
    public final SpherePlanButton firstPlan;
    public final ImageView joinImage;
    public final ConstraintLayout plansContainer;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    /**
     * An ObservableScrollView, which reports scroll changes to callbacks registered on it.
     */
    public final ObservableScrollView scrollView;
    public final SpherePlanButton secondPlan;
    public final RobotoTextView termsAndConditions;
    public final SpherePlanButton thirdPlan;
    public final RobotoTextView title;

    /**
     * There are eighteen parameters, many sharing the RobotoTextView, ConstraintLayout or
     * SpherePlanButton type. The three plan buttons and the four constraint layouts in particular
     * can be swapped by mistake without a compile error.
     */
    protected FragmentFullSphereDialogBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView backgroundImage
        , RobotoTextView billingInfo
        , RobotoTextView detailsLayout
        , ImageButton closeButton
        , ConstraintLayout constraintLayout
        , RobotoButton continueButton
        , ConstraintLayout bottomContainer
        , RobotoTextView description
        , SpherePlanButton firstPlan
        , ImageView joinImage
        , ProgressBar progressBar
        , ConstraintLayout plansContainer
        , ConstraintLayout rootLayout
        , ObservableScrollView scrollView
        , SpherePlanButton secondPlan
        , RobotoTextView termsAndConditions
        , SpherePlanButton thirdPlan
        , RobotoTextView title) {
        super(_bindingComponent, _root, 0);
        this.backgroundImage = backgroundImage;
        this.billingInfo = billingInfo;
        this.detailsLayout = detailsLayout;
        this.closeButton = closeButton;
        this.constraintLayout = constraintLayout;
        this.continueButton = continueButton;
        this.bottomContainer = bottomContainer;
        this.description = description;
        this.firstPlan = firstPlan;
        this.joinImage = joinImage;
        this.progressBar = progressBar;
        this.plansContainer = plansContainer;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.secondPlan = secondPlan;
        this.termsAndConditions = termsAndConditions;
        this.thirdPlan = thirdPlan;
        this.title = title;
    }
}
