package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.VersionMap;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Maps app versions between platforms, for restoring backups made on another platform.
 */
public interface VersionMapApi {
    Task<VersionMap> getVersionMap(String platform, long version);

    Task<List<Long>> getVersions();
}
