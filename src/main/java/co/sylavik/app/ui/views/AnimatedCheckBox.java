package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import co.sylavik.app.ui.views.animation.AnimationUtils;

/**
 * A check box that pops when the user ticks it. A ticked box stays ticked: a tap on it only tells the
 * listener of the un-tick try. Its listener hears only the user's taps, not setChecked calls, so a
 * recycled row can be bound without firing it.
 */
public class AnimatedCheckBox extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public AnimatedCheckBox(Context context) {
        super(context);
    }

    public AnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(false);
            }
            return;
        }
        super.toggle();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(AnimationUtils.EASE_OUT_INTERPOLATOR).start();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(isChecked());
        }
    }
}
