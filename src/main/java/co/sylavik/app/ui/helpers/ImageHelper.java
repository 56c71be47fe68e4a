package co.sylavik.app.ui.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the helper is used without creating an instance.
 */
public class ImageHelper {

    //region APIs
    public static int resolveResourceId(Context context, String imageUri) {
        // Same as the three-argument form with the fallback turned on, so an unresolved URI yields
        // R.drawable.empty instead of 0.
        return resolveResourceId(context, imageUri, true);
    }

    /**
     * Returns 0 only when fallbackToDefault is false and no branch found a resource, so callers
     * passing false must treat 0 as not found. A null imageUri throws at the first startsWith. The
     * scheme prefixes all differ and none is a prefix of another, so at most one branch applies
     * and the order of the checks does not change the result. An unknown scheme leaves 0.
     */
    public static int resolveResourceId(Context context, String imageUri, boolean fallbackToDefault) {
        int imgResId = 0;

        // For ritual headers the whole URI, scheme included, is the table key.
        // getRitualBackgroundId substitutes the fallback assets for an unknown header and logs an
        // error, so such a URI gets the fallback's header image rather than reaching the default
        // below.
        if (imageUri.startsWith(RITUAL_HEADER_SCHEME)) {
            imgResId = getRitualBackgroundId(imageUri);

        } else if (imageUri.startsWith(HABIT_ICON_SCHEME)) {
            // The whole URI is the key here too. The primary table is tried before the secondary
            // one, and only the Pair's first element, a raw resource id, is used; the color string
            // is ignored. An icon in neither table leaves 0.
            if (habitIcons.containsKey(imageUri)) {
                imgResId = habitIcons.get(imageUri).first;
            } else if (secondaryHabitIcons.containsKey(imageUri)) {
                imgResId = secondaryHabitIcons.get(imageUri).first;
            }

        } else if (imageUri.startsWith(SVG_SCHEME)) {
            String name = imageUri.replace(SVG_SCHEME, "");
            // getIdentifier looks up a raw resource by name in this app's package and returns 0
            // when none exists, which then reaches the default below.
            imgResId = context.getResources().getIdentifier(name, "raw", context.getPackageName());

        } else if (imageUri.startsWith(GRADIENT_SCHEME) || imageUri.startsWith(RESOURCE_SCHEME)) {
            // Both schemes carry a numeric resource id after the '//', in the form built by
            // getHabitIconUri and getHabitPlayImageUri, so the same parsing serves both.
            try {
                //by id
                String[] split = imageUri.split("//", 0);
                if (split.length == 2) {
                    imgResId = Integer.parseInt(split[1]);
                }
            } catch (NumberFormatException e) {
                Ln.error(TAG, "Last path segment is not a resource ID: " + imageUri);
            }

        } else if (imageUri.startsWith(IMAGE_SCHEME)) {
            String name = imageUri.replace(IMAGE_SCHEME, "");
            imgResId = context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
        }

        // Reached with 0 from an unrecognised scheme, an empty string or any failed branch. It
        // logs at wtf level and substitutes the empty drawable, but only when the caller asked for
        // the fallback.
        if (imgResId == 0 && fallbackToDefault) {
            Ln.wtf(TAG, "could not resolve " + imageUri);
            imgResId = R.drawable.empty;
        }
        return imgResId;
    }

    /**
     * Resolve the header image to a drawable resource id
     *
     * @param ritualId header id
     * @return resource id
     */
    public static int getRitualBackgroundId(final String ritualId) {
        // orElseGet runs getFallbackRitualAssets, and its error log, only when no table holds the
        // id, so known ids log nothing and unknown ids still get a usable header image.
        Optional<RitualAssets> optBgItem = findRitualAssets(ritualId);
        RitualAssets ritualAssets = optBgItem.orElseGet(() -> getFallbackRitualAssets(ritualId));
        return ritualAssets.headerRes();
    }

    /**
     * @param ritualId header id
     * @return resource id
     */

    public static int getRitualLaunchIconId(final String ritualId) {
        // Same lookup and fallback as getRitualBackgroundId, but returns the launcher icon
        // resource of the matched or fallback assets.
        Optional<RitualAssets> optBgItem = findRitualAssets(ritualId);
        RitualAssets ritualAssets = optBgItem.orElseGet(() -> getFallbackRitualAssets(ritualId));
        return ritualAssets.launcherRes();
    }

