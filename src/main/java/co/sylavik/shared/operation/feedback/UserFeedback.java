/*
 * Holds one user's feedback: the message and its id, local paths to a screenshot, a database and
 * log files, and contact details sent along with it.
 */
package co.sylavik.shared.operation.feedback;

import java.util.ArrayList;
import java.util.Map;

public class UserFeedback {
    public String message;
    public String feedbackId;
    /**
     * The path fields are package-private, so only code in this package sets them; the sending
     * operation reads them to choose the files it uploads.
     */
    String screenshotPath;
    String databasePath;
    ArrayList<String> logsPath;

    public String email;
    public String displayName;
    public boolean isPremium;
    public Map<String, String> emailInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserFeedback that = (UserFeedback) o;

        // Only message and feedbackId take part in equality and hashing, so two reports with the
        // same text and id are equal even if their files or contact details differ.
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return feedbackId != null ? feedbackId.equals(that.feedbackId) : that.feedbackId == null;

    }

    @Override
    public int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (feedbackId != null ? feedbackId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserFeedback{" +
                "message='" + message + '\'' +
                ", feedbackId='" + feedbackId + '\'' +
                ", screenshotPath='" + screenshotPath + '\'' +
                ", databasePath='" + databasePath + '\'' +
                ", logsPath='" + logsPath + '\'' +
                ", email='" + email + '\'' +
                ", displayName='" + displayName + '\'' +
                ", isPremium='" + isPremium + '\'' +
                ", emailInfo='" + emailInfo + '\'' +
                '}';
    }

}
