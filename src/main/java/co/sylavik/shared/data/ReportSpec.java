package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportSpec {

    public static List<String> getBestHabitIds(Report report) {
        return split(report.getBestHabitIds());
    }

    public static List<String> getWorstHabitIds(Report report) {
        return split(report.getWorstHabitIds());
    }

    /**
     * The columns hold habit ids comma separated; none give an empty list.
     */
    private static List<String> split(String ids) {
        if (Strings.isNullOrEmpty(ids)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    public static String describe(Report report) {
        return MoreObjects.toStringHelper(report)
                .add("id", report.getId())
                .add("reportNumber", report.getReportNumber())
                .toString();
    }
}