    /**
     * Unlike the other ritual getters, this one has no fallback. An unknown id returns -1, which
     * callers must check before using the value as a resource id.
     */
    public static int getRitualLargeImageId(final String ritualId) {
        Optional<RitualAssets> optBgItem = findRitualAssets(ritualId);
        if (optBgItem.isPresent()) {
            // Prefers the alarm image when the matched assets carry one and otherwise returns the
            // header image, so a known id never yields -1.
            if (optBgItem.get().alarmRes().isPresent()) {
                return optBgItem.get().alarmRes().get();
            }

            return optBgItem.get().headerRes();
        }
        return -1;

    }

    public static int getRitualColorId(final String ritualId) {
        // Returns a color resource id, not a color value; getRitualColor resolves it. Unknown ids
        // get the fallback's color resource, with the fallback's error logged.
        Optional<RitualAssets> optBgItem = findRitualAssets(ritualId);
        RitualAssets ritualAssets = optBgItem.orElseGet(() -> getFallbackRitualAssets(ritualId));
        return ritualAssets.backgroundColorRes();
    }

    /**
     * Resolve the header image to a RGB value
     *
     * @param ritualId  header id
     * @return color
     */
    public static int getRitualColor(final Context context, final String ritualId) {
        // ContextCompat.getColor turns the color resource into a packed color int. The -1 guard
        // maps that sentinel to 0, a fully transparent color, instead of passing it to the
        // resource lookup.
        final int ritualColorId = getRitualColorId(ritualId);
        if (ritualColorId != -1) {
            return ContextCompat.getColor(context, ritualColorId);
        }
        return 0;
    }

    public static RitualAssets.Type getRitualType(final String ritualId) {
        // Same lookup and fallback as the other getters, so an unknown id reports the fallback's
        // type.
        Optional<RitualAssets> optBgItem = findRitualAssets(ritualId);
        RitualAssets ritualAssets = optBgItem.orElseGet(() -> getFallbackRitualAssets(ritualId));
        return ritualAssets.type();
    }

    public static Drawable createRitualGradient(final Context context, final String ritualId) {
        // The start color comes from the ritual's color resource and the end color is derived from
        // it by ColorUtils, so both ends follow the ritual color. An unknown id therefore draws
        // with the fallback's color.
        int startColor = getRitualColor(context, ritualId);
        int endColor = ColorUtils.getGradientEndColor(startColor);

        // LEFT_RIGHT runs from the start color at the left edge to the end color at the right. A
        // new drawable is built on each call, so a caller can change its bounds or state without
        // affecting other views.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // A zero radius gives square corners.
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }
    //endregion

    //region Ritual assets
    public static final ImmutableMap<String, RitualAssets> ritualHeaders = new ImmutableMap.Builder<String, RitualAssets>()
            .put("ritualHeader://morning", RitualAssets.regular(R.drawable.img_ritual_bg_morning_ritual, R.drawable.ic_launch_morning_ritual, R.color.ritual_morning_ritual))
            .put("ritualHeader://afternoon", RitualAssets.regular(R.drawable.img_ritual_bg_afternoon_ritual, R.drawable.ic_launch_afternoon_ritual, R.color.ritual_afternoon_ritual))
            .put("ritualHeader://evening", RitualAssets.regular(R.drawable.img_ritual_bg_evening_ritual, R.drawable.ic_launch_evening_ritual, R.color.ritual_evening_ritual))
            .put("ritualHeader://beautiful_life", RitualAssets.regular(R.drawable.img_ritual_bg_beautiful_life, R.drawable.ic_launch_beautiful_life, R.color.ritual_beautiful_life))
            .put("ritualHeader://beauty", RitualAssets.regular(R.drawable.img_ritual_bg_beauty, R.drawable.ic_launch_beauty, R.color.ritual_beauty))
            .put("ritualHeader://healthy_food", RitualAssets.regular(R.drawable.img_ritual_bg_healthy_food, R.drawable.ic_launch_healthy_food, R.color.ritual_healthy_food))
            .put("ritualHeader://running", RitualAssets.regular(R.drawable.img_ritual_bg_run, R.drawable.ic_launch_run, R.color.ritual_run))
            .put("ritualHeader://notebook", RitualAssets.regular(R.drawable.img_ritual_bg_notebook, R.drawable.ic_launch_notebook, R.color.ritual_notebook))
            .put("ritualHeader://relaxation", RitualAssets.regular(R.drawable.img_ritual_bg_relaxation, R.drawable.ic_launch_relaxation, R.color.ritual_relaxation))
            .put("ritualHeader://zen", RitualAssets.regular(R.drawable.img_ritual_bg_zen, R.drawable.ic_launch_zen, R.color.ritual_zen))
            .put("ritualHeader://weight_training", RitualAssets.regular(R.drawable.img_ritual_bg_weight_training, R.drawable.ic_launch_weight_training, R.color.ritual_weight_training))
            .put("ritualHeader://swimming", RitualAssets.regular(R.drawable.img_ritual_bg_swimming, R.drawable.ic_launch_swimming, R.color.ritual_swimming))
            .put("ritualHeader://yoga", RitualAssets.regular(R.drawable.img_ritual_bg_yoga, R.drawable.ic_launch_yoga, R.color.ritual_yoga))
            .put("ritualHeader://breakfast", RitualAssets.regular(R.drawable.img_ritual_bg_breakfast, R.drawable.ic_launch_breakfast, R.color.ritual_breakfast))
            .put("ritualHeader://general_exercise", RitualAssets.regular(R.drawable.img_ritual_bg_general_exercise, R.drawable.ic_launch_general_exercise, R.color.ritual_general_exercise))
            .put("ritualHeader://ball_sports", RitualAssets.regular(R.drawable.img_ritual_bg_ball_sports, R.drawable.ic_launch_ball_sports, R.color.ritual_ball_sports))
            .build();


