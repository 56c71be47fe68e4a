package co.sylavik.app.ui.views.animation;

/**
 * The point at a fraction of the way from one PathPoint to the next.
 */
public class PathEvaluator {

    public static PathPoint evaluate(float t, PathPoint start, PathPoint end) {
        if (end.operation == PathPoint.CURVE) {
            float u = 1 - t;
            float x = u * u * u * start.x + 3 * u * u * t * end.control0X + 3 * u * t * t * end.control1X + t * t * t * end.x;
            float y = u * u * u * start.y + 3 * u * u * t * end.control0Y + 3 * u * t * t * end.control1Y + t * t * t * end.y;
            return PathPoint.moveTo(x, y);
        }
        return end;
    }
}
