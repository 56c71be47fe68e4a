/*
 * Holds a row's two text views and a Space, and declares setters for main and secondary text that
 * a subclass implements. The protected title and subtitle fields are open to that subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Space;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutOnboardingRowBinding extends ViewDataBinding {
    public final RobotoTextView mainTextView;
    public final RobotoTextView secondaryTextView;
    public final Space space;
    protected String subtitle;
    protected String title;

    protected LayoutOnboardingRowBinding(DataBindingComponent _bindingComponent, View _root
        , Space space
        , RobotoTextView mainTextView
        , RobotoTextView secondaryTextView) {
        // The zero means the base binding tracks no observable fields for this layout.
        super(_bindingComponent, _root, 0);
        this.space = space;
        this.mainTextView = mainTextView;
        this.secondaryTextView = secondaryTextView;
    }

    public abstract void setSecondaryText(String subtitle);

    public abstract void setMainText(String title);
}
