/*
 * Holds a habit record from a remote source: display text, colour, two icons, countdown settings,
 * ordering for each time of day, and bookkeeping such as objectId, timestamps and a deleted flag.
 * Most fields have plain getters and setters, but several getters are named differently from the
 * fields they read. getIconFile picks one of the two icon fields according to the platform.
 */
package co.sylavik.shared.data.source.remote.entities;

import co.sylavik.shared.device.PlatformTypeProvider;

public class RemoteHabit {
    private String name;
    private String subtitle;
    private String color;
    /**
     * Neither icon field has a setter in this class, so each stays null unless assigned by other
     * means.
     */
    private RemoteFile iconUrl;
    private RemoteFile iosIconUrl;
    private String descriptionHtml;
    private boolean completionTimeEnabled;
    private int completionTimeValue;
    private boolean deleted;
    private String objectId;
    private long createdAt;
    private long updatedAt;
    /**
     * Boxed Integers let an ordering be absent as null rather than 0. Callers that unbox these
     * must check for null first.
     */
    private Integer orderMorning;
    private Integer orderAfternoon;
    private Integer orderEvening;
    private String noteQuestion;
    /**
     * No setter exists, so isHidden returns false unless the field is assigned by other means.
     */
    private boolean isHidden;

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

    /**
     * Reads the descriptionHtml field, which is written through setDescriptionHtml; the getter and
     * setter names do not match.
     */
    public String getDescription() {
        return descriptionHtml;
    }

    /**
     * The countdown getters read the completionTime fields, which are written through
     * setCompletionTimeEnabled and setCompletionTimeValue.
     */
    public boolean isCountDownEnabled() {
        return completionTimeEnabled;
    }

    public int getCountDownValue() {
        return completionTimeValue;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Asks PlatformTypeProvider.isIos() on every call. On iOS it returns iosIconUrl, and otherwise
     * iconUrl. There is no fallback to the other field when the chosen one is null.
     */
    public RemoteFile getIconFile() {
        if (PlatformTypeProvider.isIos()) {
            return iosIconUrl;
        }
        return iconUrl;
    }

    /**
     * Always false, so every instance reports that it is not custom.
     */
    public boolean isCustom() {
        return false;
    }

    public Integer getOrderMorning() {
        return orderMorning;
    }

    public void setOrderMorning(Integer orderMorning) {
        this.orderMorning = orderMorning;
    }

    public Integer getOrderAfternoon() {
        return orderAfternoon;
    }

    public void setOrderAfternoon(Integer orderAfternoon) {
        this.orderAfternoon = orderAfternoon;
    }

    public Integer getOrderEvening() {
        return orderEvening;
    }

    public void setOrderEvening(Integer orderEvening) {
        this.orderEvening = orderEvening;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public void setCompletionTimeEnabled(boolean completionTimeEnabled) {
        this.completionTimeEnabled = completionTimeEnabled;
    }

    public void setCompletionTimeValue(int completionTimeValue) {
        this.completionTimeValue = completionTimeValue;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setNoteQuestion(String noteQuestion) {
        this.noteQuestion = noteQuestion;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public String getNoteQuestion() {
        return noteQuestion;
    }
}
