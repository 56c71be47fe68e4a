/*
 * An ImageView measured as a square, with each side equal to the width it would otherwise get.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first so that getMeasuredWidth is valid, and its height is then
        // replaced: a width of 120 yields a 120 by 120 view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Use the measured width for both dimensions to keep the view square
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
