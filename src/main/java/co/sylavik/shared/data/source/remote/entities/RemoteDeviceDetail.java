/*
 * Describes one device's backup: its name, last backup time, app version, platform and a list of
 * RemoteBackupFile entries. Entries are appended through addFile, which returns this so calls can
 * be chained. clear empties the list but keeps every other field.
 */
package co.sylavik.shared.data.source.remote.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class RemoteDeviceDetail implements Serializable {
    private String deviceName;
    private long lastBackupDate;
    /**
     * Stored as a long although the four-argument constructor takes an int; the int widens on
     * assignment.
     */
    private long appVersion;
    /**
     * Initialised at declaration, so getBackupFiles, clear and addFile find a list after either
     * constructor runs.
     */
    private ArrayList<RemoteBackupFile> backupFiles = new ArrayList<>();
    /**
     * There is no setter for this field, and it may stay null; getPlatform then reports "android".
     */
    private String platform;

    public RemoteDeviceDetail() {
    }

    public RemoteDeviceDetail(String deviceName, long lastBackupDate, int appVersion, String platform) {
        this.deviceName = deviceName;
        this.lastBackupDate = lastBackupDate;
        this.appVersion = appVersion;
        this.platform = platform;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLastBackupDate() {
        return lastBackupDate;
    }

    public long getAppVersion() {
        return appVersion;
    }

    /**
     * @return backup platform name or "android" if not specified.
     */
    public String getPlatform() {
        if (this.platform != null) {
            return this.platform;
        } else {
            return "android";
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter this object.
     */
    public ArrayList<RemoteBackupFile> getBackupFiles() {
        return backupFiles;
    }

    public void setLastBackupDate(long lastBackupDate) {
        this.lastBackupDate = lastBackupDate;
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void clear() {
        backupFiles.clear();
    }

    /**
     * Example: detail.addFile("a", "b").addFile("c", "d") leaves two entries in insertion order,
     * each with a null sourceFile.
     */
    public RemoteDeviceDetail addFile(String appFileName, String backupFileName) {
        backupFiles.add(new RemoteBackupFile(appFileName, backupFileName));
        return this;
    }

    /**
     * The platform field is not included in this output.
     */
    @Override
    public String toString() {
        return "RemoteDeviceDetail{" +
                "deviceName='" + deviceName + '\'' +
                ", lastBackupDate=" + lastBackupDate +
                ", appVersion=" + appVersion +
                ", backupFiles=" + backupFiles +
                '}';
    }
}
