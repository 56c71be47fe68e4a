/*
 * ViewFlipper that switches between two children to show a follow state, changing children with
 * the slide and 300 ms fade animation sets built in the constructor.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.widget.ViewFlipper;

import co.sylavik.app.ui.helpers.AnimationHelper;
import co.sylavik.app.ui.util.UiUtil;

public class FollowActionBarView extends ViewFlipper {

    public FollowActionBarView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);

        // Passing true shares the set's interpolator with its child animations, so the ease-in
        // curve applies to both the slide and the fade.
        AnimationSet animIn = new AnimationSet(true);
        animIn.setInterpolator(UiUtil.getEaseInInterpolator());
        animIn.addAnimation(AnimationHelper.slideInFromTop());
        animIn.addAnimation(AnimationHelper.fadeIn(300));

        AnimationSet animOut = new AnimationSet(true);
        animOut.setInterpolator(UiUtil.getEaseInOutInterpolator());
        animOut.addAnimation(AnimationHelper.slideOutToTop());
        animOut.addAnimation(AnimationHelper.fadeOut(300));

        setInAnimation(animIn);
        setOutAnimation(animOut);
    }

    /**
     * Child 1 is shown while following and child 0 otherwise, so the layout needs two children in
     * that order.
     */
    public void setIsFollowing(boolean isFollowing) {
        if (isFollowing) {
            setDisplayedChild(1);
        } else {
            setDisplayedChild(0);
        }
    }
}
