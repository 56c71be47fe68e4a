package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

public class TrainingStepSpec {

    public static boolean hasSound(TrainingStep step) {
        return !Strings.isNullOrEmpty(step.getSound());
    }

    public static boolean hasTts(TrainingStep step) {
        return !Strings.isNullOrEmpty(step.getTts());
    }

    /**
     * A step with no set time: its card shows an infinity sign, its sound loops and the notification
     * hides its countdown.
     */
    public static boolean isUntimed(TrainingStep step) {
        return step.getDuration() == null || step.getDuration() <= 0;
    }

    public static String describe(TrainingStep step) {
        return MoreObjects.toStringHelper(step)
                .add("id", step.getId())
                .add("position", step.getPosition())
                .toString();
    }
}
