/*
 * Kinds of skill goal a SkillGoal's TYPE column can hold.
 */
package co.sylavik.shared.data.enums;

public enum GoalType {
    NORMAL, STREAK, COMPLETION_RATE, COMPLETION_RATE_STREAK, UNIQUE_DAY
}
