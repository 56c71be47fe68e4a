/*
 * Connects CountDownTimerView's bound fields to the child views of an inflated layout. The
 * constructor finds each required view by id with its expected type through ButterKnife's Utils,
 * which fails when a view is missing or has another type. unbind later sets the same fields back
 * to null.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class CountDownTimerView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    private CountDownTimerView target;

    /**
     * Assigns straight into the target's package-private fields, so those fields must stay
     * non-private.
     */
    public CountDownTimerView_ViewBinding(CountDownTimerView target, View source) {
        this.target = target;

        target.mTvTimeHourValue = Utils.findRequiredViewAsType(source, R.id.tvTimeHourValue, "field 'mTvTimeHourValue'", RobotoTextView.class);
        target.mTvTimeHourUnit = Utils.findRequiredViewAsType(source, R.id.tvTimeHourUnit, "field 'mTvTimeHourUnit'", RobotoTextView.class);
        target.mTvTimeMinuteValue = Utils.findRequiredViewAsType(source, R.id.tvTimeMinuteValue, "field 'mTvTimeMinuteValue'", RobotoTextView.class);
        target.mTvTimeMinuteUnit = Utils.findRequiredViewAsType(source, R.id.tvTimeMinuteUnit, "field 'mTvTimeMinuteUnit'", RobotoTextView.class);
        target.mTvTimeSecondsValue = Utils.findRequiredViewAsType(source, R.id.tvTimeSecondsValue, "field 'mTvTimeSecondsValue'", RobotoTextView.class);
        target.mTvTimeSecondsUnit = Utils.findRequiredViewAsType(source, R.id.tvTimeSecondsUnit, "field 'mTvTimeSecondsUnit'", RobotoTextView.class);
        target.mPwPauseButton = Utils.findRequiredViewAsType(source, R.id.pw_pauseButton, "field 'mPwPauseButton'", ImageButton.class);
        target.timerContainer = Utils.findRequiredViewAsType(source, R.id.timerContainer, "field 'timerContainer'", ForegroundRelativeLayout.class);
        target.mTvTimeUp = Utils.findRequiredViewAsType(source, R.id.tvTimeUp, "field 'mTvTimeUp'", RobotoTextView.class);
    }

    @Override
    public final void unbind() {
        // A second call throws instead of silently doing nothing.
        CountDownTimerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the released state is recorded even if a later
        // step fails.
        this.target = null;

        target.mTvTimeHourValue = null;
        target.mTvTimeHourUnit = null;
        target.mTvTimeMinuteValue = null;
        target.mTvTimeMinuteUnit = null;
        target.mTvTimeSecondsValue = null;
        target.mTvTimeSecondsUnit = null;
        target.mPwPauseButton = null;
        target.timerContainer = null;
        target.mTvTimeUp = null;
    }
}
