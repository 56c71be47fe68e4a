/*
 * Lists the five states a skill can be in, from NONE to COMPLETED.
 */
package co.sylavik.shared.data.enums;

public enum SkillState {
    NONE, LOCKED, UNLOCKED, IN_PROGRESS, COMPLETED
}