    public static final ImmutableMap<String, RitualAssets> colorRituals = new ImmutableMap.Builder<String, RitualAssets>()
            .put("ritualHeader://default", RitualAssets.regular(R.drawable.img_ritual_bg_color_default, R.drawable.ic_launch_color_default, R.color.ritual_simple_color_def))
            .put("ritualHeader://flamingo", RitualAssets.regular(R.drawable.img_ritual_bg_color_flamingo, R.drawable.ic_launch_color_flamingo, R.color.ritual_simple_color_flamingo))
            .put("ritualHeader://grape", RitualAssets.regular(R.drawable.img_ritual_bg_color_grape, R.drawable.ic_launch_color_grape, R.color.ritual_simple_color_grape))
            .put("ritualHeader://tangerine", RitualAssets.regular(R.drawable.img_ritual_bg_color_tangerine, R.drawable.ic_launch_color_tangerine, R.color.ritual_simple_color_tangerine))
            .put("ritualHeader://banana", RitualAssets.regular(R.drawable.img_ritual_bg_color_banana, R.drawable.ic_launch_color_banana, R.color.ritual_simple_color_banana))
            .build();

    /**
     * Each classic entry passes four resources instead of three, with a second, larger background
     * image after the launcher icon and before the color.
     */
    public static final ImmutableMap<String, RitualAssets> classicRituals = new ImmutableMap.Builder<String, RitualAssets>()
            .put("ritualHeader://be_grateful_classic", RitualAssets.classic(R.drawable.img_ritual_bg_be_grateful_background_small,
                            R.drawable.ic_launch_be_grateful,
                            R.drawable.img_ritual_bg_be_grateful_background_large,
                            R.color.ritual_classic_be_grateful)
            )
            .put("ritualHeader://disconnect_classic", RitualAssets.classic(R.drawable.img_ritual_bg_disconnect_background_small,
                            R.drawable.ic_launch_disconnect,
                            R.drawable.img_ritual_bg_disconnect_background_large,
                            R.color.ritual_classic_disconnect)
            )
            .put("ritualHeader://drink_water_classic", RitualAssets.classic(R.drawable.img_ritual_bg_drink_water_background_small,
                            R.drawable.ic_launch_drink_water,
                            R.drawable.img_ritual_bg_drink_water_background_large,
                            R.color.ritual_classic_drink_water)
            )
            .put("ritualHeader://evening_classic", RitualAssets.classic(R.drawable.img_ritual_bg_evening_background_small,
                            R.drawable.ic_launch_evening,
                            R.drawable.img_ritual_bg_evening_background_large,
                            R.color.ritual_classic_evening)
            )
            .put("ritualHeader://morning_classic", RitualAssets.classic(R.drawable.img_ritual_bg_morning_background_small,
                            R.drawable.ic_launch_morning,
                            R.drawable.img_ritual_bg_morning_background_large,
                            R.color.ritual_classic_morning)
            )
            .build();

