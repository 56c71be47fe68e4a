/*
 * Holds references to the seven views of a hint bar layout: a click area, an icon, a body anchor,
 * body text, a call-to-action button, a dismiss button and a corner decoration. A subclass
 * provides them.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutHintBarBinding extends ViewDataBinding {
    public final View clickArea;
    public final ImageView icon;
    public final View bodyAnchor;
    public final RobotoTextView bodyText;
    public final RobotoButton ctaButton;
    public final ImageView dismissButton;
    public final ImageView cornerDecoration;

    /**
     * Three parameters are ImageView (icon, dismissButton and cornerDecoration) and two are plain
     * View, so a misordered call compiles yet binds the wrong widgets.
     */
    protected LayoutHintBarBinding(DataBindingComponent _bindingComponent, View _root
        , View clickArea
        , ImageView icon
        , View bodyAnchor
        , RobotoTextView bodyText
        , RobotoButton ctaButton
        , ImageView dismissButton
        , ImageView cornerDecoration) {
        super(_bindingComponent, _root, 0);
        this.clickArea = clickArea;
        this.icon = icon;
        this.bodyAnchor = bodyAnchor;
        this.bodyText = bodyText;
        this.ctaButton = ctaButton;
        this.dismissButton = dismissButton;
        this.cornerDecoration = cornerDecoration;
    }
}
