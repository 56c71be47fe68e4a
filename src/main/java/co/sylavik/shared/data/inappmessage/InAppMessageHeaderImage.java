package co.sylavik.shared.data.inappmessage;

/**
 * The image at the top of an in-app message.
 */
public class InAppMessageHeaderImage {
    private String src;

    public String getSrc() {
        return src;
    }
}
