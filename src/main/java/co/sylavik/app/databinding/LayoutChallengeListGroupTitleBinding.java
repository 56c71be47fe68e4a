/*
 * Base type for the challenge-list group-title binding. It exposes no named views and passes zero
 * observed fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class LayoutChallengeListGroupTitleBinding extends ViewDataBinding {

    protected LayoutChallengeListGroupTitleBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
