/*
 * Builds an InteractionHolder's debug string from its merged values, using Guava's toStringHelper.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class InteractionHolderSpec {

    public static String toString(InteractionHolder model) {
        return MoreObjects.toStringHelper(model)
                .add("values", model.getMergedValues())
                .toString();
    }
}
