/*
 * Builds a UserAction's description from all its merged values.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class UserActionSpec {

    public static String describe(UserAction model) {
        return MoreObjects.toStringHelper(model)
                .add("values", model.getMergedValues())
                .toString();
    }
}
