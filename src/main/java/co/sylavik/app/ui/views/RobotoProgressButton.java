/*
 * Button that carries an indeterminate progress spinner, tinted white by default, as its
 * right-hand compound drawable while keeping any left, top and bottom drawables already set.
 * startProgress marks the button as showing progress, starts the spinner and redraws;
 * setProgressColor retints the spinner.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.devspark.robototextview.widget.RobotoButton;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

public class RobotoProgressButton extends RobotoButton {

    /**
     * Created in every constructor, so it is never null after construction.
     */
    public IndeterminateProgressDrawable progressDrawable;
    /**
     * Set to true by startProgress; nothing here resets it.
     */
    public boolean showingProgress;

    public RobotoProgressButton(Context context) {
        super(context);
        initProgressDrawable();
    }

    public RobotoProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressDrawable();
    }

    public RobotoProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressDrawable();
    }

    private void initProgressDrawable(){
        progressDrawable = new IndeterminateProgressDrawable(getContext());
        progressDrawable.setTint(Color.WHITE);
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is replaced; the other three drawables are passed back as they were
        // read.
        super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], progressDrawable, drawables[3]);
    }


    /**
     * Sets the color of the progress indicator.
     * @param progressColor the color value
     */
    public void setProgressColor(int progressColor){
        progressDrawable.setTint(progressColor);
    }

    public final void startProgress() {
        this.showingProgress = true;
        this.progressDrawable.start();
        this.invalidate();
    }
}
