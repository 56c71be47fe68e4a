/*
 * Holds references to the views of a plan button layout: a frame, a container, a banner, and texts
 * for type, price, currency and recurrence. It also declares five text setters that a subclass
 * implements. Five protected String fields are left to that subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutSpherePlanButtonBinding extends ViewDataBinding {
    public final RobotoTextView bannerView;
    public final FrameLayout container;
    public final RobotoTextView currencyText;
    public final ConstraintLayout planFrame;
    public final RobotoTextView priceText;
    public final RobotoTextView recurrenceText;
    public final RobotoTextView typeText;
    protected String mTitle;
    protected String mSubtitle;
    protected String mDescription;
    protected String mHint;
    protected String mButtonText;

    /**
     * Five of these arguments are RobotoTextView, so their order must match this list exactly.
     */
    protected LayoutSpherePlanButtonBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView bannerView
        , FrameLayout container
        , RobotoTextView currencyText
        , RobotoTextView typeText
        , RobotoTextView recurrenceText
        , ConstraintLayout planFrame
        , RobotoTextView priceText) {
        super(_bindingComponent, _root, 0);
        this.bannerView = bannerView;
        this.container = container;
        this.currencyText = currencyText;
        this.typeText = typeText;
        this.recurrenceText = recurrenceText;
        this.planFrame = planFrame;
        this.priceText = priceText;
    }

    /**
     * Parameter names here do not match the setter names; for example, setType takes title and
     * setRecurrence takes buttonText. Go by the setter name when calling.
     */
    public abstract void setType(String title);

    public abstract void setPrice(String subtitle);

    public abstract void setCurrency(String description);

    public abstract void setBestDealText(String hint);

    public abstract void setRecurrence(String buttonText);
}
