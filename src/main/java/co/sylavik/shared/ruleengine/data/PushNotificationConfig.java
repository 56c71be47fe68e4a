/*
 * Holds a push notification's id, texts, color, image, large icon, deeplink, call-to-action,
 * priority flag and exclusion condition. Unlike the other configs, getExclusionCondition returns
 * the raw string, possibly null, rather than an Optional, and there is no validate method. Code in
 * the same package can build a filled-in instance with newInstance, and toString lists every
 * field.
 */
package co.sylavik.shared.ruleengine.data;

import com.google.common.base.MoreObjects;

public class PushNotificationConfig {
    private String id;
    private String title;
    private String summary;
    private String color;
    private String image;
    private String large_icon;
    private String deeplink;
    private String cta;

    /**
     * Starts true for any instance made by the no-arg constructor, so the notification stays high
     * priority unless something assigns false.
     */
    private boolean is_high_priority = true;
    private String exclusion_condition;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }

    public String getLargeIcon() {
        return large_icon;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getCta() {
        return cta;
    }

    public String getExclusionCondition() {
        return exclusion_condition;
    }

    public boolean isHighPriority() {
        return is_high_priority;
    }

    /**
     * Every reference field is null-guarded, so any instance can be hashed. The priority flag adds
     * 1 or 0 just before the exclusion condition's term.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (large_icon != null ? large_icon.hashCode() : 0);
        result = 31 * result + (deeplink != null ? deeplink.hashCode() : 0);
        result = 31 * result + (cta != null ? cta.hashCode() : 0);
        result = 31 * result + (is_high_priority ? 1 : 0);
        result = 31 * result + (exclusion_condition != null ? exclusion_condition.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Guava's toStringHelper prints the class name followed by name=value pairs in this order,
        // using camelCase labels for the large icon, priority and exclusion condition.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("title", title)
                .add("summary", summary)
                .add("color", color)
                .add("image", image)
                .add("largeIcon", large_icon)
                .add("deeplink", deeplink)
                .add("cta", cta)
                .add("isHighPriority", is_high_priority)
                .add("exclusionCondition", exclusion_condition)
                .toString();
    }

    /**
     * Assigns every field from the arguments without null checks, including the priority flag, so
     * the default of true survives only when the caller passes true. In the parameter list
     * exclusion_condition comes before is_high_priority, the reverse of the field order.
     */
    static PushNotificationConfig newInstance(String id, String title, String summary, String color, String image,
            String large_icon, String deeplink, String cta, String exclusion_condition, boolean is_high_priority) {
        PushNotificationConfig config = new PushNotificationConfig();
        config.id = id;
        config.title = title;
        config.summary = summary;
        config.color = color;
        config.image = image;
        config.large_icon = large_icon;
        config.deeplink = deeplink;
        config.cta = cta;
        config.exclusion_condition = exclusion_condition;
        config.is_high_priority = is_high_priority;
        return config;
    }
}
