/*
 * Holds a training record from a remote source: names, ordering, colours, the ids of its habits,
 * media references and flags for premium, skipping and offline availability. The media accessors
 * use File names for fields named with Url, while shareImageUrl stays a plain String rather than a
 * RemoteFile. totalFileSizes is the only field with a getter but no setter.
 */
package co.sylavik.shared.data.source.remote.entities;

public class RemoteTraining {
    private String objectId;
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    private String name;
    private String subtitle;
    private boolean soundTrackLoop;
    /**
     * Boxed Integer, so it may be null; check before unboxing.
     */
    private Integer position;
    private String shareImageUrl;
    /**
     * May be null when never set. The array is stored and returned by reference.
     */
    private String[] habitIds;
    private String color;
    private String placeholderColor;
    private RemoteFile imageUrl;
    private RemoteFile bigImageUrl;
    private RemoteFile soundTrackUrl;
    private boolean isPremium;
    private boolean allowSkip;
    /**
     * Boxed like position, so it may be null when absent.
     */
    private Integer trainingStepCount;
    private boolean isAvailableOffline;
    /**
     * No setter exists, so this reads 0 unless the field is assigned by other means.
     */
    private long totalFileSizes;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSoundTrackLoop() {
        return soundTrackLoop;
    }

    public void setSoundTrackLoop(boolean soundTrackLoop) {
        this.soundTrackLoop = soundTrackLoop;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * Returns the same array instance that was set, not a copy, so writing to its elements changes
     * this object.
     */
    public String[] getHabitIds() {
        return habitIds;
    }

    public void setHabitIds(String[] habitIds) {
        this.habitIds = habitIds;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPlaceholderColor() {
        return placeholderColor;
    }

    public void setPlaceholderColor(String placeholderColor) {
        this.placeholderColor = placeholderColor;
    }

    public RemoteFile getImageFile() {
        return imageUrl;
    }

    public void setImageFile(RemoteFile imageFile) {
        this.imageUrl = imageFile;
    }

    public RemoteFile getBigImageFile() {
        return bigImageUrl;
    }

    public void setBigImageFile(RemoteFile bigImageFile) {
        this.bigImageUrl = bigImageFile;
    }

    public RemoteFile getSoundTrackFile() {
        return soundTrackUrl;
    }

    public void setSoundTrackFile(RemoteFile soundTrackFile) {
        this.soundTrackUrl = soundTrackFile;
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * The setter keeps the Is prefix while the getter is isPremium, so callers must use
     * setIsPremium.
     */
    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public Integer getTrainingStepCount() {
        return trainingStepCount;
    }

    public void setTrainingStepCount(Integer trainingStepCount) {
        this.trainingStepCount = trainingStepCount;
    }

    public boolean isAvailableOffline() {
        return isAvailableOffline;
    }

    /**
     * Named like setIsPremium, with the Is prefix; the parameter does not shadow the field, so no
     * this. qualifier is needed.
     */
    public void setIsAvailableOffline(boolean availableOffline) {
        isAvailableOffline = availableOffline;
    }

    /**
     * Reports whatever value the field holds; nothing in this class computes it from the media
     * references.
     */
    public long getTotalFileSizes() {
        return totalFileSizes;
    }
}
