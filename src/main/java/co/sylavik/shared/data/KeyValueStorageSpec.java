/*
 * Builds a DbKeyValueStorage's debug string from its merged values, using Guava's toStringHelper.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class KeyValueStorageSpec {

    public static String toString(DbKeyValueStorage model) {
        return MoreObjects.toStringHelper(model)
                .add("values", model.getMergedValues())
                .toString();
    }
}
