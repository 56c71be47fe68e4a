package co.sylavik.shared.manager;

import co.sylavik.shared.data.Report;
import co.sylavik.shared.kvstorage.UserStorage;

import java.io.IOException;

/**
 * Renders a weekly report to the HTML page the report screen shows.
 */
public interface WeeklyReportGenerator {
    String generateReport(Report report, int reportNumber, UserStorage userStorage) throws IOException;
}
