package co.sylavik.app.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import co.sylavik.shared.Ln;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class IOUtils {

    public static InputStream open(Context c, String path) throws IOException {
        if(path.startsWith("file:///android_asset/")) return openAsset(c, path);
        if(path.startsWith("file://")) return c.getContentResolver().openInputStream(Uri.parse(path));

        return new FileInputStream(path);
    }

    private static InputStream openAsset(Context c, String path) throws IOException {
        RuntimeAssert.assertTrue(path.startsWith("file:///android_asset/"), "Expected asset schema");
        String s = path.replace("file:///android_asset/", "");
        return c.getAssets().open(s);
    }

    public static Optional<InputStream> openOptionalAsset(Context context, String folder, String asset) {
        String path = "file:///android_asset/" + folder + "/" + asset;

        // Existence is checked by opening and closing the asset, then the asset is opened a second
        // time; an IOException on that second open is logged and gives empty.
        if (assetExists(context, path)) {
            try {
                return Optional.of(IOUtils.open(context, path));
            } catch (IOException e) {
                Ln.e("IOUtils", e, "Cannot open file from path:" + path);
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    public static boolean assetExists(Context c, String path) {
        InputStream i = null;
        try {
            // Any exception, not only IOException, counts as absent; finally closes the stream if
            // the open succeeded and ignores the null otherwise.
            i = openAsset(c, path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(i);
        }
    }

    public static String readAssetText(Context c, String path) throws IOException {
        return readAll(open(c, path));
    }

    public static String readRawResource(Context context, int resId) throws IOException {
        return readAll(context.getResources().openRawResource(resId));
    }

    private static String readAll(InputStream i) throws IOException {
        StringBuilder b = new StringBuilder();
        // Text is decoded as UTF-8.
        BufferedReader r = new BufferedReader(new InputStreamReader(i, Charsets.UTF_8));
        String line;
        // readLine drops line terminators and none are appended, so lines are joined with no
        // separator, e.g. "a\nb" reads as "ab".
        while ((line = r.readLine()) != null) {
            b.append(line);
        }
        r.close();
        return b.toString();
    }

    public static WebResourceResponse createFontResponse(Context context, String url, String[] paths) {

        // The map runs from file name to folder for each file in the given asset folders; when a
        // name occurs in several folders, the last folder listed wins.
        Map assetMap = mapAssetFiles(context, paths);

        for (Map.Entry<String, String> asset : ((Map<String, String>) assetMap).entrySet()) {

            final String fileName = asset.getKey();
            final String folderName = asset.getValue();

            // Matching is a substring test on the whole URL, and entries are tried in HashMap
            // iteration order, which is unspecified.
            if (url.contains(fileName)) {
                try {
                    String mimeType = null;
                    // The extension is taken from the URL, not from the matched file name; font
                    // extensions get fixed MIME types, any other extension falls back to the
                    // platform map, and a null extension leaves mimeType null.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    if (extension != null) {
                        if (extension.equals("woff")) {
                            mimeType = "application/font-woff";
                        } else if (extension.equals("woff2")) {
                            mimeType = "application/font-woff2";
                        } else if (extension.equals("ttf")) {
                            mimeType = "application/x-font-ttf";
                        } else if (extension.equals("eot")) {
                            mimeType = "application/vnd.ms-fontobject";
                        } else if (extension.equals("svg")) {
                            mimeType = "image/svg+xml";
                        } else {
                            mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        }
                    }

                    return new WebResourceResponse(mimeType,
                            "UTF-8",
                            context.getAssets().open(folderName + "/" + fileName)
                    );
                } catch (IOException e) {
                    // After a failed open the loop goes on to other matching entries; null is
                    // returned if none opens.
                    Ln.e("IOUtils", "Cannot load font:" + fileName + " from path:" + folderName);
                }
            }
        }
        return null;
    }

    /**
     * Close the supplied {@link Closeable}, ignoring any {@link IOException}.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * List content from all folders to map (file name to folder name).
     */
    private static HashMap<String, String> mapAssetFiles(Context context, String[] assetList) {

        HashMap<String, String> files = new HashMap<>();
        try {

            for (String folder : assetList) {
                // One IOException stops the whole listing, so folders after the failing one are
                // skipped and the partial map is returned.
                String[] fileList = context.getAssets().list(folder);
                for (String file : fileList) {
                    files.put(file, folder);
                }
            }
        } catch (IOException e) {
            Ln.e("IOUtils", "Error to get asset list");
        }

        return files;
    }
}