    /**
     * findRitualAssets searches these entries last, and getRitualBackgroundData leaves them out.
     * They resolve by id but are never returned in that list.
     */
    public static final ImmutableMap<String, RitualAssets> challengeRituals = new ImmutableMap.Builder<String, RitualAssets>()
            .put("ritualHeader://challenge_morning_exercise", RitualAssets.challengeRitual(R.drawable.img_challenge_morning_exercise, R.drawable.ic_launch_challenge_morning_exercise, R.color.ritual_challenge_morning_exercise))
            .put("ritualHeader://challenge_meditate", RitualAssets.challengeRitual(R.drawable.img_challenge_meditation, R.drawable.ic_launch_challenge_meditation, R.color.ritual_challenge_meditation))
            .put("ritualHeader://challenge_deep_work", RitualAssets.challengeRitual(R.drawable.img_challenge_deep_work, R.drawable.ic_launch_challenge_deep_work, R.color.ritual_challenge_deep_work))
            .put("ritualHeader://challenge_breathe", RitualAssets.challengeRitual(R.drawable.img_challenge_breathe, R.drawable.ic_launch_challenge_breathe, R.color.ritual_challenge_breathe))
            .put("ritualHeader://challenge_be_grateful", RitualAssets.challengeRitual(R.drawable.img_challenge_be_grateful, R.drawable.ic_launch_challenge_be_grateful, R.color.ritual_challenge_be_grateful))
            .put("ritualHeader://challenge_log_my_time", RitualAssets.challengeRitual(R.drawable.img_challenge_log_my_time, R.drawable.ic_launch_challenge_log_my_time, R.color.ritual_challenge_log_my_time))
            .put("ritualHeader://challenge_30_day_declutter", RitualAssets.challengeRitual(R.drawable.img_challenge_30_day_declutter, R.drawable.ic_launch_challenge_30_day_declutter, R.color.ritual_challenge_30_day_declutter))

            .put("ritualHeader://challenge_exercise_group", RitualAssets.challengeRitual(R.drawable.img_challenge_exercise_group, R.drawable.ic_launch_challenge_exercise_group, R.color.ritual_challenge_exercise_group))
            .put("ritualHeader://challenge_meditation_group", RitualAssets.challengeRitual(R.drawable.img_challenge_meditation_group, R.drawable.ic_launch_challenge_meditation_group, R.color.ritual_challenge_meditation_group))
            .put("ritualHeader://challenge_study_group", RitualAssets.challengeRitual(R.drawable.img_challenge_study_group, R.drawable.ic_launch_challenge_study_group, R.color.ritual_challenge_study_group))
            .put("ritualHeader://challenge_walking_meeting", RitualAssets.challengeRitual(R.drawable.img_challenge_walking_meeting, R.drawable.ic_launch_challenge_walking_meeting, R.color.ritual_challenge_walking_meeting))
            .put("ritualHeader://challenge_cooking_group", RitualAssets.challengeRitual(R.drawable.img_challenge_cooking_group, R.drawable.ic_launch_challenge_cooking_group, R.color.ritual_challenge_cooking_group))
            .build();

    // Used when no RitualAssets match a ritual id
    public static final RitualAssets fallbackRitual = RitualAssets.challengeRitual(
            R.drawable.img_challenge_meditation,
            R.drawable.ic_launch_challenge_meditation,
            R.color.ritual_challenge_meditation);


    //endregion

