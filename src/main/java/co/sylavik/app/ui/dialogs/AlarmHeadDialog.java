/*
 * Custom alert dialog whose content depends on whether the app may draw over other apps. When it
 * may not, both buttons are shown and active. When it may, the positive button is relabelled, and
 * the negative button and the drawing-over-apps text are hidden. A positive click dismisses the
 * dialog and then calls the public clickListener, if one is set; a negative click only dismisses.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class AlarmHeadDialog extends AlertDialog implements View.OnClickListener {

    @BindView(R.id.negativeButton)
    RobotoButton negativeButton;
    @BindView(R.id.positiveButton)
    RobotoButton positiveButton;
    @BindView(R.id.drawingOverAppText)
    RobotoTextView drawingOverAppText;

    public DialogInterface.OnClickListener clickListener;

    public AlarmHeadDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_head);
        ButterKnife.bind(this);
        positiveButton.setOnClickListener(this);

        // The negative button gets a click listener only when it stays visible.
        if (!UiUtil.canDrawOverlays(getContext())) {
            negativeButton.setOnClickListener(this);
        } else {
            positiveButton.setText(getContext().getString(R.string.continue_now));
            negativeButton.setVisibility(View.GONE);
            drawingOverAppText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.positiveButton) {
            dismiss();
            if (clickListener != null) {
                // The which argument passed is the button's view id, not a DialogInterface button
                // constant.
                clickListener.onClick(this, R.id.positiveButton);
            }
        } else if (view.getId() == R.id.negativeButton) {
            dismiss();
        }
    }
}
