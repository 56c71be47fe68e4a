package co.sylavik.app.ui.views.animation;

/**
 * One step of an AnimatorPath: a jump to a point, or a cubic curve to it through two control points.
 */
public class PathPoint {
    static final int MOVE = 0;
    static final int CURVE = 1;

    public final float x;
    public final float y;
    final float control0X;
    final float control0Y;
    final float control1X;
    final float control1Y;
    final int operation;

    private PathPoint(int operation, float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        this.operation = operation;
        this.control0X = c0X;
        this.control0Y = c0Y;
        this.control1X = c1X;
        this.control1Y = c1Y;
        this.x = x;
        this.y = y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, 0, 0, 0, 0, x, y);
    }

    public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        return new PathPoint(CURVE, c0X, c0Y, c1X, c1Y, x, y);
    }
}
