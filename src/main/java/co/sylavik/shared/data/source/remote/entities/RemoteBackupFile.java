/*
 * Holds one backed-up file as two names, one on the app side and one on the backup side, plus an
 * optional local File. It is Serializable, and RemoteDeviceDetail keeps a list of these.
 */
package co.sylavik.shared.data.source.remote.entities;

import java.io.File;
import java.io.Serializable;

public class RemoteBackupFile implements Serializable {
    private String appFileName;
    private String backupFileName;
    private File sourceFile;

    public RemoteBackupFile() {
    }

    public RemoteBackupFile(String appFileName, String backupFileName, File sourceFile) {
        this.appFileName = appFileName;
        this.backupFileName = backupFileName;
        this.sourceFile = sourceFile;
    }

    /**
     * This constructor leaves sourceFile null. RemoteDeviceDetail.addFile builds its entries this
     * way, so getSourceFile returns null for them.
     */
    public RemoteBackupFile(String appFileName, String backupFileName) {
        this.appFileName = appFileName;
        this.backupFileName = backupFileName;
    }

    public String getAppFileName() {
        return appFileName;
    }

    public String getBackupFileName() {
        return backupFileName;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /**
     * Only the two names are printed; sourceFile is left out.
     */
    @Override
    public String toString() {
        return "RemoteBackupFile{" +
                "appFileName='" + appFileName + '\'' +
                ", backupFileName='" + backupFileName + '\'' +
                '}';
    }
}
