/*
 * Keeps final references to the three views of the challenge list screen: a container frame, a
 * toolbar and a title view. No variables are bound, so the base class is told to track 0 local
 * observable fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ActivityChallengeListBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final Toolbar tabMenuLayout;
    public final View titleLayout;

    protected ActivityChallengeListBinding(DataBindingComponent _bindingComponent, View _root
        , FrameLayout container
        , Toolbar tabMenuLayout
        , View titleLayout) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.tabMenuLayout = tabMenuLayout;
        this.titleLayout = titleLayout;
    }
}
