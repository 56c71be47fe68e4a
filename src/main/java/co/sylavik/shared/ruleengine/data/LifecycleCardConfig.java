/*
 * Holds a lifecycle card's texts, CTA, deeplink, image, colors, extra data string, Lottie URL,
 * card type and display flags, exposed through plain getters. Unlike the other configs here it has
 * no validate method and no exclusion condition. equals and hashCode guard every reference field
 * against null, so any instance can be compared or hashed.
 */
package co.sylavik.shared.ruleengine.data;

import co.sylavik.shared.data.enums.CardType;

public class LifecycleCardConfig {
    private String id;
    private String title;
    private String subtitle;
    private String cta;
    private String color_cta;
    private String deeplink;
    private String image;
    private String color;
    /**
     * Free-form string returned as-is by getData; this class does not interpret it.
     */
    private String data;
    private String lottie_url;
    private CardType type;
    private boolean dismissible;
    private boolean should_pulse;
    private boolean is_offer;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCta() {
        return cta;
    }

    public String getColorCta() {
        return color_cta;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImage() {
        return image;
    }

    public CardType getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public String getData() {
        return data;
    }

    public boolean isOffer() {
        return is_offer;
    }

    public String getLottieUrl() {
        return lottie_url;
    }

    public boolean shouldPulse() {
        return should_pulse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LifecycleCardConfig that = (LifecycleCardConfig) o;

        // Booleans are compared first. Every string uses the null-aware form, where null equals
        // only null, and type is compared by reference.
        if (dismissible != that.dismissible) return false;
        if (should_pulse != that.should_pulse) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (cta != null ? !cta.equals(that.cta) : that.cta != null) return false;
        if (color_cta != null ? !color_cta.equals(that.color_cta) : that.color_cta != null)
            return false;
        if (deeplink != null ? !deeplink.equals(that.deeplink) : that.deeplink != null)
            return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (type != that.type) return false;
        if (is_offer != that.isOffer()) return false;
        if(lottie_url != null ? !lottie_url.equals(that.lottie_url) : that.lottie_url != null)
            return false;
        // data is not compared, so two cards that differ only in data are equal.
        return color != null ? color.equals(that.color) : that.color == null;
    }

    @Override
    public int hashCode() {
        // Hashes the fields equals compares except lottie_url. Cards that differ only by
        // lottie_url share a hash, which still keeps equal objects at equal hashes. A card whose
        // fields are all null or false hashes to 0, since each step is 31*0 + 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (cta != null ? cta.hashCode() : 0);
        result = 31 * result + (color_cta != null ? color_cta.hashCode() : 0);
        result = 31 * result + (deeplink != null ? deeplink.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (dismissible ? 1 : 0);
        result = 31 * result + (should_pulse ? 1 : 0);
        result = 31 * result + (is_offer ? 1 : 0);
        return result;
    }
}
