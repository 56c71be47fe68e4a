/*
 * Holds one step of a training with ordering, text, timing, two optional files and display flags.
 * Identity through soundUrl have getters and setters, while longDescription, tts and the four
 * boolean flags can only be read. TrainingStepApi sorts lists of these by updatedAt.
 */
package co.sylavik.shared.data.source.remote.entities;

/**
 * A step of a guided training as served by the content host.
 */
public class RemoteTrainingStep {
    private String objectId;
    private long createdAt;
    private long updatedAt;
    private boolean deleted;
    /**
     * The same kind of id TrainingStepApi passes to getTrainingStepsByTraining.
     */
    private String trainingId;
    /**
     * Boxed, as is duration, so both can be null.
     */
    private Integer position;
    /**
     * Free text; nothing here maps it to a constant.
     */
    private String type;
    private String text;
    /**
     * No unit is fixed by this class.
     */
    private Integer duration;
    /**
     * Both files may be null; RemoteFileHelper.download skips a null file.
     */
    private RemoteFile imageUrl;
    private RemoteFile soundUrl;
    private String longDescription;
    /**
     * Plain text held as a String, like longDescription.
     */
    private String tts;
    /**
     * Primitives default to false when unset; the getters share the field names, such as isStep()
     * for isStep.
     */
    private boolean isStep;
    private boolean isFullScreen;
    private boolean isTextWhite;
    private boolean isFinal;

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

    public String getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(String trainingId) {
        this.trainingId = trainingId;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public RemoteFile getImageFile() {
        return imageUrl;
    }

    public void setImageFile(RemoteFile imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns soundUrl; the File naming follows the other entities.
     */
    public RemoteFile getSoundFile() {
        return soundUrl;
    }

    public void setSoundFile(RemoteFile soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getTts() {
        return tts;
    }

    public boolean isStep() {
        return isStep;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isTextWhite() {
        return isTextWhite;
    }

    public boolean isFinal() {
        return isFinal;
    }
}
