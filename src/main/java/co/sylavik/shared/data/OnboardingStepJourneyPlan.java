/*
 * Journey-plan step holding welcome, chip, title, subtitle, bottom and button texts plus a list of
 * weeks, where each week has a name and a list of habits, and each habit has a name and an image.
 * validate walks that tree top-down: the step requires its texts and weeks, each Week requires
 * name and habits, and each Habit requires name and image. The checks use the compat Preconditions
 * with short field==null messages.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.compat.Preconditions;

import java.io.Serializable;
import java.util.List;

public class OnboardingStepJourneyPlan extends OnboardingStep {
    public static final String LABEL = "journey_plan";

    String welcomeText;
    String chipText;
    String planTitle;
    String planSubtitle;
    List<Week> weeks;
    /**
     * The only text field that validate does not check, so it may be null.
     */
    String weeksBottomText;
    String buttonText;

    public String getWelcomeText() {
        return welcomeText;
    }

    public String getChipText() {
        return chipText;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getPlanSubtitle() {
        return planSubtitle;
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    public String getWeeksBottomText() {
        return weeksBottomText;
    }

    public String getButtonText() {
        return buttonText;
    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(welcomeText, "welcomeText==null");
        Preconditions.checkNotNull(chipText, "chipText==null");
        Preconditions.checkNotNull(planTitle, "planTitle==null");
        Preconditions.checkNotNull(planSubtitle, "planSubtitle==null");
        Preconditions.checkNotNull(weeks, "weeks==null");
        Preconditions.checkNotNull(buttonText, "buttonText==null");

        // Descends one level, and each week then checks its own habits, so one call covers the
        // whole nested plan.
        for (Week week : weeks) {
            week.validate();
        }
    }

    @Override
    public String getType() {
        return LABEL;
    }

    /**
     * Mutable week entry whose setters let code build weeks directly; validate requires both name
     * and habits.
     */
    public static class Week implements Validate, Serializable {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        List<Habit> habits;

        public List<Habit> getHabits() {
            return habits;
        }

        public void setHabits(List<Habit> habits) {
            this.habits = habits;
        }

        @Override
        public void validate() throws RuntimeException {
            Preconditions.checkNotNull(name, "name==null");
            Preconditions.checkNotNull(habits, "habits==null");
            for (Habit habit: habits) {
                habit.validate();
            }
        }
    }

    /**
     * Habit entry with no setters; validate requires both of its fields.
     */
    public static class Habit implements Validate, Serializable {
        String habitName;
        String image;

        public String getHabitName() {
            return habitName;
        }

        public String getImage() {
            return image;
        }

        @Override
        public void validate() throws RuntimeException {
            Preconditions.checkNotNull(habitName, "habitName==null");
            Preconditions.checkNotNull(image, "image==null");
        }
    }
}
