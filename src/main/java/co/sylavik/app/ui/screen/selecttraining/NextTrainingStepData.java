/*
 * Carries a step index and a muted flag across a Parcel. The boolean is written as the int 1 or 0
 * and read back as true only for 1.
 */
package co.sylavik.app.ui.screen.selecttraining;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Broadcast by the training service when a step starts: its index and whether sound is ducked.
 */
public class NextTrainingStepData implements Parcelable {
    public final boolean muted;
    public final int stepIndex;

    public NextTrainingStepData(boolean muted, int stepIndex) {
        this.muted = muted;
        this.stepIndex = stepIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel.
        dest.writeInt(muted ? 1 : 0);
        dest.writeInt(stepIndex);
    }

    public static final Creator<NextTrainingStepData> CREATOR = new Creator<NextTrainingStepData>() {
        @Override
        public NextTrainingStepData createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt is the muted flag and
            // the second is the step index, mirroring writeToParcel.
            return new NextTrainingStepData(source.readInt() == 1, source.readInt());
        }

        @Override
        public NextTrainingStepData[] newArray(int size) {
            return new NextTrainingStepData[size];
        }
    };
}
