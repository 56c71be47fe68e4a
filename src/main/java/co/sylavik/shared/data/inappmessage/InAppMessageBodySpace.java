package co.sylavik.shared.data.inappmessage;

/**
 * Empty space between body elements, its height in dp.
 */
public class InAppMessageBodySpace extends InAppMessageBody {
    public static final String LABEL = "Space";

    private int height;

    public int getHeight() {
        return height;
    }
}
