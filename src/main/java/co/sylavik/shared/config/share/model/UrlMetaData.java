package co.sylavik.shared.config.share.model;

/**
 * How a shared web page presents itself: its title, description and image.
 */
public class UrlMetaData {
    public final String title;
    public final String description;
    public final String image;

    public UrlMetaData(String title, String description, String image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }
}
