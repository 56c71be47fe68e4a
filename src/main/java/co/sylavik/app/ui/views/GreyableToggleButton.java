/*
 * Toggle button that acts like one option in a group: a tap can check it but not uncheck it. Its
 * text colour switches between the checked colour read at construction and a configurable
 * unchecked colour. setChecked applies the colour and then reports every call to a single listener
 * of its own type, guarded against re-entry.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import co.sylavik.app.R;

import com.devspark.robototextview.widget.RobotoToggleButton;

public class GreyableToggleButton extends RobotoToggleButton {
    private int uncheckedTextColor;
    private int checkedTextColor;
    private OnCheckedChangeListener checkedChangeListener;
    private boolean notifying;

    public GreyableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GreyableToggleButton, 0, 0);
        try {
            // The checked colour is the text colour set from XML, taken before any state colour is
            // applied.
            checkedTextColor = super.getCurrentTextColor();
            uncheckedTextColor = a.getColor(R.styleable.GreyableToggleButton_greyableToggleButton_uncheckedTextColor, getResources().getColor(co.sylavik.mmf.app.R.color.alto));
        } finally {
            a.recycle();
        }
        // The super constructor may call setChecked while both colours are still 0, which skips
        // recolouring, so the state is applied again now that the colours are known.
        setChecked(isChecked());
    }

    @Override public void toggle() {
        // preserve checked state
        if(isChecked()) {
            // A tap on a checked button returns here, so the button stays checked.
            return;
        }
        super.toggle();
    }

    @Override public void setChecked(final boolean checked) {
        super.setChecked(checked);

        if(uncheckedTextColor != checkedTextColor){
            if(checked){
                super.setTextColor(checkedTextColor);
            } else {
                super.setTextColor(uncheckedTextColor);
            }
        }

        // A listener that calls setChecked gets its colour applied but no second callback.
        if(notifying) {
            return;
        }

        notifying = true;

        // The listener is called even when the checked state did not change.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }

        notifying = false;
    }

    /**
     * Sets a OnCheckedChangeListener to this
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(GreyableToggleButton toggleButton, boolean checked);
    }
}
