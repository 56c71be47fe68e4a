/*
 * Exposes the onboarding screen's views: the content container, app bar, background image,
 * background colour layout and step text. No variables are bound, so the only work is storing each
 * view once in its final field.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class ActivityChallengeOnboardingBinding extends ViewDataBinding {
    public final LinearLayout appBarLayout;
    public final ConstraintLayout backgroundColorLayout;
    public final ImageView backgroundImageView;
    public final FrameLayout contentContainer;
    public final RobotoTextView stepText;

    /**
     * Views must be passed in this parameter order, not the field order. The base class receives 0
     * because no observable fields are watched.
     */
    protected ActivityChallengeOnboardingBinding(DataBindingComponent _bindingComponent, View _root
        , FrameLayout contentContainer
        , LinearLayout appBarLayout
        , ImageView backgroundImageView
        , ConstraintLayout backgroundColorLayout
        , RobotoTextView stepText) {
        super(_bindingComponent, _root, 0);
        this.contentContainer = contentContainer;
        this.appBarLayout = appBarLayout;
        this.backgroundImageView = backgroundImageView;
        this.backgroundColorLayout = backgroundColorLayout;
        this.stepText = stepText;
    }
}
