/*
 * Asks the user whether to switch journeys and names the journey in the message. The layout's
 * views are bound with ButterKnife, and both buttons route to onClick. Only the switch button
 * notifies the caller's listener. The bindings are released when the dialog leaves the window.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SwitchJourneyDialog extends AlertDialog implements View.OnClickListener {

    @BindView(R.id.switchJourneyButton)
    RobotoButton switchJourneyButton;

    @BindView(R.id.keepJourneyButton)
    RobotoButton keepJourneyButton;

    @BindView(R.id.switchJourneyText1)
    RobotoTextView switchJourneyText1;

    public DialogInterface.OnClickListener onDialogClickListener;
    private final Unbinder unbinder;
    private boolean unbound;

    public SwitchJourneyDialog(Context context, String journeyName) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_switch_journey, null);
        unbinder = ButterKnife.bind(this, view);
        switchJourneyButton.setOnClickListener(this);
        keepJourneyButton.setOnClickListener(this);
        // Every {{NAME}} placeholder in the string is replaced with journeyName; a null name makes
        // replace throw.
        String text = context.getString(R.string.dialog_switch_journey_text1).replace("{{NAME}}", journeyName);
        switchJourneyText1.setText(text);
        setView(view);
    }

    @Override
    public void onClick(View v) {
        // Any button closes the dialog first; the keep button does nothing else.
        dismiss();
        if (v.getId() == R.id.switchJourneyButton && onDialogClickListener != null) {
            // The switch button id is passed as the which argument.
            onDialogClickListener.onClick(this, R.id.switchJourneyButton);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the bound views once; unbinding a second time would throw.
        if (!unbound) {
            unbound = true;
            unbinder.unbind();
        }
    }
}
