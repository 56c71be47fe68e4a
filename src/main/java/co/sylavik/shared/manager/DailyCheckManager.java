package co.sylavik.shared.manager;

/**
 * The checks the app runs once a day (content, skills, weekly report, subscription), started at
 * launch, by the daily alarm and after the clock changed.
 */
public interface DailyCheckManager {
    /** Runs the day's checks now. */
    void performDailyCheck();

    /** Runs the day's checks unless they already ran today. */
    void check();

    /** The clock or time zone changed: the next daily check is set again from the new time. */
    void onTimeChanged();

    /** Sets the next daily check again. */
    void reschedule();
}
