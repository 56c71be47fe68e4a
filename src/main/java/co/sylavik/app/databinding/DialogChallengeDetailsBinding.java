/*
 * Exposes the views of a challenge-details dialog: a reveal layout and dialog container, a
 * scrolling content area with goal and track texts, a flag and track image, begin, why and close
 * buttons, and a nested binding for an included why section. The constructor stores every view in
 * a final field and then attaches the nested binding to this one. No observable sources are
 * reserved, so nothing here is watched for changes.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class DialogChallengeDetailsBinding extends ViewDataBinding {
    public final RobotoButton beginButton;
    public final ImageButton close;
    public final View colorBackground;
    public final ScrollView content;
    public final View contentBackground;
    public final FrameLayout dialogContainer;
    public final ImageView flag;
    public final RobotoTextView goalDescription;
    public final RobotoTextView goalText;
    public final RevealFrameLayout revealLayout;
    public final RobotoTextView trackDescription;
    public final ImageView trackImage;
    public final RobotoTextView trackTitle;
    public final RobotoButton whyButton;
    /**
     * whyLayout is a child binding for an included layout rather than a plain view, so its own
     * views are reached through it.
     */
    public final LayoutWhyAmIDoingChallengeBinding whyLayout;

    protected DialogChallengeDetailsBinding(DataBindingComponent _bindingComponent, View _root
        , View colorBackground
        , RobotoButton beginButton
        , View contentBackground
        , ImageButton close
        , RobotoTextView trackDescription
        , ImageView flag
        , RobotoTextView goalText
        , RobotoTextView goalDescription
        , ImageView trackImage
        , FrameLayout dialogContainer
        , ScrollView content
        , RevealFrameLayout revealLayout
        , RobotoTextView trackTitle
        , LayoutWhyAmIDoingChallengeBinding whyLayout
        , RobotoButton whyButton) {
        // Zero observable slots: no field of this binding triggers rebinding on change.
        super(_bindingComponent, _root, 0);
        this.colorBackground = colorBackground;
        this.beginButton = beginButton;
        this.contentBackground = contentBackground;
        this.close = close;
        this.trackDescription = trackDescription;
        this.flag = flag;
        this.goalText = goalText;
        this.goalDescription = goalDescription;
        this.trackImage = trackImage;
        this.dialogContainer = dialogContainer;
        this.content = content;
        this.revealLayout = revealLayout;
        this.trackTitle = trackTitle;
        this.whyLayout = whyLayout;
        // Registers whyLayout as contained in this binding so its pending bindings run together
        // with the parent's. It passes the field just assigned, so it has to come after that
        // assignment.
        setContainedBinding(this.whyLayout);
        this.whyButton = whyButton;
    }
}
