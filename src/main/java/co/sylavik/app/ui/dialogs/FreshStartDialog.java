/*
 * Offers three journey choices, restart, change or keep. Butter Knife binds the views in the
 * constructor, the restart text is set from an HTML string, and each button dismisses the dialog
 * before calling its optional listener. onDetachedFromWindow unbinds the views once.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class FreshStartDialog extends AlertDialog implements View.OnClickListener {

    @BindView(R.id.restartJourneyButton)
    RobotoButton     restartJourneyButton;
    @BindView(R.id.changeJourneyButton)
    RobotoButton     changeJourneyButton;
    @BindView(R.id.keepJourneyButton)
    RobotoButton     keepJourneyButton;
    @BindView(R.id.restartJourneyText)
    RobotoTextView   restartJourneyText;

    /**
     * Each listener is optional and is called after dismiss() with its button id.
     */
    public DialogInterface.OnClickListener restartListener;
    public DialogInterface.OnClickListener changeListener;
    public DialogInterface.OnClickListener keepListener;

    private final Unbinder unbinder;
    /**
     * Ensures unbind() runs once, since a Butter Knife unbinder throws IllegalStateException on a
     * second call.
     */
    private boolean unbound;

    public FreshStartDialog(Context context) {
        super(context);
        View v = View.inflate(context, R.layout.dialog_fresh_start, null);

        // Binding must come before the next lines, which use the bound text view and buttons.
        unbinder = ButterKnife.bind(this, v);
        restartJourneyText.setText(Html.fromHtml(context.getResources().getString(R.string.restart_journey_text)));

        restartJourneyButton.setOnClickListener(this);
        changeJourneyButton.setOnClickListener(this);
        keepJourneyButton.setOnClickListener(this);

        setView(v);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means taps still close the dialog when no listener is set.
        if (v.getId() ==  R.id.restartJourneyButton) {
            dismiss();
            if (restartListener != null) {
                restartListener.onClick(this, R.id.restartJourneyButton);
            }
        } else if (v.getId() ==  R.id.changeJourneyButton) {
            dismiss();
            if (changeListener != null) {
                changeListener.onClick(this, R.id.changeJourneyButton);
            }
        } else if (v.getId() ==  R.id.keepJourneyButton) {
            dismiss();
            if (keepListener != null) {
                keepListener.onClick(this, R.id.keepJourneyButton);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbinder is assigned in the constructor, so it is set here. It clears the bound views
        // the first time the window goes away.
        if (!unbound) {
            unbound = true;
            unbinder.unbind();
        }
    }
}
