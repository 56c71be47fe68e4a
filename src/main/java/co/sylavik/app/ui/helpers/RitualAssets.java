/*
 * Immutable description of a ritual's visual assets. Instances come only from three factories,
 * each of which fixes the Type. Regular and challenge rituals carry no alarm drawable, while
 * classic ones wrap it in an Optional. AutoValue_RitualAssets holds the values and supplies
 * equality and hashing.
 */
package co.sylavik.app.ui.helpers;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import co.sylavik.shared.util.compat.Optional;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RitualAssets {

    public enum Type {
        REGULAR, CLASSIC, CHALLENGE_RITUAL
    }

    @DrawableRes
    public abstract int headerRes();

    @DrawableRes
    public abstract int launcherRes();

    /**
     * Present only for CLASSIC; empty for the other two types.
     */
    public abstract Optional<Integer> alarmRes();

    @ColorRes
    public abstract int backgroundColorRes();

    public abstract Type type();

    static RitualAssets regular(@DrawableRes int headerRes, @DrawableRes int launcherRes, @ColorRes int backgroundColorRes) {
        return new AutoValue_RitualAssets(headerRes, launcherRes, Optional.<Integer>empty(), backgroundColorRes, Type.REGULAR);
    }

    /**
     * Stores the bottom-drawer background in the headerRes slot, so for CLASSIC, headerRes holds a
     * different kind of drawable.
     */
    static RitualAssets classic(@DrawableRes int bottomdrawerBackgroundRes, @DrawableRes int launcherRes, @DrawableRes int alarmRes, @ColorRes int backgroundColorRes) {
        return new AutoValue_RitualAssets(bottomdrawerBackgroundRes, launcherRes, Optional.of(Integer.valueOf(alarmRes)), backgroundColorRes, Type.CLASSIC);
    }

    static RitualAssets challengeRitual(@DrawableRes int headerRes, @DrawableRes int launcherRes, @ColorRes int backgroundColorRes) {
        return new AutoValue_RitualAssets(headerRes, launcherRes, Optional.<Integer>empty(), backgroundColorRes, Type.CHALLENGE_RITUAL);
    }
}
