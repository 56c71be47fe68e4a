package co.sylavik.shared.data.enums;

/** How a category image is cropped; getCrop is the crop type code of the crop image view. */
public enum ImageCropType {
    NONE(-1), LEFT_TOP(0), LEFT_CENTER(1), LEFT_BOTTOM(2), RIGHT_TOP(3), RIGHT_CENTER(4), RIGHT_BOTTOM(5), CENTER_TOP(6), CENTER_BOTTOM(7);

    private final int crop;

    ImageCropType(int crop) {
        this.crop = crop;
    }

    public int getCrop() {
        return crop;
    }
}
