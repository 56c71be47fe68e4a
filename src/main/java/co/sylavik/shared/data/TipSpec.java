/*
 * Builds a Tip's description from all its merged values.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class TipSpec {

    public static String describe(Tip model) {
        return MoreObjects.toStringHelper(model)
                .add("values", model.getMergedValues())
                .toString();
    }
}
