/*
 * Holds the settings of a flat card: required id, title, subtitle, positive button label and
 * image, plus an optional negative button, button colors, deeplinks, background color and
 * exclusion condition. The class sets no field itself and exposes them through getters. Each has*
 * method reports whether one optional field is non-null. validate enforces the required fields.
 * equals and hashCode read every field and call methods on the required ones directly, so they
 * expect an instance that has passed validate.
 */
package co.sylavik.shared.ruleengine.data;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Preconditions;

public class FlatCardConfig implements Validate, WithExclusionCondition{
    private String id;
    private String title;
    private String subtitle;
    private String positive_action_button;
    private String negative_action_button;
    private String positive_action_color;
    private String negative_action_color;
    private String positive_action_deeplink;
    private String negative_action_deeplink;
    private String background_color;
    private String image;
    /**
     * Optional. A null value means there is no exclusion condition, and getExclusionCondition
     * returns it as an empty Optional.
     */
    private String exclusion_condition;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPositiveActionButton() {
        return positive_action_button;
    }

    /**
     * has* methods exist only for optional fields. Required fields such as the positive button
     * label have none, because validate rejects null for them.
     */
    public boolean hasNegativeActionButton() {
        return negative_action_button != null;
    }

    public String getNegativeActionButton() {
        return negative_action_button;
    }

    public boolean hasPositiveActionColor() {
        return positive_action_color != null;
    }

    public String getPositiveActionColor() {
        return positive_action_color;
    }

    public boolean hasNegativeActionColor() {
        return negative_action_color != null;
    }

    public String getNegativeActionColor() {
        return negative_action_color;
    }

    public boolean hasPositiveActionDeeplink() {
        return positive_action_deeplink != null;
    }

    public String getPositiveActionDeeplink() {
        return positive_action_deeplink;
    }

    public boolean hasNegativeActionDeeplink() {
        return negative_action_deeplink != null;
    }

    public String getNegativeActionDeeplink() {
        return negative_action_deeplink;
    }

    public boolean hasBackgroundColor() {
        return background_color != null;
    }

    public String getBackgroundColor() {
        return background_color;
    }

    public String getImage() {
        return image;
    }

    @Override
    public Optional<String> getExclusionCondition() {
        return Optional.ofNullable(exclusion_condition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlatCardConfig that = (FlatCardConfig) o;

        // Required fields are compared with a direct equals call, so a null id, title, subtitle,
        // positive_action_button or image on this instance throws NullPointerException. The
        // optional fields below use the null-aware form, where two nulls count as equal.
        if (!id.equals(that.id)) return false;
        if (!title.equals(that.title)) return false;
        if (!subtitle.equals(that.subtitle)) return false;
        if (!positive_action_button.equals(that.positive_action_button)) return false;
        if (negative_action_button != null ? !negative_action_button.equals(that.negative_action_button) : that.negative_action_button != null)
            return false;
        if (positive_action_color != null ? !positive_action_color.equals(that.positive_action_color) : that.positive_action_color != null)
            return false;
        if (negative_action_color != null ? !negative_action_color.equals(that.negative_action_color) : that.negative_action_color != null)
            return false;
        if (positive_action_deeplink != null ? !positive_action_deeplink.equals(that.positive_action_deeplink) : that.positive_action_deeplink != null)
            return false;
        if (negative_action_deeplink != null ? !negative_action_deeplink.equals(that.negative_action_deeplink) : that.negative_action_deeplink != null)
            return false;
        if (background_color != null ? !background_color.equals(that.background_color) : that.background_color != null)
            return false;
        if (!image.equals(that.image)) return false;
        // The last field decides the result directly, and null matches only null.
        if (exclusion_condition != null) {
            return exclusion_condition.equals(that.exclusion_condition);
        } else {
            return that.exclusion_condition == null;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order, multiplying by 31 at each step, and a null optional
        // field adds 0. For example, an id of "a" (hash 97) starts the result at 97, and after the
        // title step it is 31*97 + title hash = 3007 + title hash. int overflow simply wraps
        // around.
        int result = id.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + subtitle.hashCode();
        result = 31 * result + positive_action_button.hashCode();
        result = 31 * result + (negative_action_button != null ? negative_action_button.hashCode() : 0);
        result = 31 * result + (positive_action_color != null ? positive_action_color.hashCode() : 0);
        result = 31 * result + (negative_action_color != null ? negative_action_color.hashCode() : 0);
        result = 31 * result + (positive_action_deeplink != null ? positive_action_deeplink.hashCode() : 0);
        result = 31 * result + (negative_action_deeplink != null ? negative_action_deeplink.hashCode() : 0);
        result = 31 * result + (background_color != null ? background_color.hashCode() : 0);
        result = 31 * result + image.hashCode();
        result = 31 * result + (exclusion_condition != null ? exclusion_condition.hashCode() : 0);
        return result;
    }

    @Override
    public void validate() throws RuntimeException {
        // The checks run in this order and stop at the first null, throwing NullPointerException
        // with the given message. For example, a config missing both title and image reports only
        // "title==null".
        Preconditions.checkNotNull(id, "id==null");
        Preconditions.checkNotNull(title, "title==null");
        Preconditions.checkNotNull(subtitle, "subtitle==null");
        Preconditions.checkNotNull(positive_action_button, "positive_action_button==null");
        Preconditions.checkNotNull(image, "image==null");
    }
}
