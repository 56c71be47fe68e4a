/*
 * Declares the shared base for a bubble layout's binding. It exposes five view references and two
 * string inputs, title and subtitle, whose abstract setters subclasses implement.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.devspark.robototextview.widget.RobotoTextView;

public abstract class RitualBubbleBinding extends ViewDataBinding {
    public final View dividerView;
    public final RobotoTextView titleContainer;
    public final RobotoTextView titleView;
    public final ImageView iconView;
    public final RobotoTextView subtitleView;

    /**
     * Subclasses keep the latest bound values here and read them during their binding pass.
     */
    protected String title;
    protected String subtitle;

    protected RitualBubbleBinding(DataBindingComponent _bindingComponent, View _root,
        RobotoTextView titleContainer
        , View dividerView
        , RobotoTextView titleView
        , ImageView iconView
        , RobotoTextView subtitleView
    ) {
        // The third argument is the count of observable fields the binding tracks, which is zero
        // here.
        super(_bindingComponent, _root, 0);
        this.titleContainer = titleContainer;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    /**
     * Implementations store the value and schedule a rebind that writes it into the matching text
     * view.
     */
    public abstract void setTitle(String Title);
    public abstract void setSubtitle(String Subtitle);
}
