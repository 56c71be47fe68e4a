/*
 * Lists the share channels a ShareData can hold as its option.
 */
package co.sylavik.shared.config.share.model;

public enum ShareOption {
    APPINVITE, FACEBOOK, MESSENGER, INSTAGRAM, WHATSAPP, SMS, GENERIC, OTHER
}
