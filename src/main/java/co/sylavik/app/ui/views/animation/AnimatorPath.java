package co.sylavik.app.ui.views.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * The points a view follows, evaluated pairwise by PathEvaluator.
 */
public class AnimatorPath {
    public final List<PathPoint> points = new ArrayList<>();
}
