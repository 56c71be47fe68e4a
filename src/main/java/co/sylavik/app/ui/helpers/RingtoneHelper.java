/*
 * Maps stored ringtone keys to raw audio resources and to localized titles. The same seven string
 * keys appear in the resource bimap, in the title switch and in the titles bimap, so adding a
 * ringtone means updating all three. Silence maps to resource id 0, which is also what
 * getRingtoneResId returns for unknown keys, so an id of 0 alone does not tell them apart.
 */
package co.sylavik.app.ui.helpers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.sylavik.mmf.app.R;

import com.google.common.collect.ImmutableBiMap;

public class RingtoneHelper {

    /**
     * The builder rejects duplicate keys or values, so each raw resource appears once, and
     * inverse() can map an id back to its key.
     */
    public static final ImmutableBiMap<String, Integer> ringtoneResources =
            new ImmutableBiMap.Builder<String, Integer>()
                    .put("ringtone_silence", 0)
                    .put("ringtone_simplebip", R.raw.ringtone_simplebip)
                    .put("ringtone_louis", R.raw.ringtone_louis)
                    .put("ringtone_afternoon", R.raw.ringtone_afternoon)
                    .put("ringtone_night", R.raw.ringtone_night)
                    .put("ringtone_routine", R.raw.ringtone_routine)
                    .put("ringtone_evolve", R.raw.ringtone_evolve)
                    .build();

    public static boolean isSilent(@NonNull String ringtone){
      return ringtone.equals("ringtone_silence");
    }

    /**
     * Returns 0 both for "ringtone_silence" and for any unmapped key. The containsKey check avoids
     * unboxing a null Integer.
     */
    public static int getRingtoneResId(@NonNull String ringtone) {
        if (ringtoneResources.containsKey(ringtone)) {
            return ringtoneResources.get(ringtone);
        }
        return 0;
    }

    @Nullable
    public static String getRingtoneName(@NonNull Context context,@NonNull  String ringtone) {
        switch (ringtone) {
            case "ringtone_silence":
                return context.getResources().getString(R.string.ringtone_silent);
            case "ringtone_simplebip":
                return context.getResources().getString(R.string.ringtone_bip);
            case "ringtone_louis":
                return context.getResources().getString(R.string.ringtone_louis);
            case "ringtone_afternoon":
                return context.getResources().getString(R.string.ringtone_afternoon);
            case "ringtone_night":
                return context.getResources().getString(R.string.ringtone_calming_night);
            case "ringtone_routine":
                return context.getResources().getString(R.string.ringtone_the_fabulous);
            case "ringtone_evolve":
                return context.getResources().getString(R.string.ringtone_evolve);
        }

        return null;
    }

    /**
     * Builds a fresh bimap from the current resources on every call, so titles follow the locale.
     * The build throws if two titles resolve to the same text, since bimap values must be unique.
     */
    public static ImmutableBiMap<String, String> getRingtoneTitles(@NonNull Context context) {
        return new ImmutableBiMap.Builder<String, String>()
                .put("ringtone_silence", context.getResources().getString(R.string.ringtone_silent))
                .put("ringtone_simplebip", context.getResources().getString(R.string.ringtone_bip))
                .put("ringtone_louis", context.getResources().getString(R.string.ringtone_louis))
                .put("ringtone_afternoon", context.getResources().getString(R.string.ringtone_afternoon))
                .put("ringtone_night", context.getResources().getString(R.string.ringtone_calming_night))
                .put("ringtone_routine", context.getResources().getString(R.string.ringtone_the_fabulous))
                .put("ringtone_evolve", context.getResources().getString(R.string.ringtone_evolve))
                .build();
    }
}