    //region Habit assets
    // The drawable is always defined in raw res
    public static final ImmutableBiMap<String, Pair<Integer, String>> habitIcons = new ImmutableBiMap.Builder<String, Pair<Integer, String>>()
            .put("habitIcon://ic_generic_habit", new Pair<>(R.raw.ic_generic_habit, "#607D8B"))
            .put("habitIcon://ic_applause", new Pair<>(R.raw.ic_applause, "#FFEA00"))
            .put("habitIcon://ic_baby", new Pair<>(R.raw.ic_baby, "#FFC107"))
            .put("habitIcon://ic_bed", new Pair<>(R.raw.ic_bed, "#00BCD4"))
            .put("habitIcon://ic_belt", new Pair<>(R.raw.ic_belt, "#607D8B"))
            .put("habitIcon://ic_cabin", new Pair<>(R.raw.ic_cabin, "#795548"))
            .put("habitIcon://ic_cartoon", new Pair<>(R.raw.ic_cartoon, "#E91E63"))
            .put("habitIcon://ic_crystal_ball", new Pair<>(R.raw.ic_crystal_ball, "#607D8B"))
            .put("habitIcon://ic_dancing", new Pair<>(R.raw.ic_dancing, "#FF9800"))
            .put("habitIcon://ic_dark", new Pair<>(R.raw.ic_dark, "#000000"))
            .put("habitIcon://ic_drama", new Pair<>(R.raw.ic_drama, "#000000"))
            .put("habitIcon://ic_fantasy", new Pair<>(R.raw.ic_fantasy, "#3F51B5"))
            .put("habitIcon://ic_fire", new Pair<>(R.raw.ic_fire, "#FF6D00"))
            .put("habitIcon://ic_fish", new Pair<>(R.raw.ic_fish, "#03A9F4"))
            .put("habitIcon://ic_flower", new Pair<>(R.raw.ic_flower, "#FF5722"))
            .put("habitIcon://ic_lion", new Pair<>(R.raw.ic_lion, "#FFC107"))
            .put("habitIcon://ic_love", new Pair<>(R.raw.ic_love, "#F44336"))
            .put("habitIcon://ic_sesame", new Pair<>(R.raw.ic_sesame, "#FFEB3B"))
            .put("habitIcon://ic_wave", new Pair<>(R.raw.ic_wave, "#607D8B"))
            .put("habitIcon://ic_wrap", new Pair<>(R.raw.ic_wrap, "#9E9E9E"))
            .build();

    /**
     * Consulted only after habitIcons misses. As an ImmutableBiMap it rejects repeated values as
     * well as repeated keys. Pair equality compares both elements, so two entries with the same id
     * and color would fail the build and so fail class initialisation.
     */
    public static final ImmutableBiMap<String, Pair<Integer, String>> secondaryHabitIcons = new ImmutableBiMap.Builder<String, Pair<Integer, String>>()
            .put("habitIcon://ic_breakfast", new Pair<>(R.raw.ic_breakfast, "#cdb000"))
            .put("habitIcon://ic_fruits", new Pair<>(R.raw.ic_fruits, "#8BC34A"))
            .put("habitIcon://ic_adjust_plan", new Pair<>(R.raw.ic_adjust_plan, "#006064"))
            .put("habitIcon://ic_call_parent", new Pair<>(R.raw.ic_call_parent, "#0097A7"))
            .put("habitIcon://ic_celebrate", new Pair<>(R.raw.ic_celebrate, "#FFC400"))
            .put("habitIcon://ic_being_grateful", new Pair<>(R.raw.ic_being_grateful, "#558B2F"))
            .put("habitIcon://ic_clean", new Pair<>(R.raw.ic_clean, "#EA80FC"))
            .put("habitIcon://ic_disconnect", new Pair<>(R.raw.ic_disconnect, "#607D8B"))
            .put("habitIcon://ic_eat_fish", new Pair<>(R.raw.ic_eat_fish, "#03A9F4"))
            .put("habitIcon://ic_water", new Pair<>(R.raw.ic_water, "#1C7CB9"))
            .put("habitIcon://ic_exercise", new Pair<>(R.raw.ic_exercise, "#BD10E0"))
            .put("habitIcon://ic_feeling_great", new Pair<>(R.raw.ic_feeling_great, "#EF6C00"))
            .put("habitIcon://ic_floss", new Pair<>(R.raw.ic_floss, "#9FA8DA"))
            .put("habitIcon://ic_important_task", new Pair<>(R.raw.ic_important_task, "#009688"))
            .put("habitIcon://ic_deep_work", new Pair<>(R.raw.ic_deep_work, "#009688"))
            .put("habitIcon://ic_block_distractions", new Pair<>(R.raw.ic_block_distractions, "#4CAF50"))
            .put("habitIcon://ic_groom", new Pair<>(R.raw.ic_groom, "#FFD54F"))
            .put("habitIcon://ic_inspired", new Pair<>(R.raw.ic_inspired, "#33691E"))
            .put("habitIcon://ic_whole_grain", new Pair<>(R.raw.ic_whole_grain, "#FFE082"))
            .put("habitIcon://ic_drink_tea", new Pair<>(R.raw.ic_drink_tea, "#8BC34A"))
            .put("habitIcon://ic_medicine", new Pair<>(R.raw.ic_medicine, "#00BCD4"))
            .put("habitIcon://ic_meditate", new Pair<>(R.raw.ic_meditate, "#34B6D2"))
            .put("habitIcon://ic_morning_pages", new Pair<>(R.raw.ic_morning_pages, "#FFEA00"))
            .put("habitIcon://ic_power_nap", new Pair<>(R.raw.ic_power_nap, "#00E5FF"))
            .put("habitIcon://ic_reach_friend", new Pair<>(R.raw.ic_reach_friend, "#673AB7"))
            .put("habitIcon://ic_read", new Pair<>(R.raw.ic_read, "#4A148C"))
            .put("habitIcon://ic_secret_project", new Pair<>(R.raw.ic_secret_project, "#FFC107"))
            .put("habitIcon://ic_shower", new Pair<>(R.raw.ic_shower, "#00E5FF"))
            .put("habitIcon://ic_stretch", new Pair<>(R.raw.ic_stretch, "#FFD54F"))
            .put("habitIcon://ic_study", new Pair<>(R.raw.ic_study, "#E91E63"))
            .put("habitIcon://ic_think", new Pair<>(R.raw.ic_think, "#004D40"))
            .put("habitIcon://ic_vitamin", new Pair<>(R.raw.ic_vitamin, "#00897B"))
            .put("habitIcon://ic_walk", new Pair<>(R.raw.ic_walk, "#D81B60"))
            .put("habitIcon://ic_weigh", new Pair<>(R.raw.ic_weigh, "#78909C"))
            .put("habitIcon://ic_write_journal", new Pair<>(R.raw.ic_write_journal, "#795548"))
            .put("habitIcon://ic_yoga", new Pair<>(R.raw.ic_yoga, "#FF5722"))
            .put("habitIcon://ic_breathe", new Pair<>(R.raw.ic_breathe, "#1e80f0"))
            .put("habitIcon://ic_fireworks", new Pair<>(R.raw.ic_fireworks, "#00C853"))
            .put("habitIcon://ic_write_todo", new Pair<>(R.raw.ic_write_todo, "#E91E63"))
            .build();

