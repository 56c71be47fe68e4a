/*
 * Picks a notification message for a given time of day from a table keyed by hour*100+minute.
 * generateMessage rebuilds the table on each call. If every ritual was created today, a first-day
 * message goes in at key 0. Each ritual's reminder content goes in at its alarm time when the
 * alarm runs on that weekday. After all ritual tasks finish, lookupMessage returns the entry at
 * the requested time or the nearest earlier one, or the default message if none is earlier. The
 * table is an instance field written by the ritual callbacks and read by the lookup.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.ruleengine.data.NotificationContent;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class GoldenTriangleMessageGeneratorImpl implements GoldenTriangleMessageGenerator {
    private HashMap<Integer, String> messagesByTime = new HashMap<>();
    private final RitualRepository ritualRepository;
    private final ReminderRepository reminderRepository;
    private final NotificationContentManager notificationContentManager;
    private final GoldenTriangleLocalizationProvider localizationProvider;

    public GoldenTriangleMessageGeneratorImpl(RitualRepository ritualRepository,
                                              ReminderRepository reminderRepository,
                                              NotificationContentManager notificationContentManager,
                                              GoldenTriangleLocalizationProvider localizationProvider) {
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        this.notificationContentManager = notificationContentManager;
        this.localizationProvider = localizationProvider;
    }

    @Override
    public final Task<String> generateMessage(DateTime dateTime) {
        messagesByTime = new HashMap<>();
        DateTime firstDate = findFirstRitualDate();
        if (firstDate != null) {
            // Example: the first-day date 00:00:01 gives key 0, so the first-day message covers
            // every time before that day's earliest reminder.
            int time = firstDate.getHourOfDay() * 100 + firstDate.getMinuteOfHour();
            messagesByTime.put(time, localizationProvider.getFirstDayMessage());
        }

        List<Task<?>> tasks = new ArrayList<>();
        for (Ritual ritual : ritualRepository.getAll()) {
            Task<?> task;
            // Rituals created after the requested time add only an already-finished task with no
            // message.
            if (AppDateTime.isAfter(ritual.getCreatedAt(), dateTime)) {
                task = Task.forResult(null);
            } else {
                task = notificationContentManager.createContentTask(RemoteConfig.Script.RITUAL_REMINDER, ritual, dateTime)
                        .continueWithTask(contentTask -> storeReminderMessage(ritual, dateTime, contentTask));
            }
            tasks.add(task);
        }

        return Task.whenAll(tasks).onSuccess(task -> lookupMessage(dateTime, task));
    }

    private String lookupMessage(DateTime dateTime, Task task) throws Exception {
        // Example: with keys 0, 800 and 1830, a request at 12:15 gives 1215, sorts between 800 and
        // 1830 and gets the 800 message; with keys 800 and 1830 only, 07:59 sorts first and gets
        // the default.
        int time = dateTime.getHourOfDay() * 100 + dateTime.getMinuteOfHour();
        List<Integer> times = new ArrayList<>(messagesByTime.keySet());
        if (times.indexOf(time) != -1) {
            return messagesByTime.get(time);
        } else {
            times.add(time);
            Collections.sort(times);
            int index = times.indexOf(time);
            if (index == 0) {
                return localizationProvider.getDefaultMessage();
            } else {
                Integer previousTime = times.get(index - 1);
                return messagesByTime.get(previousTime);
            }
        }
    }

    private Task storeReminderMessage(Ritual ritual, DateTime dateTime, Task task) throws Exception {
        if (task.isFaulted()) {
            return null;
        }
        NotificationContent content = (NotificationContent) task.getResult();
        Reminder reminder = reminderRepository.getAlarmReminder(ritual);
        // A ritual whose alarm has the same time overwrites the message stored earlier under that
        // key.
        if (content != null && reminder != null && ReminderSpec.hasDayOfWeek(reminder, dateTime.getDayOfWeek())) {
            int time = reminder.getHour() * 100 + reminder.getMinute();
            messagesByTime.put(time, content == null ? null : content.getBody());
        }
        return null;
    }

    private DateTime findFirstRitualDate() {
        DateTime firstDate = null;
        // firstDate ends as the creation date of the last ritual iterated; it is used only when
        // every ritual was created today, so each gives the same day. Example: rituals created
        // today at 09:00 and 14:00 give today at 00:00:01; one created yesterday gives null, as do
        // no rituals.
        boolean allCreatedToday = true;

        for (Ritual ritual : ritualRepository.getAll()) {
            firstDate = ritual.getCreatedAt();
            boolean createdToday = DateUtils.isSameDay(firstDate, DateTimeProvider.now());
            if (allCreatedToday && createdToday) {
                continue;
            }
            allCreatedToday = false;
        }
        if (allCreatedToday && firstDate != null) {
            return new DateTime(firstDate.getYear(), firstDate.getMonthOfYear(), firstDate.getDayOfMonth(), 0, 0, 1);
        }
        return null;
    }
}
