/*
 * Moves a sun image across the onboarding screen along a single curved arc, with one slice of the
 * arc per question. The constructor adds the hidden image behind the other children and then waits
 * for layout. After layout, buildPathAndShow sizes the curve from the image's measured size and
 * reveals it. Each animateStep call maps a step to a fraction range of that curve, and
 * updatePosition turns each animated fraction into a translation on the image.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.animation.AnimatorPath;
import co.sylavik.app.ui.views.animation.PathEvaluator;
import co.sylavik.app.ui.views.animation.PathPoint;
import co.sylavik.mmf.app.R;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class EnergyAnimationController implements OnBoardingQuestionsAnimationController {

    private final Context context;
    private final ViewGroup container;
    private final int      questionCount;

    private View              sunView;
    private ArrayList<PathPoint> pathPoints;

    public EnergyAnimationController(Context context, ViewGroup container, int questionCount) {
        this.context = context;
        this.container = container;
        this.questionCount = questionCount;
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.true_blue));

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative left margin moves the sun's resting spot 110dp left of the container edge,
        // and that spot is where the path's start point (0,0) sits.
        params.setMargins(UiUtil.dpToPx(-110), 0, 0, 0);

        ImageView sunView = new ImageView(this.container.getContext());
        sunView.setImageResource(R.drawable.ic_moving_sun);
        sunView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The sun stays hidden until buildPathAndShow has built the path and makes it visible.
        sunView.setVisibility(View.INVISIBLE);
        sunView.setLayoutParams(params);

        this.sunView = sunView;
        // Index 0 draws the sun beneath every other child of the container.
        this.container.addView(this.sunView, 0);

        // The path depends on the sun's measured size, so build it once the layout is done
        SchedulingUtils.doAfterLayout(container, () -> buildPathAndShow());

    }


    private void buildPathAndShow() {
        // With a 1080px display and a 200px by 120px sun, endX is 1080 + 50 = 1130 and endY is
        // -20, so the sun ends just past the right edge and slightly raised.
        final int endX = UiUtil.getDisplayWidth(context) + (sunView.getWidth() / 4);
        final int endY = -(sunView.getHeight() / 6);
        final AnimatorPath path = new AnimatorPath();
        path.points.add(PathPoint.moveTo(0, 0));
        // Both control points sit at three times endY (-60 in that example), one third and two
        // thirds of the way across, which arches the curve upward.
        path.points.add(PathPoint.curveTo(endX * 1f / 3f, endY * 3f, endX * 2f / 3f, endY * 3f, endX, endY));

        // pathPoints holds exactly the start point and the curve, and updatePosition reads them by
        // index 0 and 1.
        pathPoints = Lists.newArrayList(path.points);
        sunView.setVisibility(View.VISIBLE);
    }

    @Override
    public final View getView() {
        return sunView;
    }

    @Override
    public final void fadeOut() {
        ViewCompat.animate(sunView).cancel();
        ViewCompat.animate(sunView).setDuration(200L).alpha(0.0F).start();
    }

    @Override
    public final void animateStep(int delay, boolean forward, int step) {
        final PathEvaluator evaluator = new PathEvaluator();
        float start, end;
        // Each step covers 1/questionCount of the path. With four questions, going back at step 2
        // runs from 0.25 to 0.5, and going forward at step 1 runs from 0.5 to 0.25. Going back at
        // step 0 or forward at the last step sets both ends to 0.
        if (!forward) {
            if (step > 0) {
                start = ((step - 1f) * 1f / questionCount);
                end = (step * 1f / questionCount);
            } else {
                start = 0;
                end = 0;
            }
        } else {
            if (step != questionCount - 1) {
                start = ((step + 1f) * 1f / questionCount);
                end = (step * 1f / questionCount);
            } else {
                start = 0;
                end = 0;
            }
        }
        // Equal ends create no animator, so the sun stays where it is.
        if (start != end) {
            final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
            animator.setInterpolator(UiUtil.getEaseOutInterpolator());
            animator.addUpdateListener(animation -> updatePosition(evaluator, animation));
            animator.setDuration(500);
            animator.setStartDelay(delay);
            animator.start();
        }
    }

    private void updatePosition(PathEvaluator evaluator, ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The animated fraction is evaluated along the segment from the start point to the curve
        // to get the translation.
        PathPoint pathPoint = PathEvaluator.evaluate(value, pathPoints.get(0), pathPoints.get(1));
        sunView.setTranslationX(pathPoint.x);
        sunView.setTranslationY(pathPoint.y);
    }

}
