/*
 * Serializes ChallengeInfoData to and from an Android Parcel, field by field, using PaperParcel
 * adapters. writeToParcel and the CREATOR's createFromParcel must walk the fields in the same
 * order, because a parcel has no field names and is read back strictly in sequence.
 */
package co.sylavik.app.ui.screen.challengeonboarding.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelChallengeInfoData {

  /**
   * Shared list adapter for the time and day lists, reused for both plain and nullable lists.
   */
  static final TypeAdapter<List<String>> stringListAdapter =
      new ListAdapter<>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<ChallengeInfoData> CREATOR = new Parcelable.Creator<ChallengeInfoData>() {
    @Override
    public ChallengeInfoData createFromParcel(Parcel parcel) {
      // The arguments follow the write order: two flags, defaultTimes, timeInfo, nullable
      // recommendedDays, nullable minDaysToSelect, daysInfo and ritualImage. Each flag is true
      // only if its int is 1.
      return new ChallengeInfoData(parcel.readInt() == 1,
          parcel.readInt() == 1,
          stringListAdapter.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          Utils.readNullable(parcel, stringListAdapter),
          Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel));
    }

    @Override
    public ChallengeInfoData[] newArray(int size) {
      return new ChallengeInfoData[size];
    }
  };

  static void writeToParcel(ChallengeInfoData value, Parcel parcel, int flags) {
    // Booleans are written as ints, 1 for true and 0 for false, matching the == 1 checks on read.
    parcel.writeInt(value.commitToChallengeScreenEnabled ? 1 : 0);
    parcel.writeInt(value.daysSelectionEnabled ? 1 : 0);
    stringListAdapter.writeToParcel(value.defaultTimes, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.timeInfo, parcel, flags);
    // The nullable writes let recommendedDays and minDaysToSelect be null, and the matching
    // readNullable calls give null back.
    Utils.writeNullable(value.recommendedDays, parcel, flags, stringListAdapter);
    Utils.writeNullable(value.minDaysToSelect, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.daysInfo, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.ritualImage, parcel, flags);
  }
}
