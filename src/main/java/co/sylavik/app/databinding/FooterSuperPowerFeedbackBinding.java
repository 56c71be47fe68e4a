/*
 * Provides typed access to a feedback footer row (divider, text, icon). It also keeps a presenter
 * slot and a click listener slot for subclasses.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.FooterViewModel;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.OnItemClickListener;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FooterSuperPowerFeedbackBinding extends ViewDataBinding {
    public final View divider;
    public final RobotoTextView feedbackText;
    public final ImageView icon;
    /**
     * Both slots are protected and have no setters here. The 0 passed to super means neither one
     * is watched for changes.
     */
    protected FooterViewModel mPresenter;
    protected OnItemClickListener mListener;

    protected FooterSuperPowerFeedbackBinding(DataBindingComponent _bindingComponent, View _root
        , View divider
        , RobotoTextView feedbackText
        , ImageView icon) {
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.feedbackText = feedbackText;
        this.icon = icon;
    }
}
