/*
 * Button whose left compound drawable is a two-layer cross-fade between a login icon and an
 * indeterminate spinner tinted with an app colour. Every constructor runs the same setup, which
 * builds both drawables and installs the transition without touching the other three compound
 * slots.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

public class GoogleLoginProgressButton extends RobotoButton {

    public IndeterminateProgressDrawable progressDrawable;
    public TransitionDrawable transitionDrawable;
    public boolean loading;

    public GoogleLoginProgressButton(Context context) {
        super(context);
        initDrawables();
    }

    public GoogleLoginProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public GoogleLoginProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables() {
        // creates 2 drawable : one for login button
        // one for progress (spinner)
        // then make a transition drawable
        progressDrawable = new IndeterminateProgressDrawable(getContext());
        progressDrawable.setTint(ContextCompat.getColor(getContext(), R.color.punch));

        Drawable[] drawables = new Drawable[]{
                ContextCompat.getDrawable(getContext(), R.drawable.ic_google_login),
                progressDrawable
        };

        // Layer 0 is the login icon and layer 1 the spinner, so starting the transition moves from
        // icon to spinner and reversing it goes back.
        transitionDrawable = new TransitionDrawable(drawables);
        // With cross-fade on, the icon fades out while the spinner fades in, rather than the
        // spinner being drawn over it.
        transitionDrawable.setCrossFadeEnabled(true);

        // apply the transition drawable to button

        Drawable drawables_k[] = this.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom in that order, so only the left
        // slot is replaced and the others are kept.
        super.setCompoundDrawablesWithIntrinsicBounds(transitionDrawable, drawables_k[1], drawables_k[2], drawables_k[3]);
    }

}
