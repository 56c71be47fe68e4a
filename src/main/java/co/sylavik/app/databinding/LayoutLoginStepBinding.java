/*
 * Holds references to the ten views of a login step layout: title and description texts, an entry
 * field inside an ErrorLabelLayout, an error text, two TextProgressView fields, a full loading
 * overlay, and positive and negative buttons. A subclass passes the views in, and the base binding
 * is told it observes no fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.TextProgressView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutLoginStepBinding extends ViewDataBinding {
    public final RobotoTextView descriptionTextView;
    public final RobotoEditText entryEditText;
    public final ErrorLabelLayout entryInputLayout;
    public final RobotoTextView errorTextView;
    public final TextProgressView fullLoadingTextView;
    public final View fullLoadingView;
    public final RobotoButton negativeButton;
    public final TextProgressView partialLoadingTextView;
    public final RobotoButton positiveButton;
    public final RobotoTextView titleTextView;

    /**
     * Parameters do not follow field order. The two TextProgressView, two RobotoButton and three
     * RobotoTextView arguments can each be swapped within their type without a compile error, for
     * example positiveButton and negativeButton.
     */
    protected LayoutLoginStepBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView descriptionTextView
        , ErrorLabelLayout entryInputLayout
        , RobotoEditText entryEditText
        , TextProgressView partialLoadingTextView
        , RobotoButton positiveButton
        , View fullLoadingView
        , TextProgressView fullLoadingTextView
        , RobotoTextView errorTextView
        , RobotoButton negativeButton
        , RobotoTextView titleTextView) {
        super(_bindingComponent, _root, 0);
        this.descriptionTextView = descriptionTextView;
        this.entryInputLayout = entryInputLayout;
        this.entryEditText = entryEditText;
        this.partialLoadingTextView = partialLoadingTextView;
        this.positiveButton = positiveButton;
        this.fullLoadingView = fullLoadingView;
        this.fullLoadingTextView = fullLoadingTextView;
        this.errorTextView = errorTextView;
        this.negativeButton = negativeButton;
        this.titleTextView = titleTextView;
    }
}
