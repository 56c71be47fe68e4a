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
     * A step needs an id and a text or an image to be shown.
     */
    public static boolean isValid(TrainingStep step) {
        return step.getId() != null && (!Strings.isNullOrEmpty(step.getText()) || !Strings.isNullOrEmpty(step.getImage()));
    }

    public static String describe(TrainingStep step) {
        return MoreObjects.toStringHelper(step)
                .add("id", step.getId())
                .add("position", step.getPosition())
                .toString();
    }
}
