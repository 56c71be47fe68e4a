/*
 * Plain data holder for one tip: identity, timestamps, a deleted flag, its text under name and the
 * habit it belongs to, each with a getter and setter.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A tip for a habit as served by the content host.
 */
public class RemoteTip {
    private String objectId;
    /**
     * A long that stays 0 when never set.
     */
    private long createdAt;
    private long updatedAt;
    /**
     * Primitive, so false when never set.
     */
    private boolean deleted;
    private String name;
    /**
     * An id string linking to a habit; nothing here checks it.
     */
    private String habitId;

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

    public String getHabitId() {
        return habitId;
    }

    public void setHabitId(String habitId) {
        this.habitId = habitId;
    }
}
