/*
 * Lists the files of the interactions folder by path and treats each path as an interaction's key;
 * load takes such a path, reads the whole file as UTF-8 and maps the JSON to an Interaction.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the interactions put as JSON files in the "interactions" folder of the app's storage (for testing them).
 */
public class LocalInteractionLoader implements InteractionLoader {
    static final String FOLDER = "interactions";
    private final JSONMapper jsonMapper;
    private final FileStorage fileStorage;

    public LocalInteractionLoader(JSONMapper jsonMapper, FileStorage fileStorage) {
        this.jsonMapper = jsonMapper;
        this.fileStorage = fileStorage;
    }

    @Override
    public List<String> getKeys() {
        List<String> paths = new ArrayList<>();
        // Without the folder the list is empty and no error is raised.
        if (fileStorage.exists(FOLDER)) {
            for (File file : fileStorage.listFiles(FOLDER)) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    @Override
    public Interaction load(String filePath) throws Exception {
        String json = new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        // An empty file yields null and is never parsed; a file that cannot be read throws
        // IOException to the caller.
        return !Strings.isNullOrEmpty(json) ? jsonMapper.readValue(json, Interaction.class) : null;
    }
}
