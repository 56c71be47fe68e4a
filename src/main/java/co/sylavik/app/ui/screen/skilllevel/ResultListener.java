/*
 * Callbacks a host implements to receive messages, errors, completion, time frames and reminder
 * text.
 */
package co.sylavik.app.ui.screen.skilllevel;

public interface ResultListener {
    void onMessage(String message);

    void onError(String string);

    void onCompleted();

    void onTimeSelected(long timeFrame);

    /**
     * Receives null when the reminder was deleted.
     */
    void onReminderTextChanged(String reminderText);
}
