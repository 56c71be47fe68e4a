/*
 * Fetches a web page and pulls its Open Graph title, description and image out of the raw HTML
 * with regular expressions. The URL is fixed when the provider is made, and get reads at most
 * about 256 KiB of the page, decodes it as UTF-8 and scans it. Any failure while opening, reading
 * or parsing is logged and returns whatever was found before it, so get never throws for a bad
 * page.
 */
package co.sylavik.shared.mvp.deeplink.share;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.share.model.UrlMetaData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page's Open Graph title, description and image (the page title when it has no og:title); the page is the
 * meta URL, or the app link when there is none. A page that can't be read gives no meta data.
 */
public class UrlMetaDataProvider {
    /**
     * Matches only tags whose property attribute comes before content, and only quoted values
     * without quote characters inside; group 1 is the property name and group 2 its content.
     */
    private static final Pattern META = Pattern.compile("<meta[^>]+property=[\"']og:(title|description|image)[\"'][^>]*content=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private final String url;

    public UrlMetaDataProvider(String metaUrl, String appLink) {
        // An empty meta URL is treated like a missing one and the app link is used.
        this.url = metaUrl != null && !metaUrl.isEmpty() ? metaUrl : appLink;
    }

    public UrlMetaData get() {
        String title = null, description = null, image = null;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at the end of the stream or once 256 * 1024 bytes are collected; since the
            // size is checked before each write, the total can pass that limit by less than one
            // 8192-byte buffer.
            for (int n; (n = in.read(buffer)) > 0 && out.size() < 256 * 1024; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the page declares.
            String html = new String(out.toByteArray(), StandardCharsets.UTF_8);
            Matcher meta = META.matcher(html);
            // When a property appears more than once, the last match wins.
            while (meta.find()) {
                // Lower-cased because the pattern ignores case, so og:Title also lands on "title";
                // anything that is not title or description is the image.
                switch (meta.group(1).toLowerCase()) {
                    case "title":
                        title = meta.group(2);
                        break;
                    case "description":
                        description = meta.group(2);
                        break;
                    default:
                        image = meta.group(2);
                }
            }
            Matcher pageTitle = TITLE.matcher(html);
            // The page title is used only when no og:title was found, and it is trimmed.
            if (title == null && pageTitle.find()) {
                title = pageTitle.group(1).trim();
            }
        } catch (Exception e) {
            Ln.w("UrlMetaDataProvider", e, "No meta data for %s", url);
        }
        // Always returns an object; a field is null when nothing was found for it or the page
        // could not be read.
        return new UrlMetaData(title, description, image);
    }
}
