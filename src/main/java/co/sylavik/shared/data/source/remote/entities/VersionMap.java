package co.sylavik.shared.data.source.remote.entities;

/**
 * Pairs the Android and iOS app versions whose data agree.
 */
public class VersionMap {
    private long android;
    private long ios;

    public long getAndroid() {
        return android;
    }

    public void setAndroid(long android) {
        this.android = android;
    }

    public long getIos() {
        return ios;
    }

    public void setIos(long ios) {
        this.ios = ios;
    }
}
