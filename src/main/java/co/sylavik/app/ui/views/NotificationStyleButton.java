/*
 * Checkable tile for choosing a notification style, made of an image, a label and a radio button
 * inflated from a layout. The style attribute fixes at construction which label and image it
 * shows. setChecked keeps the radio button, the image's selected state and this view's drawable
 * state in step with the checked flag.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class NotificationStyleButton extends LinearLayout implements View.OnClickListener, Checkable {

    @BindView(R.id.notificationStyleImageView)
    ImageView imageView;
    @BindView(R.id.notificationStyleTextView)
    RobotoTextView textView;
    @BindView(R.id.notificationStyleRabioButtonabioButton)
    RadioButton radioButton;

    private int style;
    private boolean checked = false;
    private boolean notifying;

    public NotificationStyleButton(Context context) {
        this(context, null);
    }

    public NotificationStyleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationStyleButton(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);

        inflate(getContext(), R.layout.layout_notification_style, this);
        ButterKnife.bind(this);

        // The style defaults to 0 (simple). The TypedArray is recycled right after reading.
        TypedArray a = c.obtainStyledAttributes(attrs, co.sylavik.app.R.styleable.NotificationStyleButton, defStyle, 0);
        style = a.getInt(co.sylavik.app.R.styleable.NotificationStyleButton_notificationStyleButton_style, 0);
        a.recycle();

        // Style 0 picks the simple label and image; any other value, such as 1, picks the full
        // screen pair.
        if (style == 0) {
            textView.setText(R.string.nsb_simple);
            imageView.setImageResource(R.drawable.notification_style_simple);
        }
        else {
            textView.setText(R.string.nsb_full_screen);
            imageView.setImageResource(R.drawable.notification_style_full_screen);
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change updates the children and the drawable state; setting the same value
        // again does nothing.
        if (checked != this.checked) {
            this.checked = checked;
            radioButton.setChecked(this.checked);
            imageView.setSelected(this.checked);
            // Triggers onCreateDrawableState, which adds state_checked while the view is checked,
            // so state-list drawables and colors on this view follow the flag.
            refreshDrawableState();
            if (notifying) {
                return;
            }
            notifying = true;
            notifying = false;
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Holds the single state that is merged into the drawable state while the view is checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onClick(View v) {
        // Toggling goes through setChecked, so clicking a checked button unchecks it.
        toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
    }

    private OnCheckedChangeListener checkedChangeListener;
}
