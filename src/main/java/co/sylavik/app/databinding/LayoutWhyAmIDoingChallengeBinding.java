/*
 * Holds references to the four views of a challenge layout: a container, title and body texts, and
 * a confirmation button, passed in by a subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutWhyAmIDoingChallengeBinding extends ViewDataBinding {
    public final RobotoButton okGotItButton;
    public final LinearLayout whyContainer;
    public final RobotoTextView whyText;
    public final RobotoTextView whyTitle;

    /**
     * whyText and whyTitle are both RobotoTextView, so their order here must be kept. The zero
     * means no fields are observed.
     */
    protected LayoutWhyAmIDoingChallengeBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoButton okGotItButton
        , LinearLayout whyContainer
        , RobotoTextView whyText
        , RobotoTextView whyTitle) {
        super(_bindingComponent, _root, 0);
        this.okGotItButton = okGotItButton;
        this.whyContainer = whyContainer;
        this.whyText = whyText;
        this.whyTitle = whyTitle;
    }
}
