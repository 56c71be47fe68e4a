package co.sylavik.shared.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Reads a preferences file of the platform, as old backups hold them, into its values by key.
 */
public interface PreferenceFileMapper {
    Map<String, Object> parse(File file) throws IOException;
}
