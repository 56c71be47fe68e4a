/*
 * Classifies the activities offered in a share picker by their package names. isShareable drops
 * any activity whose package name contains an excluded keyword. ShareAppComparator orders the
 * rest, putting packages that match a prefix in APP_ORDER first by rank and the others by label.
 * getShareInfo maps the chosen activity to a ShareOption wrapped in an immutable ShareInfo value.
 * None of these keeps state beyond the two static constant tables.
 */
package co.sylavik.app.ui.helpers;

import co.sylavik.app.ui.views.IntentPickerSheetView;
import co.sylavik.shared.config.share.model.ShareOption;
import co.sylavik.shared.util.Utils;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.List;

public class ShareHelper {

    /**
     * Fixed ordering of share targets by package prefix. Apps not listed here are sorted after them in
     * alphabetic order.
     */
    public static final ImmutableBiMap<String, Integer> APP_ORDER = new ImmutableBiMap.Builder<String, Integer>()
            .put("co.sylavik.mmf.app", 1)
            .put("com.whatsapp", 2)
            .put("com.facebook", 10)
            .put("com.google.android.gm", 30)
            .put("com.google.android.apps.inbox", 40)
            .put("com.twitter", 50)
            .put("com.kakao.talk", 51)
            .put("kik.android.chat", 52)
            .put("jp.naver.line.android", 53)
            .put("com.sec.chaton", 54)
            .put("com.tumblr", 60)
            .put("com.linkedin", 62)
            .put("com.example.android.reddit", 63)
            .put("com.skype", 70)
            .put("com.android.email", 71)
            .put("com.hipchat", 72)
            .build();

    /**
     * Keywords are matched as substrings anywhere in a package name, not as prefixes or whole
     * names. Any package whose name contains the single entry is filtered out by isShareable.
     */
    public final static ImmutableList<String> EXCLUDED_KEYWORDS;
    static {
        EXCLUDED_KEYWORDS = ImmutableList.of("bluetooth");
    }

    /**
     * Returns false at the first keyword found in the activity's package name, and true otherwise.
     * An empty keyword list would let every activity through. Matching is case-sensitive, because
     * String.contains compares characters exactly.
     */
    public static boolean isShareable(IntentPickerSheetView.ActivityInfo info) {
        // Exclude some packages
        final List<String> stopList = ShareHelper.EXCLUDED_KEYWORDS;
        for (String stopPackage : stopList) {
            if (info.componentName.getPackageName().contains(stopPackage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests the package name against one prefix first and then against four exact names, in that
     * order. Only the first test accepts sub-packages. Any other name, including a longer name
     * that merely begins with one of the exact ones, falls through to ShareOption.OTHER. Every
     * branch copies the full package name into the result.
     */
    public static ShareInfo getShareInfo(IntentPickerSheetView.ActivityInfo info) {
        final String packageName = info.componentName.getPackageName();
        if (info.componentName.getPackageName().startsWith("co.sylavik.mmf.app")) {
            return ShareInfo
                    .builder()
                    .setOption(ShareOption.APPINVITE)
                    .setPackageName(packageName).build();
        }

        else if (info.componentName.getPackageName().equals("com.facebook.orca")) {
            return ShareInfo
                    .builder()
                    .setOption(ShareOption.MESSENGER)
                    .setPackageName(packageName).build();

        }
        else if (info.componentName.getPackageName().equals("com.facebook.katana")) {
            return ShareInfo
                    .builder()
                    .setOption(ShareOption.FACEBOOK)
                    .setPackageName(packageName).build();
        }
        else if (info.componentName.getPackageName().equals("com.instagram.android")) {
            return ShareInfo
                    .builder()
                    .setOption(ShareOption.INSTAGRAM)
                    .setPackageName(packageName).build();
        }
        else if (info.componentName.getPackageName().equals("com.whatsapp")) {
            return ShareInfo
                    .builder()
                    .setOption(ShareOption.WHATSAPP)
                    .setPackageName(packageName).build();
        }

        else {
            return ShareInfo
                    .builder()
                    .setOption(ShareOption.OTHER)
                    .setPackageName(packageName).build();
        }
    }



    /**
     * Puts every activity whose package starts with a prefix in APP_ORDER ahead of every unlisted
     * one. Listed activities compare by rank, and unlisted ones compare by label. The BiMap
     * builder rejects a duplicate rank as well as a duplicate prefix, so two different prefixes
     * never share a rank. For example, a package matching the rank-10 prefix against one matching
     * the rank-2 prefix is decided by Utils.compare(10, 2).
     */
    public static class ShareAppComparator implements Comparator<IntentPickerSheetView.ActivityInfo> {

        @Override
        public int compare(IntentPickerSheetView.ActivityInfo lhs, IntentPickerSheetView.ActivityInfo rhs) {

            // -1 means that no listed prefix matched. It cannot collide with a real rank, because
            // every rank in APP_ORDER is positive.
            Integer firstIndex = -1;
            Integer secondIndex = -1;
            ImmutableSet<String> appOrderWithoutIndices = ShareHelper.APP_ORDER.keySet();
            // Checks both sides against every prefix in a single pass, in the map's insertion
            // order. If several prefixes matched one package, the last one checked would win, but
            // no listed prefix is itself a prefix of another.
            for (String pkgName : appOrderWithoutIndices){
                if (lhs.componentName.getPackageName().startsWith(pkgName)) {
                    firstIndex = APP_ORDER.get(pkgName);
                }
                if (rhs.componentName.getPackageName().startsWith(pkgName)) {
                    secondIndex = APP_ORDER.get(pkgName);
                }
            }
            if (firstIndex != -1 && secondIndex != -1) {
                // Both apps have a fixed position, sort them by it
                return Utils.compare(firstIndex, secondIndex);
            }
            else if (firstIndex != -1) {
                // Only the first app has a fixed position
                return -1;
            }
            else if (secondIndex != -1) {
                // Only the second package is listed, so it sorts before the first.
                return 1;
            }
            // Neither package is listed, so the order falls back to the labels' compareTo. This
            // also decides between two activities of the same unlisted app.
            return lhs.label.compareTo(rhs.label);
        }
    }




    /**
     * Immutable value pairing a package name with its ShareOption. AutoValue generates the
     * implementation, including equals, hashCode and toString. The generated build() throws if
     * either property was never set, and since neither property is marked nullable, the setters
     * reject null.
     */
    @AutoValue
    public static abstract class ShareInfo {
        public abstract String getPackageName();
        public abstract ShareOption getOption();

        public static Builder builder() {
            return new AutoValue_ShareHelper_ShareInfo.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder setPackageName(String packageName);
            public abstract Builder setOption(ShareOption option);
            public abstract ShareInfo build();
        }
    }

}
