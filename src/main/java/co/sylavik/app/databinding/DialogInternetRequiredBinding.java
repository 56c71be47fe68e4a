/*
 * Binds the views of a dialog with a header image, title and message texts, and cancel and
 * download buttons inside a main layout, with a space view as content container. Besides the final
 * view references it takes one boolean input through an abstract setter that each implementing
 * subclass supplies.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class DialogInternetRequiredBinding extends ViewDataBinding {
    public final RobotoButton cancelButton;
    public final Space contentContainer;
    public final RobotoButton downloadButton;
    public final ImageView headerImage;
    public final LinearLayout mainLayout;
    public final RobotoTextView messageText;
    public final RobotoTextView titleText;
    /**
     * Protected flag for subclasses. Nothing in this class writes it, since setConnected is
     * abstract.
     */
    protected boolean mDownloadRequired;

    protected DialogInternetRequiredBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoButton cancelButton
        , RobotoButton downloadButton
        , ImageView headerImage
        , RobotoTextView messageText
        , RobotoTextView titleText
        , LinearLayout mainLayout
        , Space contentContainer) {
        super(_bindingComponent, _root, 0);
        this.cancelButton = cancelButton;
        this.downloadButton = downloadButton;
        this.headerImage = headerImage;
        this.messageText = messageText;
        this.titleText = titleText;
        this.mainLayout = mainLayout;
        this.contentContainer = contentContainer;
    }

    /**
     * Abstract, so how the boolean is applied to the views is decided by the implementing
     * subclass.
     */
    public abstract void setConnected(boolean downloadRequired);
}