    /**
     * @return a resource uri of the small image for some default habits, or null
     */
    public static String getHabitIconUri(Habit habit) {
        // Only four fixed habit ids get a small image. Any other id keeps 0 and yields null. A
        // null id makes the String switch throw NullPointerException.
        int icon = 0;
        switch (habit.getId()) {
            case "hMUfhBGtXv": {
                icon = R.drawable.img_drink_water_small;
                break;
            }
            case "7Khaqz9unk": {
                icon = R.drawable.img_disconnect_small;
                break;
            }
            case "EHEDddKZAN": {
                icon = R.drawable.img_todo_small;
                break;
            }
            case "1WFOw3nKCV": {
                icon = R.drawable.img_eat_healthy_small;
                break;
            }
        }

        if (icon != 0) {
            return ImageHelper.RESOURCE_SCHEME + icon;
        }

        return null;
    }

    /**
     * @return the play image uri of the habit: a resource uri for some default habits,
     * the given habit lock for hidden habits, a gradient uri for some others, or null
     */
    public static String getHabitPlayImageUri(Habit habit, Optional<String> habitLock) {
        // The checks run in a fixed order. An id in the first set returns its resource URI even
        // when the habit is hidden. Otherwise a hidden habit whose lock is present returns that
        // lock. Only after that is the second id set checked. A null id throws in the switch.
        int gradientId = 0;
        switch (habit.getId()) {
            case "hMUfhBGtXv": {
                gradientId = R.drawable.play_water;
                break;
            }
            case "7Khaqz9unk": {
                gradientId = R.drawable.play_disconnect;
                break;
            }
            case "EHEDddKZAN": {
                gradientId = R.drawable.play_todo;
                break;
            }
            case "1WFOw3nKCV": {
                gradientId = R.drawable.play_fruits;
                break;
            }
            case "0mZDZkNWH9": {
                gradientId = R.drawable.play_eat_breakfast;
                break;
            }
            case "SzEnSziZVj": {
                gradientId = R.drawable.play_celebrate;
                break;
            }
            case "I6VQC2F26C": {
                gradientId = R.drawable.play_meditate;
                break;
            }
            case "3uppZOpFoE": {
                gradientId = R.drawable.play_be_grateful;
                break;
            }
            case "hSiQTS7KML": {
                gradientId = R.drawable.play_exercise;
                break;
            }
        }

        if (gradientId != 0) {
            return RESOURCE_SCHEME + gradientId;
        }

        // A hidden habit without a lock is not stopped here and falls through to the second id set
        // like a visible habit.
        if (habit.getHidden()) {
            if (habitLock.isPresent()) {
                // The lock string is returned as given, so its format is whatever the caller
                // supplied rather than one of this class's schemes.
                return habitLock.get();
            }
        }

        int imageId = 0;
        switch (habit.getId()) {
            case "TQHST2o8Mb": {
                imageId = R.drawable.playritual_take_medicine;
                break;
            }
            case "WKByq8aSTx": {
                imageId = R.drawable.playritual_drink_tea;
                break;
            }
            case "G4ONZN7HCM": {
                imageId = R.drawable.playritual_floss;
                break;
            }
            case "TccnwkTbRw": {
                imageId = R.drawable.playritual_clean;
                break;
            }
            case "SQcqXkgF9h": {
                imageId = R.drawable.playritual_shower;
                break;
            }
        }
        if (imageId != 0) {
            return "gradient://" + imageId;
        }

        // null covers visible habits outside both id sets and hidden habits outside both sets that
        // have no lock.
        return null;
    }

