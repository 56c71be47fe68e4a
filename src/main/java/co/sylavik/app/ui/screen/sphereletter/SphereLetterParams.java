/*
 * Carries the four strings a premium letter screen needs and writes them to and reads them from a
 * Parcel, so they can travel in a Bundle or Intent. All fields are final and set only in the
 * constructor.
 */
package co.sylavik.app.ui.screen.sphereletter;

import android.os.Parcel;
import android.os.Parcelable;

import co.sylavik.shared.util.Strings;

/**
 * What a premium letter shows: its page, where it was opened from, and the button under it (none when its text is
 * empty).
 */
public class SphereLetterParams implements Parcelable {
    public final String url;
    public final String location;
    public final String buttonText;
    public final String buttonDeeplink;

    public SphereLetterParams(String url, String location, String buttonText, String buttonDeeplink) {
        this.url = url;
        this.location = location;
        this.buttonText = buttonText;
        this.buttonDeeplink = buttonDeeplink;
    }

    /**
     * Only non-empty text gives a button. SphereBenefitsActivity passes "", so its letter gets
     * false here, while text such as "Buy" gives true.
     */
    public boolean hasButton() {
        return !Strings.isNullOrEmpty(buttonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as url, location, buttonText, buttonDeeplink. CREATOR reads four
        // strings into the constructor in that same order, so both sides must change together or
        // values land in the wrong fields.
        dest.writeString(url);
        dest.writeString(location);
        dest.writeString(buttonText);
        dest.writeString(buttonDeeplink);
    }

    public static final Creator<SphereLetterParams> CREATOR = new Creator<SphereLetterParams>() {
        @Override
        public SphereLetterParams createFromParcel(Parcel in) {
            return new SphereLetterParams(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public SphereLetterParams[] newArray(int size) {
            return new SphereLetterParams[size];
        }
    };
}
