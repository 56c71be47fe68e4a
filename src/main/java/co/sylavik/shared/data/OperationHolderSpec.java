/*
 * Gives an OperationHolder a readable string showing only its merged values, built with Guava's
 * toStringHelper.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class OperationHolderSpec {

    public static String describe(OperationHolder model) {
        return MoreObjects.toStringHelper(model)
                .add("values", model.getMergedValues())
                .toString();
    }
}
