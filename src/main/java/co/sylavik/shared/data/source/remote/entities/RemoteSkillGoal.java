/*
 * Data holder for one goal of a track. Identity, timestamps, deleted flag, track id, title and
 * value have getters and setters; the remaining fields have getters only.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A goal of a journey as served by the content host.
 */
public class RemoteSkillGoal {
    private String objectId;
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    private String skillTrackId;
    private String title;
    private String description;
    /**
     * A type name held as free text; nothing here checks it.
     */
    private String type;
    /**
     * Boxed Integer, so null is possible; unbox with a check.
     */
    private Integer value;
    private Integer completionRateGoal;
    /**
     * getHabitIds returns this array itself, so writes into the returned array change this object.
     */
    private String[] habitIds;
    private String ritualType;
    /**
     * Primitive, so false unless set.
     */
    private boolean removePreviousGoalHabits;
    /**
     * A plain String, unlike the RemoteFile image fields of other entities, so
     * RemoteFileHelper.download cannot take it.
     */
    private String shareImageUrl;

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





    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * No setters are declared for the fields read from here on.
     */
    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    /**
     * Boxed like value, so it may be null.
     */
    public Integer getCompletionRateGoal() {
        return completionRateGoal;
    }

    public String[] getHabitIds() {
        return habitIds;
    }

    public String getRitualType() {
        return ritualType;
    }

    public boolean isRemovePreviousGoalHabits() {
        return removePreviousGoalHabits;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }
}
