/*
 * Declares the profile-and-settings screen's views as public final fields, plus the sphereMember
 * value the layout binds to. A concrete subclass fills the views from its slot array and
 * implements setSphereMember to store the value and schedule a rebind.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class ActivityProfileAndSettingsBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings; it stays false until setSphereMember is called.
     */
    protected boolean sphereMember;
    public final FrameLayout container;
    public final ConstraintLayout rootLayout;
    public final Group sphereGroup;
    public final ImageView sphereBadge;
    public final ImageView sphereImage;
    public final RobotoTextView joinSphereText;
    public final View toolbar;
    public final RobotoButton joinSphereButton;

    protected ActivityProfileAndSettingsBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout container, ConstraintLayout rootLayout, ImageView sphereImage, ImageView sphereBadge, RobotoButton joinSphereButton, Group sphereGroup, RobotoTextView joinSphereText, View toolbar) {
        // The 0 reserves no local observer slots in the binding base class, so no observable
        // object is tracked by this binding.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.rootLayout = rootLayout;
        this.sphereImage = sphereImage;
        this.sphereBadge = sphereBadge;
        this.joinSphereButton = joinSphereButton;
        this.sphereGroup = sphereGroup;
        this.joinSphereText = joinSphereText;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind rather than updating
     * views directly.
     */
    public abstract void setSphereMember(boolean sphereMember);

}
