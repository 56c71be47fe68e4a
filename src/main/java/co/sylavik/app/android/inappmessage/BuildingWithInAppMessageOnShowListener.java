/*
 * Bridges a dialog's show event to BuildingWithInAppMessage.onCurrentGoalShow, forwarding three
 * Capture objects and an AnimatedGoalView fixed at construction together with the DialogInterface
 * that was shown.
 */
package co.sylavik.app.android.inappmessage;

import android.content.DialogInterface;

import co.sylavik.app.ui.views.AnimatedGoalView;
import co.sylavik.shared.task.Capture;

public final class BuildingWithInAppMessageOnShowListener implements DialogInterface.OnShowListener {
    private final InAppMessageBuilder.BuildingWithInAppMessage message;
    private final Capture firstCapture;
    private final AnimatedGoalView view;
    private final Capture secondCapture;
    private final Capture thirdCapture;

    public BuildingWithInAppMessageOnShowListener(InAppMessageBuilder.BuildingWithInAppMessage message, Capture firstCapture, AnimatedGoalView view, Capture secondCapture, Capture thirdCapture) {
        this.message = message;
        this.firstCapture = firstCapture;
        this.view = view;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The argument order differs from the constructor's: the view sits between the first and
        // second Capture, and the dialog comes last.
        message.onCurrentGoalShow(firstCapture, view, secondCapture, thirdCapture, dialogInterface);
    }
}
