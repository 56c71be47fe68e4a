/*
 * Holds one skill's fields with a getter and setter for each: identity, timestamps, a deleted
 * flag, the track it belongs to, ordering, title, color and two files.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A skill of a journey as served by the content host; file fields are reached through accessors named with File.
 */
public class RemoteSkill {
    private String objectId;
    private long createdAt;
    /**
     * SkillApi sorts fetched skills by this value.
     */
    private long updatedAt;
    /**
     * Primitive, so false when never set.
     */
    private boolean deleted;
    /**
     * The same kind of id SkillApi passes to getSkillsBySkillTrack.
     */
    private String skillTrackId;
    /**
     * Boxed, so null when absent; check before unboxing.
     */
    private Integer position;
    private String title;
    /**
     * Kept as text; its format is not checked here.
     */
    private String color;
    /**
     * Both image fields are RemoteFile objects that may be null, which RemoteFileHelper.download
     * tolerates by doing nothing.
     */
    private RemoteFile iconUrl;
    private RemoteFile imageUrl;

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

    public String getSkillTrackId() {
        return skillTrackId;
    }

    public void setSkillTrackId(String skillTrackId) {
        this.skillTrackId = skillTrackId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RemoteFile getIconFile() {
        return iconUrl;
    }

    public void setIconFile(RemoteFile iconUrl) {
        this.iconUrl = iconUrl;
    }

    public RemoteFile getImageFile() {
        return imageUrl;
    }

    public void setImageFile(RemoteFile imageUrl) {
        this.imageUrl = imageUrl;
    }
}
