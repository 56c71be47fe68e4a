/*
 * Holds one challenge's set-up settings as public final fields and makes them Parcelable by
 * handing both reading and writing to PaperParcelChallengeInfoData. It can be built from a
 * ChallengesConfig.Info, which turns that config's nullable flags into plain booleans.
 */
package co.sylavik.app.ui.screen.challengeonboarding.params;

import android.os.Parcel;
import android.os.Parcelable;

import co.sylavik.shared.data.ChallengesConfig;

import java.util.List;

/**
 * The set-up screens' settings of a challenge, kept across the activity's recreation.
 */
public final class ChallengeInfoData implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<ChallengeInfoData> CREATOR = PaperParcelChallengeInfoData.CREATOR;

    public final boolean commitToChallengeScreenEnabled;
    public final boolean daysSelectionEnabled;
    public final List<String> defaultTimes;
    public final String timeInfo;
    public final List<String> recommendedDays;
    /**
     * Boxed, so it can be null, unlike the two flags.
     */
    public final Integer minDaysToSelect;
    public final String daysInfo;
    public final String ritualImage;

    public ChallengeInfoData(boolean commitToChallengeScreenEnabled, boolean daysSelectionEnabled, List<String> defaultTimes, String timeInfo,
                             List<String> recommendedDays, Integer minDaysToSelect, String daysInfo, String ritualImage) {
        this.commitToChallengeScreenEnabled = commitToChallengeScreenEnabled;
        this.daysSelectionEnabled = daysSelectionEnabled;
        this.defaultTimes = defaultTimes;
        this.timeInfo = timeInfo;
        this.recommendedDays = recommendedDays;
        this.minDaysToSelect = minDaysToSelect;
        this.daysInfo = daysInfo;
        this.ritualImage = ritualImage;
    }

    public ChallengeInfoData(ChallengesConfig.Info info) {
        // Boolean.TRUE.equals gives false for both null and FALSE, so a flag missing from the
        // config turns its screen off. The config's ritualResourceName becomes ritualImage, and
        // the lists are kept as the same objects, not copied.
        this(Boolean.TRUE.equals(info.commitToChallengeScreenEnabled), Boolean.TRUE.equals(info.daysSelectionEnabled), info.defaultTimes,
                info.timeInfo, info.recommendedDays, info.minDaysToSelect, info.daysInfo, info.ritualResourceName);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelChallengeInfoData.writeToParcel(this, dest, flags);
    }
}
