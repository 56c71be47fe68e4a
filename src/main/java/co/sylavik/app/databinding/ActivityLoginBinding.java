/*
 * Holds the login screen's views: a background image, several decorative images, a container and a
 * status bar view. Nothing is bound, so the base class tracks 0 observable fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final FrameLayout container;
    public final ImageView decoration;
    public final ImageView moon;
    public final ImageView pyramid;
    public final ImageView sphere;
    public final View statusBar;

    /**
     * Five ImageView parameters come in a fixed order: decoration and background, then, after the
     * container, moon, pyramid and sphere. Swapping any two still compiles but attaches the wrong
     * image.
     */
    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView decoration
        , ImageView backgroundImage
        , FrameLayout container
        , ImageView moon
        , ImageView pyramid
        , ImageView sphere
        , View statusBar) {
        super(_bindingComponent, _root, 0);
        this.decoration = decoration;
        this.backgroundImage = backgroundImage;
        this.container = container;
        this.moon = moon;
        this.pyramid = pyramid;
        this.sphere = sphere;
        this.statusBar = statusBar;
    }
}
