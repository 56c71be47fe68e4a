package co.sylavik.shared.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.sylavik.app.storage.InternalFileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    /**
     * Fresh UTF-8 bytes for each write, so that readFileContent is expected to give back exactly
     * this text.
     */
    private static ByteArrayInputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void pathsAndFileUrlsReachTheSameFiles() throws Exception {
        FileStorage storage = new InternalFileStorage(RuntimeEnvironment.getApplication());
        // Needs an empty app sandbox, since "backup" must not exist yet and createDirectory is
        // expected to return true when it makes it.
        assertFalse(storage.exists("backup"));
        assertTrue(storage.createDirectory("backup"));
        assertTrue(storage.exists("backup"));

        File db = storage.getFile("backup", "db.sqlite");
        storage.write(db, text("rows"));
        String url = "file://" + db.getPath();
        assertTrue(storage.isLocalFile(url));
        // An https URL is neither local nor existing, so exists and isLocalFile only answer true
        // for storage paths and file URLs.
        assertFalse(storage.isLocalFile("https://example.org/a.mp3"));
        assertTrue(storage.exists(url));
        assertFalse(storage.exists("https://example.org/a.mp3"));
        assertEquals("rows", storage.readFileContent(url));
        assertEquals("rows", storage.readFileContent("backup/db.sqlite"));
        assertEquals(db, storage.getFile(db.getPath()));

        File copy = storage.copyFile(db, "restore", "db.sqlite");
        assertEquals("rows", storage.readFileContent(copy.getPath()));
        File cached = storage.createFile(text("sound"), "bip.mp3");
        // createFile with only a name is expected to place the stream in the storage's cache
        // directory.
        assertEquals(storage.cacheDir, cached.getParentFile());
        assertEquals(Arrays.asList(db), storage.listFiles("backup"));
        assertTrue(storage.listFiles("nowhere").isEmpty());

        // The asset URL is passed alongside the two real files, and the call must not throw on it.
        // Only the written file and the cached file go, while the copy under "restore" survives
        // until it is deleted by directory and name.
        storage.deleteFiles(Arrays.asList(url, cached.getPath(), "file:///android_asset/app_tracks/kept.png"));
        assertFalse(db.exists());
        assertFalse(cached.exists());
        assertTrue(copy.exists());
        assertTrue(storage.delete("restore", "db.sqlite"));
        assertFalse(copy.exists());
    }
}
