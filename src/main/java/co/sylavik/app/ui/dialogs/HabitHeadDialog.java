/*
 * Shows a two-button prompt whose content depends on whether the app may draw overlays. When it
 * may not, both buttons work: positive dismisses and notifies the public listener, negative only
 * dismisses. When it may, the positive button is relabelled, and the negative button and its
 * explanatory text are hidden.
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

public class HabitHeadDialog extends AlertDialog implements View.OnClickListener {

    @BindView(R.id.positiveButton)
    RobotoButton  positiveButton;
    @BindView(R.id.negativeButton)
    RobotoButton negativeButton;
    @BindView(R.id.drawingOverAppText)
    RobotoTextView drawingOverAppText;

    public DialogInterface.OnClickListener listener;

    public HabitHeadDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_habit_head);
        ButterKnife.bind(this);

        positiveButton.setOnClickListener(this);
        // The negative button gets a listener only in this branch; otherwise it is GONE and cannot
        // be tapped.
        if (!UiUtil.canDrawOverlays(getContext())) {
            negativeButton.setOnClickListener(this);
        } else {
            positiveButton.setText(getContext().getString(R.string.continue_now));
            negativeButton.setVisibility(View.GONE);
            drawingOverAppText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            // The dialog is dismissed before the listener runs, so the callback sees a closed
            // dialog, with R.id.positiveButton passed as which.
            dismiss();

            if (listener != null) {
                listener.onClick(this, R.id.positiveButton);
            }

        } else if (v.getId() == R.id.negativeButton) {
            dismiss();
        }
    }
}
