/*
 * Names the four kinds of skill track, free, paid, sphere and free challenge.
 */
package co.sylavik.shared.data.enums;

public enum SkillTrackType {
    FREE, PAID, SPHERE, FREE_CHALLENGE
}
