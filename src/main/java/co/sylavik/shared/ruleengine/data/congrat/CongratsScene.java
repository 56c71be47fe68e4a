/*
 * Describes a congratulation scene with a title and subtitle, built through the nested Builder:
 * callers chain the with methods, then build() hands the builder to the constructor, which copies
 * its values, including the identifier and duration fields set on the Scene superclass. Title and
 * subtitle can still be changed by setters after construction, and getType() always returns the
 * same fixed label.
 */
package co.sylavik.shared.ruleengine.data.congrat;

/**
 * Simple congrat scene
 *
 */
public class CongratsScene extends Scene {

    private String title;
    private String subtitle;

    /**
     * Reads the builder once, so later builder calls do not alter this scene; values never set on
     * the builder arrive as null, or 0 for duration.
     */
    public CongratsScene(Builder builder) {
        this.identifier = builder.identifier;
        this.duration = builder.duration;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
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

    public static final class Builder {

        protected int duration;
        protected String title;
        protected String subtitle;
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

        public final Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public final CongratsScene build() {
            return new CongratsScene(this);
        }
    }

    @Override public String getType() {
        return "Congrats Scene";
    }
}
