/*
 * Static helpers over a Report. It parses the best and worst habit id columns into lists of longs
 * and builds a debug string from the id and report number.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;

public class ReportSpec {

    public static List<Long> getBestHabitIds(Report report) {
        return split(report.getBestHabitIds());
    }

    public static List<Long> getWorstHabitIds(Report report) {
        return split(report.getWorstHabitIds());
    }

    /**
     * The columns hold user habit ids comma separated; none give an empty list.
     */
    private static List<Long> split(String ids) {
        List<Long> list = new ArrayList<>();
        // Null and empty both give an empty list.
        if (!Strings.isNullOrEmpty(ids)) {
            for (String id : ids.split(",")) {
                // Each part is trimmed, so "3, 7" gives [3, 7], and a trailing comma is dropped by
                // split. An empty middle part, as in "3,,7", or a non-number makes Long.valueOf
                // throw NumberFormatException.
                list.add(Long.valueOf(id.trim()));
            }
        }
        return list;
    }

    public static String describe(Report report) {
        return MoreObjects.toStringHelper(report)
                .add("id", report.getId())
                .add("reportNumber", report.getReportNumber())
                .toString();
    }
}
