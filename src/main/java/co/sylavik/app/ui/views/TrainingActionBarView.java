/*
 * Action bar layout that reads two drawables from XML attributes and holds a shake animation for
 * callers plus a cycle fade that loops itself. The view registers as the fade's listener. Each
 * time the fade ends, the view restarts the same animation on the upload background child, as long
 * as that child exists and is VISIBLE, so hiding the child stops the loop after the current cycle.
 * In the layout editor's edit mode no animation is loaded, which leaves shakeAnimation and
 * cycleFadeAnimation null there.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.sylavik.app.R;

public class TrainingActionBarView extends RelativeLayout implements Animation.AnimationListener {

    public Drawable firstDrawable;
    public Drawable secondDrawable;
    public Animation shakeAnimation;

    private Context context;
    private Animation cycleFadeAnimation = null;


    public TrainingActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Drawables missing from the XML come back null, and the TypedArray has to be recycled
        // once both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrainingActionBarView, 0, 0);
        this.firstDrawable = a.getDrawable(R.styleable.TrainingActionBarView_trainingActionBarView_firstDrawable);
        this.secondDrawable = a.getDrawable(R.styleable.TrainingActionBarView_trainingActionBarView_secondDrawable);
        a.recycle();

        if (!isInEditMode()) {
            this.shakeAnimation = AnimationUtils.loadAnimation(context, co.sylavik.mmf.app.R.anim.shake);
            this.cycleFadeAnimation = AnimationUtils.loadAnimation(getContext(), co.sylavik.mmf.app.R.anim.cycle_fade);
            this.cycleFadeAnimation.setAnimationListener(this);
        }


    }

    private View getAnimationBackgroundView() {
        // The child is looked up by id on each call, so this returns null when the layout has no
        // such child.
        return findViewById(co.sylavik.mmf.app.R.id.v_action_upload_bg);
    }

    private ImageView getAnimationImageView() {
        return (ImageView) findViewById(co.sylavik.mmf.app.R.id.iv_action_upload);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View backgroundView = getAnimationBackgroundView();
        if (backgroundView != null && backgroundView.getVisibility() == View.VISIBLE) {
            backgroundView.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
