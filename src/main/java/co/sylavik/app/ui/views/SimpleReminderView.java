/*
 * Card with two panels: one shown when no reminder is set, and one showing the reminder text with
 * a delete button. A tap on the empty panel only notifies the listener; the caller is expected to
 * call setReminderText, which switches to the set panel. A tap on delete notifies the listener and
 * switches back to the empty panel itself.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

/**
 * This view is a simplified reminder card.
 */

public class SimpleReminderView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.reminderNotSetView)
    RelativeLayout reminderNotSetView;

    @BindView(R.id.reminderSetView)
    RelativeLayout reminderSetView;

    @BindView(R.id.reminderText)
    RobotoTextView reminderText;

    @BindView(R.id.reminderDeleteButton)
    ImageButton reminderDeleteButton;

    /**
     * Optional; the view checks for null before each callback, so clicks without a listener only
     * change panels.
     */
    public OnReminderSetListener reminderSetListener;

    public SimpleReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_simple_reminder, this);
        // Binding must follow inflation, because the fields are looked up in the inflated children
        // and the click listeners below dereference them.
        ButterKnife.bind(this);

        reminderNotSetView.setOnClickListener(this);
        reminderDeleteButton.setOnClickListener(this);
    }

    public interface OnReminderSetListener {
        void onReminderSet();

        void onReminderDelete();
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in the constructor deliver clicks here, so other ids fall
        // through silently.
        if (view.getId() == R.id.reminderNotSetView) {
            if (reminderSetListener != null) {
                reminderSetListener.onReminderSet();
            }
        } else if(view.getId() == R.id.reminderDeleteButton) {
            if(reminderSetListener != null) {
                reminderSetListener.onReminderDelete();
            }
            // The panel switch happens even when no listener is set, and after the delete callback
            // has run.
            reminderNotSetView.setVisibility(View.VISIBLE);
            reminderSetView.setVisibility(View.GONE);
        }
    }

    /**
     * Also serves as the way to show the set panel; calling it with any message, empty or not,
     * hides the not-set panel.
     */
    public void setReminderText(String message) {
        reminderSetView.setVisibility(View.VISIBLE);
        reminderNotSetView.setVisibility(View.GONE);

        this.reminderText.setText(message);
    }

    public void setOnReminderSetListener(OnReminderSetListener listener) {
        this.reminderSetListener = listener;
    }
}
