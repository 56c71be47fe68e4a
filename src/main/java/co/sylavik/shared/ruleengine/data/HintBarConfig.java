/*
 * Holds a hint bar's text, colors, call-to-action button, deeplinks, optional icon and corner
 * decoration color, an expandable flag and an optional exclusion condition. The corner decoration
 * color and exclusion condition are returned wrapped in Optional, and hasDismissDeeplink reports
 * whether a dismiss deeplink is set. validate requires seven fields and, for an expandable bar, an
 * icon. isValid checks only that icon rule and never throws. equals and hashCode treat the seven
 * required fields as non-null, so they expect a validated instance.
 */
package co.sylavik.shared.ruleengine.data;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Preconditions;

public class HintBarConfig implements Validate, WithExclusionCondition {
    private String id;
    private String text;
    private String text_color;
    private String cta_button;
    private String cta_button_color;
    private String background_color;
    private String corner_decoration_color;
    private String icon;
    /**
     * When true, an icon is required by both validate and isValid.
     */
    private boolean is_expandable;
    private String deeplink;
    private String dismiss_deeplink;
    private String exclusion_condition;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return text_color;
    }

    public String getCtaButton() {
        return cta_button;
    }

    public String getCtaButtonColor() {
        return cta_button_color;
    }

    public String getBackgroundColor() {
        return background_color;
    }

    public Optional<String> getCornerDecorationColor(){
        return Optional.ofNullable(corner_decoration_color);
    }

    public String getIcon() {
        return icon;
    }

    public boolean isExpandable() {
        return is_expandable;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDismissDeeplink() {
        return dismiss_deeplink;
    }

    public boolean hasDismissDeeplink(){
        return dismiss_deeplink != null;
    }

    @Override
    public Optional<String> getExclusionCondition() {
        return Optional.ofNullable(exclusion_condition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HintBarConfig that = (HintBarConfig) o;

        // The boolean is compared first. Required strings then use direct equals, while the
        // optional ones (corner color, icon, dismiss deeplink, exclusion condition) use the
        // null-aware form.
        if (is_expandable != that.is_expandable) return false;
        if (!id.equals(that.id)) return false;
        if (!text.equals(that.text)) return false;
        if (!text_color.equals(that.text_color)) return false;
        if (!cta_button.equals(that.cta_button)) return false;
        if (!cta_button_color.equals(that.cta_button_color)) return false;
        if (!background_color.equals(that.background_color)) return false;
        if (corner_decoration_color != null ? !corner_decoration_color.equals(that.corner_decoration_color) : that.corner_decoration_color != null)
            return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (!deeplink.equals(that.deeplink)) return false;
        if (dismiss_deeplink != null ? !dismiss_deeplink.equals(that.dismiss_deeplink) : that.dismiss_deeplink != null)
            return false;
        if(exclusion_condition != null) {
            return exclusion_condition.equals(that.exclusion_condition);
        }else{
            return that.exclusion_condition == null;
        }
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + text.hashCode();
        result = 31 * result + text_color.hashCode();
        result = 31 * result + cta_button.hashCode();
        result = 31 * result + cta_button_color.hashCode();
        result = 31 * result + background_color.hashCode();
        result = 31 * result + (corner_decoration_color != null ? corner_decoration_color.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + deeplink.hashCode();
        result = 31 * result + (dismiss_deeplink != null ? dismiss_deeplink.hashCode() : 0);
        // The flag adds 1 or 0 here. Two configs that differ only in expandability therefore
        // differ by 1 at this step and by 31 in the returned value, since the last step multiplies
        // by 31 and adds the same exclusion term.
        result = 31 * result + (is_expandable ? 1 : 0);
        result = 31 * result + (exclusion_condition != null ? exclusion_condition.hashCode() : 0);
        return result;
    }

    /**
     * Returns true unless the bar is expandable and has no icon. With expandable false it returns
     * true whatever the icon; with expandable true and icon null it returns false. Unlike
     * validate, it ignores the other required fields.
     */
    public boolean isValid(){
        return !is_expandable || icon != null;
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(id, "id==null");
        Preconditions.checkNotNull(text, "text==null");
        Preconditions.checkNotNull(text_color, "text_color==null");
        Preconditions.checkNotNull(cta_button, "cta_button==null");
        Preconditions.checkNotNull(cta_button_color, "cta_button_color==null");
        Preconditions.checkNotNull(background_color, "background_color==null");
        Preconditions.checkNotNull(deeplink, "deeplink==null");

        // The icon check runs only after every required field has passed. An expandable bar
        // missing both text and icon therefore reports "text==null".
        if (is_expandable) {
            Preconditions.checkNotNull(icon, "icon==null when is_expandable==true");
        }
    }
}
