/*
 * A thin horizontal bar that paints its whole area in an inactive colour and the left fraction
 * given by setProgress in an active colour, both with rounded corners. backgroundRect follows the
 * laid-out size, and progressRect is rebuilt from it whenever the size or the progress changes.
 * onDraw clips to progressRect so the active fill keeps the bar's rounded left end. The colour and
 * progress setters use postInvalidate, so they can be called off the UI thread.
 */
package co.sylavik.app.ui.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.ui.util.UiUtil;

public class RoundedCornersTwoColorProgressBar extends View {
    private RectF backgroundRect;
    private RectF progressRect;

    private Paint inactivePaint;
    private Paint activePaint;

    private float progress;
    private int cornerRadius;
    private final static int SHADOW_COLOR = Color.argb(66,0,0,0);

    public RoundedCornersTwoColorProgressBar(Context context) {
        super(context);
        this.backgroundRect = new RectF();
        progressRect = new RectF();
        inactivePaint = new Paint();
        activePaint = new Paint();
        progress = 0f;
        initView();
    }

    public RoundedCornersTwoColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backgroundRect = new RectF();
        progressRect = new RectF();
        inactivePaint = new Paint();
        activePaint = new Paint();
        progress = 0f;
        initView();
    }

    public RoundedCornersTwoColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.backgroundRect = new RectF();
        progressRect = new RectF();
        inactivePaint = new Paint();
        activePaint = new Paint();
        progress = 0f;
        initView();
    }

    public RoundedCornersTwoColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.backgroundRect = new RectF();
        progressRect = new RectF();
        inactivePaint = new Paint();
        activePaint = new Paint();
        progress = 0f;
        initView();
    }

    /**
     * The inactive fill starts as translucent black and the active fill as invisible until
     * setActiveColor is called. setWillNotDraw(false) makes sure onDraw runs.
     */
    private void initView(){
        cornerRadius = UiUtil.dipToPx(2);
        setWillNotDraw(false);
        inactivePaint.setColor(SHADOW_COLOR);
        activePaint.setColor(Color.TRANSPARENT);
    }

    public void setActiveColor(int color){
        activePaint.setColor(color);
        postInvalidate();
    }

    public void setInActiveColor(int color){
        inactivePaint.setColor(color);
        postInvalidate();
    }

    public void setProgress(float progress){
        this.progress = progress;
        updateProgressRect();
        postInvalidate();
    }

    /**
     * Scales only the right edge, so progress is a fraction of the width: on a 200 px bar,
     * progress 0.25 gives a right edge of 50. Before the first layout the background is empty, and
     * onLayout recomputes the result.
     */
    private void updateProgressRect(){
        progressRect.set(backgroundRect);
        progressRect.right = progress * progressRect.right;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is in raw pixels, not dip. Width always takes the spec size. Height takes an
        // exact spec as it is and 8 when unspecified; otherwise it takes the smaller of 8 and the
        // limit, so at-most 20 gives 8 and at-most 5 gives 5.
        int desiredHeight = 8;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = desiredHeight;
        } else {
            height = heightSize >= desiredHeight ? desiredHeight : heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed) {
            int width = right - left;
            int height = bottom - top;
            backgroundRect.set(0, 0, width, height);
            updateProgressRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, inactivePaint);
        // Only the part left of progressRect.right gets the active colour. The full rounded rect
        // is drawn under the clip, so the left corners stay round and the right end is a straight
        // cut.
        canvas.clipRect(progressRect);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, activePaint);
    }
}
