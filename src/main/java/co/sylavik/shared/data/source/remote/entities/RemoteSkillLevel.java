/*
 * Holds one level of a skill: identity and timestamps, links to a skill and a skill goal,
 * ordering, text fields and four optional files, each with a getter and setter. SkillLevelApi
 * sorts lists of these by updatedAt, and the four RemoteFile fields are the ones a caller can pass
 * to RemoteFileHelper.download.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A level of a skill as served by the content host; type holds a SkillLevelType name.
 */
public class RemoteSkillLevel {
    private String objectId;
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    /**
     * Ties the level to a skill by id; nothing here checks that the skill exists.
     */
    private String skillId;
    /**
     * A second, separate link to a goal; either id may be null.
     */
    private String skillGoalId;
    /**
     * Boxed, like contentReadingTime, so both can be null and need a check before unboxing.
     */
    private Integer position;
    /**
     * Kept as a String, so a name that matches no constant passes through unchanged.
     */
    private String type;
    private String headline;
    private String contentTitle;
    private Integer contentReadingTime;
    /**
     * Any of these four may be null; RemoteFileHelper.download does nothing for null, so a level
     * with text only goes through without a download.
     */
    private RemoteFile contentUrl;
    private RemoteFile audioUrl;
    private RemoteFile videoUrl;
    private RemoteFile headlineImageUrl;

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

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillGoalId() {
        return skillGoalId;
    }

    public void setSkillGoalId(String skillGoalId) {
        this.skillGoalId = skillGoalId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public Integer getContentReadingTime() {
        return contentReadingTime;
    }

    public void setContentReadingTime(Integer contentReadingTime) {
        this.contentReadingTime = contentReadingTime;
    }

    /**
     * Accessors are named with File, not after the url fields they wrap.
     */
    public RemoteFile getContentFile() {
        return contentUrl;
    }

    public void setContentFile(RemoteFile contentUrl) {
        this.contentUrl = contentUrl;
    }

    public RemoteFile getAudioFile() {
        return audioUrl;
    }

    public void setAudioFile(RemoteFile audioUrl) {
        this.audioUrl = audioUrl;
    }

    public RemoteFile getVideoFile() {
        return videoUrl;
    }

    public void setVideoFile(RemoteFile videoUrl) {
        this.videoUrl = videoUrl;
    }

    public RemoteFile getHeadlineImageFile() {
        return headlineImageUrl;
    }

    public void setHeadlineImageFile(RemoteFile headlineImageUrl) {
        this.headlineImageUrl = headlineImageUrl;
    }
}
