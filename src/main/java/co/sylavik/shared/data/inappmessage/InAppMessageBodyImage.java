/*
 * An image body element with a required source, optional boxed paddings and an optional height. -1
 * is reserved for a height that wraps its content.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;

import static co.sylavik.shared.util.compat.Preconditions.checkArgument;
import static co.sylavik.shared.util.compat.Preconditions.checkNotNull;

/**
 * Image for in-app message
 */
public class InAppMessageBodyImage extends InAppMessageBody implements Validate {
    public static final String LABEL = "Image";
	/**
	 * isWrappingContent() and validate() both compare height against this sentinel, so a change
	 * here changes both.
	 */
	public static final int HEIGHT_WRAP_CONTENT = -1;

    private String src; // required
    /**
     * These fields are boxed so that null means unset, unlike the 0 an int would give. Callers
     * must check for null before unboxing.
     */
    private Integer paddingTop;
    private Integer paddingLeft;
    private Integer paddingRight;
    private Integer paddingBottom;
    private Integer height;
	private boolean ignoreParentPadding;


    /**
     * The null check comes first, because unboxing a null height would throw. An unset height
     * therefore returns false.
     */
    public boolean isWrappingContent() {
        return height != null && height == HEIGHT_WRAP_CONTENT;
    }

    public Integer getHeight() {
		return height;
	}

	public String getSrc() {
        return src;
    }

    public Integer getPaddingTop() {
        return paddingTop;
    }

    public Integer getPaddingLeft() {
        return paddingLeft;
    }

    public Integer getPaddingRight() {
        return paddingRight;
    }

    public Integer getPaddingBottom() {
        return paddingBottom;
    }

	public boolean ignoresParentPadding() { return ignoreParentPadding; }

    @Override
    public void validate() throws RuntimeException {
        checkNotNull(src, "`src` needs to be set for InAppMessageBodyImage"); // required

        // Accepts a null height, any positive height, or exactly -1. For example, 0 and -2 are
        // both rejected.
        if (height != null) {
            checkArgument(height > 0 || height == HEIGHT_WRAP_CONTENT, "`height` needs to be positive or equal HEIGHT_WRAP_CONTENT==-1");
        }
    }
}
