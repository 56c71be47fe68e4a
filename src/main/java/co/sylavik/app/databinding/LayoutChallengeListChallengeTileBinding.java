/*
 * Base type for a challenge-list tile binding that names no views. It has only the root and zero
 * observed fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class LayoutChallengeListChallengeTileBinding extends ViewDataBinding {

    protected LayoutChallengeListChallengeTileBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
