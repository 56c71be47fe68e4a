/*
 * Describes a generic scene made of a title, subtitle and icon path, built through the nested
 * Builder whose build() passes itself to the constructor. The constructor copies each builder
 * value, including the identifier and duration that belong to the Scene superclass. All three
 * scene-specific fields keep public setters, so a built scene can still be edited, and getType()
 * returns a fixed label that sets it apart from the other scene kinds.
 */
package co.sylavik.shared.ruleengine.data.congrat;

/**
 * Displays a generic dynamic scene
 *
 */
public class DynamicScene extends Scene {

    private String title;
    private String subtitle;
    private String iconPath;

    /**
     * Values are copied at construction, so reusing the builder afterwards leaves this instance
     * unchanged; any value never set on the builder is null, or 0 for duration.
     */
    public DynamicScene(Builder builder) {
        this.identifier = builder.identifier;
        this.duration = builder.duration;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.iconPath = builder.iconPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public static final class Builder {

        protected int duration;
        protected String title;
        protected String subtitle;
        protected String iconPath;
        protected String identifier;

        public final Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public final Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public final Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public final Builder withIconPath(String iconPath) {
            this.iconPath = iconPath;
            return this;
        }

        public final Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public final DynamicScene build() {
            return new DynamicScene(this);
        }
    }

    @Override public String getType() {
        return "Dynamic Scene";
    }
}
