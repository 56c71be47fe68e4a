/*
 * Offers three choices, now, later with Wi-Fi, or not now. Each button id dismisses the dialog and
 * then calls the matching listener if it is set. The three buttons are Butter Knife fields, and
 * onDetachedFromWindow unbinds them only when an unbinder is present.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class FabulousVoiceDialog extends AlertDialog implements View.OnClickListener {

    @BindView(R.id.nowButton)
    RobotoButton nowButton;
    @BindView(R.id.withWifiLaterButton)
    RobotoButton withWifiLaterButton;
    @BindView(R.id.notNowButton)
    RobotoButton notNowButton;

    /**
     * Each listener is optional; onClick checks for null before calling.
     */
    DialogInterface.OnClickListener nowListener;
    DialogInterface.OnClickListener withWifiLaterListener;
    DialogInterface.OnClickListener notNowListener;
    private Unbinder unbinder;

    protected FabulousVoiceDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nowButton) {
            // The dismiss happens first, so the listener runs with the dialog already closing, and
            // taps still dismiss when no listener is set.
            dismiss();
            if (nowListener != null) {
                nowListener.onClick(this, R.id.nowButton);
            }
        } else if (v.getId() == R.id.withWifiLaterButton) {
            dismiss();
            if (withWifiLaterListener != null) {
                withWifiLaterListener.onClick(this, R.id.withWifiLaterButton);
            }
        } else if (v.getId() == R.id.notNowButton) {
            dismiss();
            if (notNowListener != null) {
                notNowListener.onClick(this, R.id.notNowButton);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check lets detach pass when no binding was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
