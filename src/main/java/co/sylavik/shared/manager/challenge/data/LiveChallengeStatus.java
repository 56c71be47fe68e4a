/*
 * States of a live challenge for the current user.
 */
package co.sylavik.shared.manager.challenge.data;

public enum LiveChallengeStatus {
    UPCOMING, UPCOMING_SUBSCRIBED, OPEN, JOINED, CLOSED
}
