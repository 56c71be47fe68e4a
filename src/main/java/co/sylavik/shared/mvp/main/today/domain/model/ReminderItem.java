/*
 * A reminder-type skill level paired with the reminder that ItemFactory looks up for it. Equality
 * adds the reminder to the base comparison, and the item always reports itself completed, whatever
 * the reminder's state.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.SkillLevel;

public class ReminderItem extends SkillLevelItem {
    public Reminder reminder;

    public ReminderItem(SkillLevel skillLevel, Reminder reminder) {
        super(skillLevel);
        this.reminder = reminder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ReminderItem that = (ReminderItem) o;

        return reminder != null ? reminder.equals(that.reminder) : that.reminder == null;
    }

    @Override
    public final boolean isCompleted() {
       return true;
    }
}
