/*
 * Describes one selectable super power with display data, recommended and locked flags, and an
 * optional in-app message. newInstance copies its arguments without checking them, so a caller
 * must run validate to enforce the rules. validate stops at the first failure.
 */
package co.sylavik.shared.data.superpower;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.data.inappmessage.InAppMessage;
import co.sylavik.shared.util.ValidationUtils;
import co.sylavik.shared.util.compat.Preconditions;

public class SuperPower implements Validate
{

    private String id;

    private String title;
    private String imageSrc;
    private String backgroundColor;
    private boolean isRecommended;
    private boolean isLocked;
    /**
     * Optional and never checked by validate, so callers of getInAppMessage must handle null.
     */
    InAppMessage inAppMessage;

    @Override
    public void validate() throws RuntimeException
    {
        // validate requires id, title, image and background color to be non-null.
        Preconditions.checkNotNull(id, "Super power should have an id");
        Preconditions.checkNotNull(title, "Super power should have a title");
        Preconditions.checkNotNull(imageSrc, "Super power should have an image");
        Preconditions.checkNotNull(backgroundColor, "Super power have a background color");
        // Runs after the null check, so the color pattern check is never given null; a non-null
        // string that fails the shared color check is rejected with its value in the message.
        Preconditions.checkArgument(ValidationUtils.isValidColor(backgroundColor), "`backgroundColor`=" + backgroundColor + " does not match color pattern");

        // Note: message is optional
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getImageSrc()
    {
        return imageSrc;
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    public boolean isRecommended()
    {
        return isRecommended;
    }

    public boolean isLocked()
    {
        return isLocked;
    }

    public InAppMessage getInAppMessage()
    {
        return inAppMessage;
    }

    /**
     * Plain field copy with no validation; an invalid instance can be built here and only fails
     * later in validate.
     */
    public static SuperPower newInstance(String id, String title, String imageSrc, String backgroundColor, boolean isRecommended, boolean isLocked, InAppMessage inAppMessage)
    {
        SuperPower superPower = new SuperPower();

        superPower.id = id;
        superPower.title = title;
        superPower.imageSrc = imageSrc;
        superPower.backgroundColor = backgroundColor;
        superPower.isRecommended = isRecommended;
        superPower.isLocked = isLocked;
        superPower.inAppMessage = inAppMessage;

        return superPower;
    }
}
