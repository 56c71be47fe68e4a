/*
 * Holds references to the six views of a small card layout: the card container, a gradient
 * overlay, an image, a completion icon, and title and subtitle texts. A subclass supplies them.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.views.CompatCardView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutEditorialSmallCardBinding extends ViewDataBinding {
    public final CompatCardView card;
    public final ImageView completedIcon;
    public final View gradientView;
    public final ImageView image;
    public final RobotoTextView subtitle;
    public final RobotoTextView title;

    /**
     * Arguments follow this parameter order, not the field order. image and completedIcon share a
     * type, so swapping them compiles but wires the wrong views.
     */
    protected LayoutEditorialSmallCardBinding(DataBindingComponent _bindingComponent, View _root
        , CompatCardView card
        , View gradientView
        , ImageView image
        , ImageView completedIcon
        , RobotoTextView subtitle
        , RobotoTextView title) {
        super(_bindingComponent, _root, 0);
        this.card = card;
        this.gradientView = gradientView;
        this.image = image;
        this.completedIcon = completedIcon;
        this.subtitle = subtitle;
        this.title = title;
    }
}
