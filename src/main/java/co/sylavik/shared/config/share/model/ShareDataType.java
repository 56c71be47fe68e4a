/*
 * Names which payload a ShareData carries; ShareData.Builder.build() switches on it.
 */
package co.sylavik.shared.config.share.model;

public enum ShareDataType {
    SKILL_TRACK, SKILL_LEVEL, URL
}
