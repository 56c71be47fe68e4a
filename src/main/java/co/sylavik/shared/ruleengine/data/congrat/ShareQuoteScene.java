/*
 * Describes a scene that shows an image and a subtitle with a share button, carrying the button
 * text and a deeplink alongside them. The nested Builder collects these four values plus the
 * identifier and duration held by the Scene superclass; build() passes the builder to the
 * constructor, which copies them all. Every scene-specific field has both a getter and a setter,
 * so a built scene stays editable, and getType() returns a fixed label for this kind.
 */
package co.sylavik.shared.ruleengine.data.congrat;

/**
 * Congrat scene which displays an image, a subtitle and a share button
 *
 */
public class ShareQuoteScene extends Scene {

    private String deeplink;
    private String shareButtonText;
    private String imagePath;
    private String subtitle;

    /**
     * Copies each builder value once, so the builder can be reused without changing this scene;
     * anything never set on the builder is null, or 0 for duration.
     */
    public ShareQuoteScene(Builder builder) {
        this.identifier = builder.identifier;
        this.duration = builder.duration;
        this.deeplink = builder.deeplink;
        this.shareButtonText = builder.shareButtonText;
        this.imagePath = builder.imagePath;
        this.subtitle = builder.subtitle;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getShareButtonText() {
        return shareButtonText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setShareButtonText(String shareButtonText) {
        this.shareButtonText = shareButtonText;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Each with method returns this builder so calls chain, as in
     * withImagePath(p).withSubtitle(s).build(); setting a value twice keeps the last one.
     */
    public static final class Builder {

        protected int duration;
        protected String shareButtonText;
        protected String deeplink;
        protected String subtitle;
        protected String imagePath;
        protected String identifier;

        public final Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public final Builder withShareButtonText(String shareButtonText) {
            this.shareButtonText = shareButtonText;
            return this;
        }

        public final Builder withImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public final Builder withDeeplink(String deeplink) {
            this.deeplink = deeplink;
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

        public final ShareQuoteScene build() {
            return new ShareQuoteScene(this);
        }
    }

    @Override public String getType() {
        return "Share Quote Scene";
    }
}
