/*
 * Holds a skill track record from a remote source: texts, counts, colours, position and chapter,
 * four RemoteFile media references and a SkillTrackType. Every field has a getter and a setter.
 * The media accessors are named with File while their fields are named with Url. getDescription
 * reads chapterDescription, which is written through setChapterDescription. The isOnboarding and
 * isReleased flags are false until set.
 */
package co.sylavik.shared.data.source.remote.entities;

import co.sylavik.shared.data.enums.SkillTrackType;

public class RemoteSkillTrack {
    private String objectId;
    /**
     * Timestamps are plain longs and stay 0 when never set.
     */
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    private String title;
    private String subtitle;
    /**
     * position, skillLevelCount, skillCount and chapter are boxed Integers and may be null.
     * Unboxing one that was never set throws a NullPointerException.
     */
    private Integer position;
    private String chapterDescription;
    private String endTextBis;
    private String endText;
    private Integer skillLevelCount;
    private Integer skillCount;
    private String color;
    private String ctaColor;
    private String infoText;
    /**
     * The fields keep Url names while their accessors use File names. Code that reads fields by
     * name sees the Url names.
     */
    private RemoteFile imageUrl;
    private RemoteFile topDecoImageUrl;
    private RemoteFile bigImageUrl;
    private RemoteFile soundUrl;
    /**
     * May be null if never set, and a switch on a null enum throws a NullPointerException, so
     * check for null before switching.
     */
    private SkillTrackType type;
    private Integer chapter;
    private boolean isOnboarding;
    private boolean isReleased;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Returns chapterDescription; there is no field named description.
     */
    public String getDescription() {
        return chapterDescription;
    }

    public String getEndTextBis() {
        return endTextBis;
    }

    public void setEndTextBis(String endTextBis) {
        this.endTextBis = endTextBis;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCtaColor() {
        return ctaColor;
    }

    public void setCtaColor(String ctaColor) {
        this.ctaColor = ctaColor;
    }

    public Integer getSkillLevelCount() {
        return skillLevelCount;
    }

    public void setSkillLevelCount(Integer skillLevelCount) {
        this.skillLevelCount = skillLevelCount;
    }

    public Integer getSkillCount() {
        return skillCount;
    }

    public void setSkillCount(Integer skillCount) {
        this.skillCount = skillCount;
    }

    public RemoteFile getImageFile() {
        return imageUrl;
    }

    public void setImageFile(RemoteFile imageFile) {
        this.imageUrl = imageFile;
    }

    public RemoteFile getTopDecoImageFile() {
        return topDecoImageUrl;
    }

    public void setTopDecoImageFile(RemoteFile topDecoImageFile) {
        this.topDecoImageUrl = topDecoImageFile;
    }

    public RemoteFile getBigImageFile() {
        return bigImageUrl;
    }

    public void setBigImageFile(RemoteFile bigImageFile) {
        this.bigImageUrl = bigImageFile;
    }

    public RemoteFile getSoundFile() {
        return soundUrl;
    }

    public void setSoundFile(RemoteFile soundFile) {
        this.soundUrl = soundFile;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setChapterDescription(String chapterDescription) {
        this.chapterDescription = chapterDescription;
    }

    public SkillTrackType getType() {
        return type;
    }

    public void setType(SkillTrackType type) {
        this.type = type;
    }

    public Integer getChapter() {
        return chapter;
    }

    public void setChapter(Integer chapter) {
        this.chapter = chapter;
    }

    public boolean isReleased() {
        return this.isReleased;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is required for the assignment to
     * reach the field.
     */
    public void setReleased(boolean isReleased) {
        this.isReleased = isReleased;
    }

    public void setOnboarding(boolean onboarding) {
        isOnboarding = onboarding;
    }

    public boolean isOnboarding() {
        return isOnboarding;
    }
}
