/*
 * Kinds of skill level: content, a goal, a motivator or a reminder.
 */
package co.sylavik.shared.data.enums;

public enum SkillLevelType {
    CONTENT, CONTENT_AUDIO, CONTENT_VIDEO, GOAL, MOTIVATOR, ONE_TIME_REMINDER
}