    //endregion

    //region helper APIs
    public static List<RitualBackgroundData> getRitualBackgroundData() {
        // Builds a new list on each call, in a fixed order: all ritualHeaders, then
        // classicRituals, then colorRituals. Within each table the order is the declaration order,
        // because ImmutableMap iterates in insertion order. Each entry is tagged with the Type of
        // the table it came from.
        List<RitualBackgroundData> data = new ArrayList<>();
        for (String backgroundId : ritualHeaders.keySet()) {
            data.add(new RitualBackgroundData(backgroundId, RitualBackgroundData.Type.DEFAULT));
        }
        for (String backgroundId : classicRituals.keySet()) {
            data.add(new RitualBackgroundData(backgroundId, RitualBackgroundData.Type.CLASSIC));
        }
        for (String backgroundId : colorRituals.keySet()) {
            data.add(new RitualBackgroundData(backgroundId, RitualBackgroundData.Type.COLOR));
        }

        return data;
    }

    /**
     * @return the ritual assets for given ritualId. Optional is empty if no RitualAssets matches
     */
    private static Optional<RitualAssets> findRitualAssets(String ritualId) {
        // Checks ritualHeaders, colorRituals, classicRituals, then challengeRituals, and takes the
        // first table holding the id. This search order differs from the listing order in
        // getRitualBackgroundData. A miss in all four yields null, which ofNullable turns into an
        // empty Optional, and a null ritualId also ends up empty.
        return Optional.ofNullable((ritualHeaders.containsKey(ritualId)) ?
                ritualHeaders.get(ritualId) :
                (colorRituals.containsKey(ritualId) ? colorRituals.get(ritualId) :
                        (classicRituals.containsKey(ritualId) ? classicRituals.get(ritualId) :
                                (challengeRituals.containsKey(ritualId) ? challengeRituals.get(ritualId) : null)))
        );
    }

    /**
     * Logs the missing id on every call and returns the single shared fallbackRitual, so every
     * unknown id gets the same assets. Callers that cache results will see that instance
     * repeatedly.
     */
    private static RitualAssets getFallbackRitualAssets(String ritualId) {
        Ln.error(TAG, "Missing RitualAssets for %s. Falling back to default challenge ritual.",
                ritualId);
        return fallbackRitual;
    }

    //endregion

    private static final String DRAWABLE = "drawable";
    /**
     * These are compile-time constants, so declaring them after the tables and methods that use
     * them does not affect static initialisation. resolveResourceId compares URIs against them
     * only as prefixes.
     */
    private static final String IMAGE_SCHEME = "image://";
    private static final String RITUAL_HEADER_SCHEME = "ritualHeader://";
    private static final String HABIT_ICON_SCHEME = "habitIcon://";
    private static final String SVG_SCHEME = "svg://";
    private static final String GRADIENT_SCHEME = "gradient://";
    /**
     * Used both when the habit helpers build URIs and when resolveResourceId reads them back, so
     * the written and the read scheme stay the same.
     */
    private static final String RESOURCE_SCHEME = "resource://";
    /**
     * Tag passed to each Ln log call in this class.
     */
    private static final String TAG = "ImageHelper";
}
