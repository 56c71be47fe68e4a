package co.sylavik.shared.mvp.createritual.model;

/**
 * A background image a ritual can take, with its place in the image picker.
 */
public class RitualBackgroundData {
    public final String image;
    public final Type type;
    public boolean locked;
    public boolean selected;

    public RitualBackgroundData(String image, Type type) {
        this.image = image;
        this.type = type;
    }

    public enum Type {
        DEFAULT,
        CLASSIC,
        COLOR
    }
}
