/*
 * A toggle button that makes itself square. After the normal measure, the longer side shrinks to
 * the shorter one unless the spec for that side is EXACTLY. suggestedWidth is one static field
 * shared by every instance, set through setSuggestedWidth.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.devspark.robototextview.widget.RobotoToggleButton;

public class WeekButton extends RobotoToggleButton {

	private static int suggestedWidth;

	public WeekButton(Context context) {
		super(context);
	}

	public WeekButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeekButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static void setSuggestedWidth(int width) {
		WeekButton.suggestedWidth = width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		// A zero size on either axis leaves the measured size as it is.
		if (height > 0 && width > 0) {
			// E.g. 40 wide and 60 tall with an AT_MOST height gives 40×40; with an EXACTLY height
			// it stays 40×60.
			if (width < height) {
				int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
				if (specMode == View.MeasureSpec.EXACTLY) {
					// Exact size requested; keep it
				} else {
					height = width;
				}
			} else if (height < width) {
				int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
				if (specMode == View.MeasureSpec.EXACTLY) {
					// Exact size requested; keep it
				} else {
					width = height;
				}
			}
		}
		setMeasuredDimension(width, height);
	}

}
