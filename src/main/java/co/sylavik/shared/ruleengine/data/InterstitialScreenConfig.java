/*
 * Describes an interstitial screen: title and texts, a call-to-action button with colors and
 * deeplink, an image or Lottie animation, a background color, display flags and an optional
 * exclusion condition. It is Serializable and defines no equals or hashCode, so instances compare
 * by identity. Each has* method tests its field with Strings.isNotEmpty rather than a plain null
 * check. validate requires an id and title, then checks that the screen has some way to be
 * dismissed.
 */
package co.sylavik.shared.ruleengine.data;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public class InterstitialScreenConfig implements Validate, WithExclusionCondition, Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String toptext;
    private String color_cta;
    private String color_cta_button;
    private String cta;
    private String deeplink;
    private String image;
    private String color_background;
    private String exclusion_condition;
    private String lottie_url;
    private boolean should_close_animated;
    private boolean close_on_animation_completed;
    private boolean lottie_loop;
    private boolean hide_close_icon;
    private boolean hide_cta;
    private boolean one_time_offer;
    private boolean should_animate_text;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasSubtitle() {
        return Strings.isNotEmpty(subtitle);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean hasTopText() {
        return Strings.isNotEmpty(toptext);
    }

    public String getToptext() {
        return toptext;
    }

    public String getCta() {
        return cta;
    }

    public boolean hasCtaColor() {
        return Strings.isNotEmpty(color_cta);
    }

    public String getCtaColor() {
        return color_cta;
    }

    public boolean hasCtaButtonColor() {
        return Strings.isNotEmpty(color_cta_button);
    }

    public String getCtaButtonColor() {
        return color_cta_button;
    }

    public boolean isOneTimeOffer() {
        return one_time_offer;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public boolean hasImage() {
        return Strings.isNotEmpty(image);
    }

    public String getImage() {
        return image;
    }

    public String getBackgroundColor() {
        return color_background;
    }

    public boolean hasBackgroundColor() {
        return Strings.isNotEmpty(color_background);
    }

    public boolean isHideCloseIcon() {
        return hide_close_icon;
    }

    public boolean isHideCta() {
        return hide_cta;
    }

    public String getLottieUrl() {
        return lottie_url;
    }

    public boolean hasLottieUrl() {
        return Strings.isNotEmpty(lottie_url);
    }

    public boolean isLottieLoop() {
        return lottie_loop;
    }

    public boolean isShouldCloseAnimated() {
        return should_close_animated;
    }

    public boolean isCloseOnAnimationCompleted() {
        return close_on_animation_completed;
    }

    public boolean isShouldAnimateText() {
        return should_animate_text;
    }

    @Override
    public Optional<String> getExclusionCondition() {
        return Optional.ofNullable(exclusion_condition);
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(id, "id==null");
        Preconditions.checkNotNull(title, "title==null");

        // The user can dismiss the screen by hand if at least one of the close icon and the CTA is
        // shown.
        boolean hasDismissMethod = !isHideCloseIcon() || !isHideCta();
        // Otherwise the screen must close by itself, which needs a non-empty Lottie URL together
        // with close_on_animation_completed.
        boolean hasAutodismissAnimation = hasLottieUrl() && isCloseOnAnimationCompleted();
        // Example: with hide_close_icon and hide_cta both true, lottie_url set and
        // close_on_animation_completed true, the check passes. With close_on_animation_completed
        // false it throws IllegalArgumentException with this message. Hiding only one of the two
        // controls always passes.
        Preconditions.checkArgument(hasDismissMethod || hasAutodismissAnimation, "No means to dismiss interstitial");
    }
}
