/*
 * Plain data holder for one ringtone: identity and timestamps, a name, an optional position and
 * the sound file, each with a getter and setter.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A ringtone as served by the content host.
 */
public class RemoteRingtone {
    private String objectId;
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    private String name;
    /**
     * Boxed Integer, so it can be null; unboxing it without a check throws NullPointerException.
     */
    private Integer position;
    /**
     * Held as a RemoteFile, which RemoteFileHelper.download accepts and skips when null; reached
     * through getSoundFile and setSoundFile, not accessors named after the field.
     */
    private RemoteFile soundUrl;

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

    public RemoteFile getSoundFile() {
        return soundUrl;
    }

    public void setSoundFile(RemoteFile soundUrl) {
        this.soundUrl = soundUrl;
    }
}
