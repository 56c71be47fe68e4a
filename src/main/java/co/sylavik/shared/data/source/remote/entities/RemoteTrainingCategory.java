/*
 * Data holder for one training category. Identity, timestamps, name, position, color and the small
 * image have getters and setters; the big image, the habit and training id arrays and the crop
 * type can only be read.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A category of trainings as served by the content host.
 */
public class RemoteTrainingCategory {
    private String objectId;
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    private String name;
    /**
     * Boxed, so it may be null; TrainingApi.getTrainingCategories does not sort by it or by
     * anything else.
     */
    private Integer position;
    private String color;
    private RemoteFile imageUrl;
    /**
     * A second RemoteFile, like imageUrl; either may be null, which RemoteFileHelper.download
     * skips.
     */
    private RemoteFile bigImageUrl;
    /**
     * getHabitIds and getTrainingIds return these arrays themselves, so writes through them change
     * this object.
     */
    private String[] habitIds;
    private String[] trainingIds;
    /**
     * A crop type name as free text; nothing here checks its value.
     */
    private String imageCropType;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RemoteFile getImageFile() {
        return imageUrl;
    }

    public void setImageFile(RemoteFile imageUrl) {
        this.imageUrl = imageUrl;
    }

    public RemoteFile getBigImageFile() {
        return bigImageUrl;
    }

    public String[] getHabitIds() {
        return habitIds;
    }

    public String[] getTrainingIds() {
        return trainingIds;
    }

    public String getImageCropType() {
        return imageCropType;
    }
}
