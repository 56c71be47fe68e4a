/*
 * Supplies Joda-Time zones from compiled zone files opened through FileStorage. The constructor
 * reads the ZoneInfoMap index once into an id-to-file map. getZone then follows aliases, reads a
 * zone's file on its first request and caches the zone, so later requests for that id skip the
 * file. getAvailableIDs exposes the index keys as a read-only view.
 */
package co.sylavik.shared.time;

import co.sylavik.shared.storage.FileStorage;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.DateTimeZoneBuilder;
import org.joda.time.tz.Provider;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joda-Time's time zones read from compiled zone files in a folder the {@link FileStorage} can
 * open (the app's assets): its ZoneInfoMap names the file of each zone id.
 */
public class FileZoneInfoProvider implements Provider {
    private final String folder;
    private final FileStorage fileStorage;
    private final Map<String, String> fileById;
    private final Map<String, DateTimeZone> zones = new ConcurrentHashMap<>();

    public FileZoneInfoProvider(String folder, FileStorage fileStorage) throws IOException {
        // Adds a trailing slash when it is missing, so "zones" and "zones/" both open
        // "zones/ZoneInfoMap" and each zone file path.
        this.folder = folder.endsWith("/") ? folder : folder + "/";
        this.fileStorage = fileStorage;
        try (InputStream in = fileStorage.open(this.folder + "ZoneInfoMap")) {
            this.fileById = readZoneInfoMap(new DataInputStream(in));
        }
    }

    /** The map is a pool of strings, then pairs of pool indexes: zone id, zone file. */
    private static Map<String, String> readZoneInfoMap(DataInputStream in) throws IOException {
        // The pool size and the pair count are unsigned shorts, so each is at most 65535. Pairs
        // refer to pool entries by index rather than repeating the text.
        String[] pool = new String[in.readUnsignedShort()];
        for (int i = 0; i < pool.length; i++) pool[i] = in.readUTF().intern();
        Map<String, String> map = new TreeMap<>();
        int size = in.readUnsignedShort();
        for (int i = 0; i < size; i++) map.put(pool[in.readUnsignedShort()], pool[in.readUnsignedShort()]);
        return map;
    }

    @Override
    public DateTimeZone getZone(String id) {
        if (id == null) return null;
        String file = fileById.get(id);
        if (file == null) return null;
        // An id whose file has another name is an alias. The lookup recurses with that file name
        // as the id, which returns null unless the name is itself a key of the index.
        if (!file.equals(id)) return getZone(file);
        DateTimeZone zone = zones.get(id);
        if (zone == null) {
            try (InputStream in = fileStorage.open(folder + file)) {
                zone = DateTimeZoneBuilder.readFrom(in, id);
            } catch (IOException e) {
                // A file that cannot be read yields null and nothing is cached, so the next
                // request for the id tries the file again.
                return null;
            }
            zones.put(id, zone);
        }
        return zone;
    }

    @Override
    public Set<String> getAvailableIDs() {
        return Collections.unmodifiableSet(fileById.keySet());
    }
}
