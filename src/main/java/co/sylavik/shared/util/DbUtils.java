/*
 * Turns a SquidCursor into a list of models, one per row. The factory Callable makes each model
 * before that model reads the row's properties.
 */
package co.sylavik.shared.util;

import com.yahoo.squidb.data.AbstractModel;
import com.yahoo.squidb.data.SquidCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DbUtils {
    private DbUtils() {
    }

    /** Reads every row of the cursor into a new model and closes the cursor. */
    public static <T extends AbstractModel> List<T> toList(SquidCursor<T> cursor, Callable<T> newModel) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = newModel.call();
                model.readPropertiesFromCursor(cursor);
                list.add(model);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read rows", e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
