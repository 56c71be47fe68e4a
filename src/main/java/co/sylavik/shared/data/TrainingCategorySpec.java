/*
 * Hash and description helpers for TrainingCategory, based on its id and merged values.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class TrainingCategorySpec {

    public static int computeHashCode(TrainingCategory category) {
        // Hashes by id alone, so getId must not be null.
        return category.getId().hashCode();
    }

    public static String describe(TrainingCategory model) {
        return MoreObjects.toStringHelper(model)
                .add("values", model.getMergedValues())
                .toString();
    }
}
