/*
 * Shows the time left on a CountDownTimer as hours, minutes and seconds, using a layout it
 * inflates into itself, with font colour and end message taken from XML attributes.
 * setCountDownTimer registers the view for the timer's onTick and onFinish callbacks, and
 * onDetachedFromWindow removes that registration. Each callback goes through updateTime, which
 * either writes the digits or, at zero, hides the timer container and shows the end message.
 * Tapping the container pauses or resumes the timer, swaps the button icon and notifies the
 * optional play or pause listener.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout;
import co.sylavik.app.util.CountDownTimer;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class CountDownTimerView extends FrameLayout implements View.OnClickListener, CountDownTimer.CallBacks {
    @BindView(R.id.tvTimeHourValue)
    RobotoTextView mTvTimeHourValue;

    @BindView(R.id.tvTimeHourUnit)
    RobotoTextView mTvTimeHourUnit;

    @BindView(R.id.tvTimeMinuteValue)
    RobotoTextView mTvTimeMinuteValue;

    @BindView(R.id.tvTimeMinuteUnit)
    RobotoTextView mTvTimeMinuteUnit;

    @BindView(R.id.tvTimeSecondsValue)
    RobotoTextView mTvTimeSecondsValue;

    @BindView(R.id.tvTimeSecondsUnit)
    RobotoTextView mTvTimeSecondsUnit;

    @BindView(R.id.pw_pauseButton)
    ImageButton mPwPauseButton;

    @BindView(R.id.timerContainer)
    ForegroundRelativeLayout timerContainer;

    @BindView(R.id.tvTimeUp)
    RobotoTextView mTvTimeUp;

    /**
     * Null until setCountDownTimer is called; every use below checks for null first.
     */
    private CountDownTimer countDownTimer;
    private OnPlayListener playListener;
    private OnPauseListener pauseListener;

    /**
     * Shown while the timer is paused, so a tap resumes it; pauseIconRes is shown while it runs.
     */
    int resumeIconRes = R.drawable.ic_resume_ritual;
    int pauseIconRes = R.drawable.ic_pause_ritual;
    /**
     * Read again by updateTime at zero, so a later setEndMessage still changes what is shown when
     * time is up.
     */
    String endMessage;

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnPlayListener {
        void onPlay();
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating and binding must come before the attribute steps below, because those steps
        // write to the bound views.
        inflate(context, R.layout.layout_timer, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                co.sylavik.app.R.styleable.CountDownTimerView, 0, 0);

        // The font colour is black if unset; the end message is the text shown when time is up.
        int fontColor = typedArray.getColor(co.sylavik.app.R.styleable.CountDownTimerView_countDownTimerView_fontColor,
                getResources().getColor(R.color.black));
        endMessage = typedArray.getString(co.sylavik.app.R.styleable.CountDownTimerView_countDownTimerView_endMessage);

        typedArray.recycle();

        mTvTimeHourValue.setTextColor(fontColor);
        mTvTimeHourUnit.setTextColor(fontColor);
        mTvTimeMinuteValue.setTextColor(fontColor);
        mTvTimeMinuteUnit.setTextColor(fontColor);
        mTvTimeSecondsValue.setTextColor(fontColor);
        mTvTimeSecondsUnit.setTextColor(fontColor);
        mTvTimeUp.setText(endMessage);
        mTvTimeUp.setTextColor(fontColor);

        timerContainer.setOnClickListener(this);
        // No timer is attached yet, so the button starts with the resume icon.
        mPwPauseButton.setBackgroundResource(resumeIconRes);
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        // Leaving the old registration in place would let the old timer's ticks keep overwriting
        // this view.
        if (this.countDownTimer != null) {
            this.countDownTimer.removeCallBacks(this);
        }
        this.countDownTimer = countDownTimer;
        this.countDownTimer.addCallBacks(this);

        // Hours show only when more than an hour remains at attach time, e.g. exactly 3,600,000 ms
        // hides them. Ticks don't repeat this check, so the hour fields keep this visibility while
        // counting down.
        if (countDownTimer.getMillisUntilFinished() <= 3600 * 1000) {
            mTvTimeHourValue.setVisibility(GONE);
            mTvTimeHourUnit.setVisibility(GONE);
        } else {
            mTvTimeHourValue.setVisibility(VISIBLE);
            mTvTimeHourUnit.setVisibility(VISIBLE);
        }

        if (countDownTimer.isPaused()) {
            if (mPwPauseButton != null)
                mPwPauseButton.setBackgroundResource(resumeIconRes);
        } else {
            if (mPwPauseButton != null)
                mPwPauseButton.setBackgroundResource(pauseIconRes);
        }


        // Draws the current value at once instead of waiting for the first tick.
        updateTime(countDownTimer.getMillisUntilFinished());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the callback registration is removed; the timer itself keeps running.
        if (countDownTimer!=null) {
            countDownTimer.removeCallBacks(this);
        }
    }

    public void setOnPauseListener(OnPauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public void setOnPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Calls the timer's resume and shows the pause icon; onClick uses it for its paused branch. It
     * does nothing when no timer is attached.
     */
    public final void pause() {
        if (countDownTimer != null) {
            countDownTimer.resume();
            if (mPwPauseButton != null)
                mPwPauseButton.setBackgroundResource(pauseIconRes);
        }
    }

    /**
     * Splits the milliseconds by successive division and remainder. For example, 5,025,000 gives 1
     * hour, remainder 1,425,000 gives 23 minutes, and remainder 45,000 gives 45 seconds.
     */
    private void updateTime(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            int hours = (int) millisUntilFinished / 3600000;
            millisUntilFinished = millisUntilFinished % 3600000;
            int minutes = (int) millisUntilFinished / 60000;
            millisUntilFinished = millisUntilFinished % 60000;
            int seconds = (int) millisUntilFinished / 1000;

            // Minutes are padded to two digits only when the hour field is visible. With 1 h 5 min
            // the minutes read "05"; with 5 min alone they read "5". Seconds are always two
            // digits.
            String format = "%d";
            if (mTvTimeHourValue != null && mTvTimeHourValue.getVisibility() == VISIBLE) {
                mTvTimeHourValue.setText(Integer.toString(hours));
                format = "%02d";
            }
            if (mTvTimeMinuteValue != null) {
                mTvTimeMinuteValue.setText(String.format(format, minutes));
                mTvTimeSecondsValue.setText(String.format("%02d", seconds));
            }

        } else {
            // Zero or less means time is up, and onFinish also lands here by passing 0.
            if (timerContainer != null) {
                timerContainer.setVisibility(GONE);
            }
            if (mTvTimeUp != null) {
                mTvTimeUp.setText(endMessage);
                mTvTimeUp.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Only stores the text; it appears the next time updateTime sees no time left.
     */
    public void setEndMessage(String endMessage) {
        this.endMessage = endMessage;
    }

    @Override
    public void onClick(View v) {
        // With no timer attached, the else branch runs, so onPause still fires even though nothing
        // is paused.
        if (v.getId() == R.id.pw_pauseButton || v.getId() == R.id.timerContainer) {
            if (countDownTimer != null && countDownTimer.isPaused()) {
                pause();
                if (playListener != null) {
                    playListener.onPlay();
                }
            } else {
                if (countDownTimer != null) {
                    countDownTimer.pause();
                    if (mPwPauseButton != null)
                        mPwPauseButton.setBackgroundResource(resumeIconRes);
                }

                if (pauseListener != null) {
                    pauseListener.onPause();
                }
            }
        }

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        updateTime(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        updateTime(0);
    }
}
