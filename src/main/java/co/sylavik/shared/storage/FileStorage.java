package co.sylavik.shared.storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's own files: paths are relative to its root folder, and "file://" URLs (local files or
 * the bundled assets) are read where they are.
 */
public abstract class FileStorage {
    protected static final String FILE_SCHEME = "file://";
    protected static final String ASSET_PREFIX = "file:///android_asset/";

    protected final File rootDir;
    public final File cacheDir;

    protected FileStorage(File rootDir, File cacheDir) {
        this.rootDir = rootDir;
        this.cacheDir = cacheDir;
    }

    /** Opens a bundled asset by its path inside the assets. */
    protected abstract InputStream openAsset(String path) throws IOException;

    public boolean isLocalFile(String url) {
        return url != null && url.startsWith(FILE_SCHEME);
    }

    /** Opens a "file://" URL, an absolute path, or a path relative to the root folder. */
    public InputStream open(String url) throws IOException {
        if (url.startsWith(ASSET_PREFIX)) return openAsset(url.substring(ASSET_PREFIX.length()));
        return new FileInputStream(toFile(url));
    }

    public String readFileContent(String url) throws IOException {
        try (InputStream in = open(url)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** An absolute path as is; any other path inside the root folder. */
    public File getFile(String path) {
        return path.startsWith(File.separator) ? new File(path) : new File(rootDir, path);
    }

    /** The file of a "file://" URL, or of a path as getFile reads it. */
    private File toFile(String pathOrUrl) {
        return pathOrUrl.startsWith(FILE_SCHEME) ? new File(pathOrUrl.substring(FILE_SCHEME.length())) : getFile(pathOrUrl);
    }

    public File getFile(String directory, String name) {
        return new File(getFile(directory), name);
    }

    /** The folder, made when missing. */
    public File getDirectory(String directory) {
        File dir = getFile(directory);
        dir.mkdirs();
        return dir;
    }

    public String getPath(String directory) {
        return getFile(directory).getPath();
    }

    /** Whether a "file://" URL (an asset included) or a path of the app's own files exists. */
    public boolean exists(String pathOrUrl) {
        if (pathOrUrl.startsWith(ASSET_PREFIX)) {
            try (InputStream in = openAsset(pathOrUrl.substring(ASSET_PREFIX.length()))) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return toFile(pathOrUrl).exists();
    }

    public boolean createDirectory(String directory) {
        return getFile(directory).mkdirs();
    }

    public List<File> listFiles(String directory) {
        File[] files = getFile(directory).listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) list.add(f);
        }
        return list;
    }

    public boolean delete(String directory, String name) {
        return getFile(directory, name).delete();
    }

    /** Deletes the local files among the given paths or "file://" URLs; the assets stay. */
    public void deleteFiles(Collection<String> paths) {
        for (String path : paths) {
            if (path == null || path.startsWith(ASSET_PREFIX)) continue;
            toFile(path).delete();
        }
    }

    /** Writes the stream to the file, replacing it, and closes the stream; a failure is an UncheckedIOException. */
    public void write(File file, InputStream in) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public File copyFile(File source, String directory, String name) {
        File target = getFile(directory, name);
        try {
            write(target, new FileInputStream(source));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return target;
    }

    /** Keeps the stream as a cache file of the given name. */
    public File createFile(InputStream in, String name) {
        File file = new File(cacheDir, name);
        write(file, in);
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }
}
