/*
 * Holds references to the six views of an account header layout: background and photo images, an
 * image named userAnonymous, a user name text, a privilege text and a separator. A subclass
 * supplies them.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutMaterialAccountBinding extends ViewDataBinding {
    public final View separatorView;
    public final RobotoTextView spherePrivilege;
    public final ImageView userAnonymous;
    public final ImageView userBackground;
    public final RobotoTextView userName;
    public final ImageView userPhoto;

    /**
     * userAnonymous, userBackground and userPhoto are all ImageView, so their argument order must
     * match this list exactly.
     */
    protected LayoutMaterialAccountBinding(DataBindingComponent _bindingComponent, View _root
        , View separatorView
        , RobotoTextView spherePrivilege
        , ImageView userAnonymous
        , ImageView userBackground
        , RobotoTextView userName
        , ImageView userPhoto) {
        super(_bindingComponent, _root, 0);
        this.separatorView = separatorView;
        this.spherePrivilege = spherePrivilege;
        this.userAnonymous = userAnonymous;
        this.userBackground = userBackground;
        this.userName = userName;
        this.userPhoto = userPhoto;
    }
}
