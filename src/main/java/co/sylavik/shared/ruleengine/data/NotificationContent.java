/*
 * Mutable holder of a notification's title and body: the no-argument constructor leaves both null
 * to be filled by the setters, and the two-argument one sets both at once.
 */
package co.sylavik.shared.ruleengine.data;

/**
 * Title and body of a notification; reminder scripts fill them in.
 */
public class NotificationContent {
    private String title;
    private String body;

    public NotificationContent() {
    }

    public NotificationContent(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
